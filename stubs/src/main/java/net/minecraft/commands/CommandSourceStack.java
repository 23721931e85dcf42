// Stand-in for the game's CommandSourceStack (not Minecraft's code), for running the mod without the game.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    /** hasPermission */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** getServer */
    public MinecraftServer m_81377_() { return server; }

    /** sendSuccess: a chat line to whoever ran the command. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        System.out.println("[chat] " + message.get().getString());
    }
}
