// Stand-in for the game's KeyMapping (not Minecraft's code), for running the mod without the game.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;

    /** isDown */
    public boolean m_90857_() { return down; }

    public void setDown(boolean down) { this.down = down; }
}
