/*
 * Sends the role table held in RolesConfig to clients. A logging-in player gets it alone, while
 * broadcastToAll sends it to every connected player after a change. Server start reloads the
 * config from disk first, so later sends carry the file contents. Both senders build a new packet
 * from whatever the maps hold at the moment of the call.
 */
package com.almevex.server;

import com.almevex.config.RolesConfig;
import com.almevex.net.BelphNetwork;
import com.almevex.packet.S2CRoleTablePacket;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "almevex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RoleSync {
    private RoleSync() {}

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent e) {
        RolesConfig.reloadFromDisk();
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // PacketDistributor.PLAYER needs a ServerPlayer, so any other entity type is skipped.
        if (e.getEntity() instanceof ServerPlayer sp) sendFull(sp);
    }

    public static void sendFull(ServerPlayer sp) {
        S2CRoleTablePacket pkt = new S2CRoleTablePacket(
                RolesConfig.getRoleColorMap(),
                RolesConfig.getUserRoleMap()
        );
        // The PLAYER target sends only to this one connection.
        BelphNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), pkt);
    }

    public static void broadcastToAll(MinecraftServer server) {
        S2CRoleTablePacket pkt = new S2CRoleTablePacket(
                RolesConfig.getRoleColorMap(),
                RolesConfig.getUserRoleMap()
        );
        // ALL sends to every connected player.
        BelphNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), pkt);
    }
}
