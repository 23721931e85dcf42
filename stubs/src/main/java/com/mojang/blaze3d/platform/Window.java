// Stand-in for the game's Window (not Minecraft's code), for running the mod without the game.
package com.mojang.blaze3d.platform;

public class Window {
    /** getGuiScaledWidth */
    public int m_85445_() { return 427; }

    /** getGuiScaledHeight */
    public int m_85446_() { return 240; }
}
