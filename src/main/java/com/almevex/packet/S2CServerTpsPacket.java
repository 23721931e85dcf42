/*
 * Carries one float, the server's TPS, from server to client; encode writes it and decode reads it
 * back in the same order. handle queues the value onto the game thread and passes it to
 * TpsEstimator only when running on the client dist.
 */
package com.almevex.packet;

import com.almevex.AlmeVex;
import com.almevex.client.TpsEstimator;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: يرسل TPS السيرفر لعرضه في الواجهة */
public record S2CServerTpsPacket(float tps) {

    // ===== Codec =====
    public static void encode(S2CServerTpsPacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.tps);
    }

    public static S2CServerTpsPacket decode(FriendlyByteBuf buf) {
        return new S2CServerTpsPacket(buf.readFloat());
    }

    // ===== Handler =====
    public static void handle(S2CServerTpsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // Marked handled right away; the queued work still runs later on the main thread.
        c.setPacketHandled(true);
        // نفذ فعلي على كلاينت فقط
        c.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TpsEstimator.onServerTpsPacket(msg.tps))
        );
        // لوق اختياري
        AlmeVex.LOGGER.debug("[AlmeVex] Client received TPS packet: {}", msg.tps());
    }
}
