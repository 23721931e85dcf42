// Stand-in for the game's PlayerTabOverlay (not Minecraft's code), for running the mod without the game.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class PlayerTabOverlay {
    // Private and named so, as the mod reads them by reflection.
    private Component header;
    private Component footer;

    public void setHeader(Component header) { this.header = header; }

    public void setFooter(Component footer) { this.footer = footer; }
}
