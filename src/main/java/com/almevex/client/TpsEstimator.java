package com.almevex.client;

import com.almevex.AlmeVex;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Lightweight TPS estimator for the client.
 *  - Uses local integrated server MSPT when playing singleplayer.
 *  - Otherwise shows the latest TPS value passed to {@link #onServerTpsPacket(double)}.
 *
 * Local values are smoothed to avoid display flicker.
 */
@Mod.EventBusSubscriber(modid = "almevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TpsEstimator {
    private TpsEstimator() {}

    private static final long SAMPLE_PERIOD_MS = 1000; // update ~1/sec
    private static final double SMOOTH_ALPHA = 0.35;   // EMA factor (0=no change, 1=instant)

    private static double localTps = 20.0;
    private static long lastSampleMs = 0;

    // Server-side TPS last reported for a remote server.
    private static volatile Double lastRemoteTps = null;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return;

        // Prefer integrated server TPS while in singleplayer.
        IntegratedServer server = mc.m_91092_();
        if (server == null) {
            // Not on own server; wait for remote value
            return;
        }

        // Skip while the game is paused
        if (mc.m_91104_()) return;

        long now = System.currentTimeMillis();
        // A zero timestamp means no sample yet, so the first tick after joining samples at once;
        // after that, samples are at least 1000 ms apart.
        if (lastSampleMs != 0L && (now - lastSampleMs) < SAMPLE_PERIOD_MS) return;
        lastSampleMs = now;

        double mspt = safeAverageMspt(server);
        // A negative value from a failed read, or a zero average, leaves the last estimate
        // unchanged and avoids dividing by zero.
        if (mspt <= 0.0) return;

        // Example: 62.5 ms per tick gives 16.0 TPS; 40 ms would give 25, which is capped at 20.
        double newTps = 1000.0 / mspt;
        if (newTps > 20.0) newTps = 20.0;
        if (newTps < 0.0) newTps = 0.0;

        // EMA smoothing
        localTps = localTps * (1.0 - SMOOTH_ALPHA) + newTps * SMOOTH_ALPHA;
    }

    private static double safeAverageMspt(MinecraftServer server) {
        try {
            return server.m_129903_();
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Stores the TPS reported by a remote server, clamped to 0..20.
     * In multiplayer, getTpsString() will show that value.
     */
    public static void onServerTpsPacket(double tpsVal) {
        if (tpsVal < 0) tpsVal = 0;
        if (tpsVal > 20) tpsVal = 20;
        lastRemoteTps = tpsVal;
        AlmeVex.LOGGER.debug("[AlmeVex] Updated remote TPS to {}", tpsVal);
    }

    /** Clears the stored remote TPS. */
    public static void resetRemote() {
        lastRemoteTps = null;
    }

    /** Returns formatted TPS for overlay (e.g. "20.0") */
    public static String getTpsString() {
        Minecraft mc = Minecraft.m_91087_();
        // Singleplayer always shows the local estimate, even if a remote value is stored.
        if (mc.m_91092_() != null) {
            return String.format(Locale.ROOT, "%.1f", localTps);
        }
        if (lastRemoteTps != null) {
            return String.format(Locale.ROOT, "%.1f", lastRemoteTps);
        }
        return "N/A";
    }
}
