/*
 * Sets up the mod when it loads. The constructor opens the network channel, registers the
 * client-side config spec and subscribes this instance to the Forge event bus. On a client only,
 * it also hooks a factory so the mod list can open the settings screen. The bus subscription is
 * what routes command registration to the role commands.
 */
package com.almevex;

import com.almevex.client.AlmeVexConfigScreen;
import com.almevex.config.BelphClientConfig;
import com.almevex.net.BelphNetwork;
import com.almevex.server.BelphRoleCommands;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("almevex")
public final class AlmeVex {
    public static final Logger LOGGER = LoggerFactory.getLogger("almevex");

    public AlmeVex() {
        // The channel must exist before the first login sends the role table.
        BelphNetwork.init();
        // A CLIENT spec is kept on each client and is not synced from the server; Forge names its
        // file after the mod id, which gives almevex-client.toml.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, BelphClientConfig.SPEC);
        // RegisterCommandsEvent is posted on this Forge bus, not on the mod bus, so without this
        // call onRegisterCommands would never run.
        MinecraftForge.EVENT_BUS.register(this);
        // The nested supplier keeps the screen class off a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new AlmeVexConfigScreen(parent))));
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent e) {
        // The dispatcher comes from each event, so the role commands go into whichever dispatcher
        // is being built at the time.
        BelphRoleCommands.register(e.getDispatcher());
    }
}
