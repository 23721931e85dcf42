// Stand-in for the game's ClientLevel (not Minecraft's code), for running the mod without the game.
package net.minecraft.client.multiplayer;

import net.minecraft.world.scores.Scoreboard;

public class ClientLevel {
    private final Scoreboard scoreboard = new Scoreboard();

    /** getScoreboard */
    public Scoreboard m_6188_() { return scoreboard; }
}
