// Stand-in for the game's ClientPacketListener (not Minecraft's code), for running the mod without the game.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new ConcurrentHashMap<>();

    /** getOnlinePlayers */
    public Collection<PlayerInfo> m_105142_() { return players.values(); }

    /** getPlayerInfo */
    public PlayerInfo m_104949_(UUID id) { return players.get(id); }

    public void add(PlayerInfo info) { players.put(info.m_105312_().getId(), info); }

    public void remove(UUID id) { players.remove(id); }
}
