package com.almevex.packet;

import com.almevex.server.RoleSync;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Server: asks for the full role table; it carries no data. */
public class C2SRequestRolesPacket {

    public static void encode(C2SRequestRolesPacket msg, FriendlyByteBuf buf) {}

    public static C2SRequestRolesPacket decode(FriendlyByteBuf buf) {
        return new C2SRequestRolesPacket();
    }

    public static void handle(C2SRequestRolesPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        // Only the player who asked gets the answer.
        ctx.enqueueWork(() -> RoleSync.sendFull(ctx.getSender()));
        ctx.setPacketHandled(true);
    }
}
