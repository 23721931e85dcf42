// Stand-in for the game's singleplayer server (not Minecraft's code), for running the mod without the game.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {}
