// Stand-in for Forge's ServerLifecycleHooks (not Forge's code), for running the mod without the game.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {}

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Set by the launcher when its server starts, null once it stops. */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
