// Stand-in for the game's ChatFormatting (not Minecraft's code), for running the mod without the game.
package net.minecraft;

public enum ChatFormatting {
    BLACK(0x000000), DARK_PURPLE(0xAA00AA), GRAY(0xAAAAAA), BLUE(0x5555FF), GREEN(0x55FF55),
    AQUA(0x55FFFF), RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55);

    private final int color;

    ChatFormatting(int color) { this.color = color; }

    /** getColor: RGB */
    public Integer m_126665_() { return color; }
}
