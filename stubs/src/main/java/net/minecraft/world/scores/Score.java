// Stand-in for the game's scoreboard Score (not Minecraft's code), for running the mod without the game.
package net.minecraft.world.scores;

public class Score {
    private int score;

    /** getScore */
    public int m_83400_() { return score; }

    public void setScore(int score) { this.score = score; }
}
