// Stand-in for the game's scoreboard Objective (not Minecraft's code), for running the mod without the game.
package net.minecraft.world.scores;

public class Objective {
    private final String name;

    public Objective(String name) { this.name = name; }
}
