// Stand-in for Forge's SimpleChannel (not Forge's code), for running the mod without the game.
// Client and server share one process: a packet is encoded, logged, decoded and handled in place.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {}

    /**
     * The index is ignored and messages are keyed by class, so registering one class twice keeps
     * the last; Forge writes the index into each packet.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    /** Only the local player's connection reaches a client; other players' packets stop after the log line. */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        LocalPlayer self = Minecraft.m_91087_().f_91074_;
        for (ServerPlayer sp : target.players()) {
            boolean local = self != null && self.m_20148_().equals(sp.m_20148_());
            cross(msg, sp.getGameProfile().getName(), local ? new NetworkEvent.Context(null) : null);
        }
    }

    public <M> void sendToServer(M msg) {
        ServerPlayer sender = ServerLifecycleHooks.getCurrentServer().m_6846_()
                .getPlayer(Minecraft.m_91087_().f_91074_.m_20148_());
        cross(msg, "server", new NetworkEvent.Context(sender));
    }

    @SuppressWarnings("unchecked")
    private <M> void cross(M msg, String to, NetworkEvent.Context receiver) {
        Message<M> message = (Message<M>) messages.get(msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        message.encoder.accept(msg, buf);
        System.out.println("[net] " + msg.getClass().getSimpleName() + " -> " + to + ", " + buf.readableBytes() + " bytes");
        // The handler runs at once on this thread, whereas Forge calls it on the receiving side's
        // network thread.
        if (receiver != null) message.handler.accept(message.decoder.apply(buf), () -> receiver);
    }
}
