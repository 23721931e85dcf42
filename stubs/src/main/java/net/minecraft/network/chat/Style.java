// Stand-in for the game's text Style (not Minecraft's code), for running the mod without the game.
package net.minecraft.network.chat;

public class Style {
    public static final Style EMPTY = new Style(null);

    private final TextColor color;

    public Style(TextColor color) { this.color = color; }

    /** getColor */
    public TextColor m_131135_() { return color; }
}
