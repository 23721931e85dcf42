// Stand-in for the game's Font (not Minecraft's code), for running the mod without the game.
package net.minecraft.client.gui;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width: every character is 6 pixels wide. */
    public int m_92895_(String text) { return 6 * text.length(); }

    /** plainSubstrByWidth: the longest start of the text that fits. */
    public String m_92834_(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / 6));
    }
}
