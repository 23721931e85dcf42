package com.almevex.client;

import com.almevex.config.RolesConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "almevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientNetEvents {
    private ClientNetEvents() {}

    @SubscribeEvent
    public static void onLoggedIn(ClientPlayerNetworkEvent.LoggingIn e) {
        // Prefer server-sent roles; skip loading the local role files while connected.
        RolesConfig.setNetworkPreferred(true);
    }

    @SubscribeEvent
    public static void onLoggedOut(ClientPlayerNetworkEvent.LoggingOut e) {
        RolesConfig.resetClientToLocalMode();
        // A remote server's TPS must not show once the connection is gone.
        TpsEstimator.resetRemote();
    }
}
