package com.almevex.packet;

import com.almevex.config.RolesConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries both maps in full on every send, not just the entries that changed.
 */
public class S2CRoleTablePacket {
    public final Map<String,String> roleColors;
    public final Map<String,String> userRoles;

    /**
     * The maps are stored as given, not copied.
     */
    public S2CRoleTablePacket(Map<String,String> roleColors, Map<String,String> userRoles) {
        this.roleColors = roleColors;
        this.userRoles  = userRoles;
    }

    /**
     * Layout is color count, color pairs, user count, then user pairs. decode must read in exactly
     * this order.
     */
    public static void encode(S2CRoleTablePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.roleColors.size());
        msg.roleColors.forEach((k, v) -> { buf.m_130070_(k); buf.m_130070_(v); });
        buf.m_130130_(msg.userRoles.size());
        msg.userRoles.forEach((k, v) -> { buf.m_130070_(k); buf.m_130070_(v); });
    }

    public static S2CRoleTablePacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        Map<String,String> colors = new HashMap<>(n);
        for (int i=0;i<n;i++) colors.put(buf.m_130277_(), buf.m_130277_());

        int m = buf.m_130242_();
        Map<String,String> roles = new HashMap<>(m);
        for (int i=0;i<m;i++) roles.put(buf.m_130277_(), buf.m_130277_());

        return new S2CRoleTablePacket(colors, roles);
    }

    public static void handle(S2CRoleTablePacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        // Applied on the main thread through enqueueWork, not on the network thread that decoded
        // the packet. A sender means a client sent it to the server, whose roles come from its
        // own files alone, so it is dropped there.
        if (ctx.getSender() == null) ctx.enqueueWork(() -> RolesConfig.applyFromNetwork(msg.roleColors, msg.userRoles));
        ctx.setPacketHandled(true);
    }
}
