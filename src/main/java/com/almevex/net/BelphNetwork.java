/*
 * Creates the mod's one Forge network channel and registers three packet types on it: the role
 * table sent to clients, a roles request sent to the server, and the server TPS sent to clients.
 * CHANNEL stays null until init runs, so init must come before any send. Discriminators come from
 * a counter in registration order, so both sides must register the same packets in the same order.
 */
package com.almevex.net;

import com.almevex.packet.C2SRequestRolesPacket;
import com.almevex.packet.S2CRoleTablePacket;
import com.almevex.packet.S2CServerTpsPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class BelphNetwork {
    /**
     * Both sides report this version, and each accepts the other only when it equals this exact
     * string.
     */
    private static final String PROTOCOL = "1";
    public static SimpleChannel CHANNEL;

    private BelphNetwork() {}

    /**
     * Counts up from 0, so the three registrations below get discriminators 0, 1 and 2.
     */
    private static int id = 0;
    private static int nextId() { return id++; }

    public static void init() {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("almevex", "main"),
                () -> PROTOCOL,
                PROTOCOL::equals,
                PROTOCOL::equals
        );

        // Server -> Client: جدول الأدوار
        CHANNEL.registerMessage(
                nextId(),
                S2CRoleTablePacket.class,
                S2CRoleTablePacket::encode,
                S2CRoleTablePacket::decode,
                S2CRoleTablePacket::handle
        );

        // Client -> Server: طلب الأدوار
        CHANNEL.registerMessage(
                nextId(),
                C2SRequestRolesPacket.class,
                C2SRequestRolesPacket::encode,
                C2SRequestRolesPacket::decode,
                C2SRequestRolesPacket::handle
        );

        // Server -> Client: TPS السيرفر
        CHANNEL.registerMessage(
                nextId(),
                S2CServerTpsPacket.class,
                S2CServerTpsPacket::encode,
                S2CServerTpsPacket::decode,
                S2CServerTpsPacket::handle
        );
    }
}
