// Stand-in for the game's Options (not Minecraft's code), for running the mod without the game.
package net.minecraft.client;

public class Options {
    /** keyPlayerList */
    public final KeyMapping f_92099_ = new KeyMapping();
}
