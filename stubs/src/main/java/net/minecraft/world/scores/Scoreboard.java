// Stand-in for the game's Scoreboard (not Minecraft's code), for running the mod without the game.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<Integer, Objective> displayed = new HashMap<>();
    private final Map<Objective, Map<String, Score>> scores = new HashMap<>();

    /** getDisplayObjective: slot 0 is the player list. */
    public Objective m_83416_(int slot) { return displayed.get(slot); }

    public void setDisplayObjective(int slot, Objective objective) { displayed.put(slot, objective); }

    /** getOrCreatePlayerScore */
    public Score m_83471_(String name, Objective objective) {
        return scores.computeIfAbsent(objective, o -> new HashMap<>()).computeIfAbsent(name, n -> new Score());
    }
}
