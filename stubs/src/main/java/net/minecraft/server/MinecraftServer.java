// Stand-in for the game's server (not Minecraft's code), for running the mod without the game.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Deque<Long> tickNanos = new ArrayDeque<>();

    public PlayerList m_6846_() { return playerList; }

    public CommandDispatcher<CommandSourceStack> getCommands() { return commands; }

    /** Called by the launcher with how long each tick's work took. */
    public void recordTick(long nanos) {
        tickNanos.addLast(nanos);
        if (tickNanos.size() > 100) tickNanos.removeFirst();
    }

    /** getAverageTickTime: mean milliseconds of the last 100 measured ticks, 0 before the first. */
    public float m_129903_() {
        return (float) (tickNanos.stream().mapToLong(Long::longValue).average().orElse(0) / 1_000_000.0);
    }
}
