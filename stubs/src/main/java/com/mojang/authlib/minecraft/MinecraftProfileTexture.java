// Stand-in for authlib's MinecraftProfileTexture (not authlib's code), for running the mod without the game.
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
    public enum Type { SKIN, CAPE, ELYTRA }
}
