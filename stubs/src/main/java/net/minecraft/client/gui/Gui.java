// Stand-in for the game's Gui (not Minecraft's code), for running the mod without the game.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.PlayerTabOverlay;

public class Gui {
    private final PlayerTabOverlay tabList = new PlayerTabOverlay();

    /** getTabList */
    public PlayerTabOverlay m_93088_() { return tabList; }
}
