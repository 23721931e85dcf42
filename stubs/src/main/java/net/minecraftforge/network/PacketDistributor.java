// Stand-in for Forge's PacketDistributor (not Forge's code), for running the mod without the game.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> List.of(s.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(
            s -> List.copyOf(ServerLifecycleHooks.getCurrentServer().m_6846_().getPlayers()));

    private final Function<Supplier<T>, List<ServerPlayer>> players;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> players) { this.players = players; }

    /**
     * The players are listed when the target is built; Forge's PacketTarget instead holds a sender
     * for the packet.
     */
    public PacketTarget with(Supplier<T> argument) { return new PacketTarget(players.apply(argument)); }

    public PacketTarget noArg() { return with(null); }

    public record PacketTarget(List<ServerPlayer> players) {}
}
