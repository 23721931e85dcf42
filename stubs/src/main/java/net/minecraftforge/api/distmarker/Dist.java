// Stand-in for Forge's Dist (not Forge's code), for running the mod without the game.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
