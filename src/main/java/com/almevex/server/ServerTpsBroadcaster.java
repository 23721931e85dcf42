/*
 * On every PERIOD_TICKS-th end-of-tick event, derives TPS from the server's average tick time and
 * sends it to all players. It skips the send when nobody is online or the tick time is not
 * positive.
 */
package com.almevex.server;

import com.almevex.AlmeVex;
import com.almevex.net.BelphNetwork;
import com.almevex.packet.S2CServerTpsPacket;

import java.util.Locale;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/** يبث TPS الحالي للسيرفر إلى جميع العملاء (كل 20 تك). */
@Mod.EventBusSubscriber(modid = "almevex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ServerTpsBroadcaster {

    /** عدد التيكات بين كل بث. */
    private static final int PERIOD_TICKS = 20;
    private static int ticks = 0;

    private ServerTpsBroadcaster() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Counts only END-phase events, so one broadcast goes out every 20 server ticks.
        if (++ticks < PERIOD_TICKS) return;
        ticks = 0;

        // إذا لا يوجد لاعبون، لا فائدة من الإرسال
        if (server.m_6846_().m_11309_() == 0) return;

        double mspt = server.m_129903_(); // متوسط زمن التيك بالمللي ثانية
        // Guards the division below; a zero or negative tick time means no packet this period.
        if (mspt <= 0.0) return;

        // For example, 50 ms gives 20 TPS, 80 ms gives 12.5, and 25 ms gives 40, which is then
        // capped to 20.
        double tps = 1000.0 / mspt;
        if (tps > 20.0) tps = 20.0;
        if (tps < 0.0)  tps = 0.0;

        AlmeVex.LOGGER.debug("[AlmeVex] Broadcasting TPS: {}", String.format(Locale.ROOT, "%.2f", tps));

        BelphNetwork.CHANNEL.send(
                PacketDistributor.ALL.noArg(),
                new S2CServerTpsPacket((float) tps)
        );
    }
}
