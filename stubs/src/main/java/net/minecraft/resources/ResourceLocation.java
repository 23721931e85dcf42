// Stand-in for the game's ResourceLocation (not Minecraft's code), for running the mod without the game.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {}
