// Stand-in for the game's TextColor (not Minecraft's code), for running the mod without the game.
package net.minecraft.network.chat;

public class TextColor {
    private final int value;

    public TextColor(int value) { this.value = value; }

    /** getValue: RGB */
    public int m_131265_() { return value; }
}
