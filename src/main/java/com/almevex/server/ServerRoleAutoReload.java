/*
 * Polls the modification times of the two role files once every CHECK_PERIOD_TICKS server ticks.
 * When either time differs from the last one seen, it reloads RolesConfig and broadcasts the table
 * to all players. The tick counter and the last-seen times are static and carry over from one tick
 * to the next.
 */
package com.almevex.server;

import com.almevex.AlmeVex;
import com.almevex.config.RolesConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "almevex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ServerRoleAutoReload {
    private ServerRoleAutoReload() {}

    /** كل كم تيك نفحص الملفات (20 tps × 60 ثانية = دقيقة واحدة). عدّلها إن أردت. */
    private static final int CHECK_PERIOD_TICKS = 20 * 60;

    private static int tickCounter = 0;
    /**
     * Long.MIN_VALUE never equals a real time or -1, so the first check always reloads and
     * broadcasts.
     */
    private static long lastRolesMtime = Long.MIN_VALUE;
    private static long lastUsersMtime = Long.MIN_VALUE;

    private static final Path DIR   = FMLPaths.CONFIGDIR.get().resolve("belph").resolve("roles");
    private static final Path ROLES = DIR.resolve("roles.json");
    private static final Path USERS = DIR.resolve("user_roles.json");

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        // Only the END phase is counted, so each server tick adds one to the counter, not two.
        if (e.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // With a period of 1200, the first check runs on the 1200th end tick, about one minute in
        // at 20 TPS.
        if (++tickCounter < CHECK_PERIOD_TICKS) return;
        tickCounter = 0;

        try {
            // Creates the folder if it is missing; the files themselves may still be absent.
            Files.createDirectories(DIR);

            long mRoles = getMtime(ROLES);
            long mUsers = getMtime(USERS);

            // A deleted file reads as -1, which differs from its earlier real time, so a deletion
            // also triggers a reload.
            if (mRoles != lastRolesMtime || mUsers != lastUsersMtime) {
                RolesConfig.reloadFromDisk();
                RoleSync.broadcastToAll(server);
                // The times are stored only after the reload and broadcast return; if either
                // throws, the catch logs it and the next period tries again.
                lastRolesMtime = mRoles;
                lastUsersMtime = mUsers;
            }
        } catch (Throwable t) {
            AlmeVex.LOGGER.warn("[AlmeVex] Role auto-reload failed", t);
        }
    }

    private static long getMtime(Path p) {
        try {
            // -1 marks a file that is absent or unreadable; if both files stay missing, -1 keeps
            // matching and no further reloads happen.
            if (!Files.exists(p)) return -1L;
            FileTime ft = Files.getLastModifiedTime(p);
            return ft != null ? ft.toMillis() : -1L;
        } catch (Throwable ignored) {
            return -1L;
        }
    }
}
