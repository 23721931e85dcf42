// Stand-in for the game's PlayerInfo (not Minecraft's code), for running the mod without the game.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;

public class PlayerInfo {
    private final GameProfile profile;
    private final int latency;
    private Component tabListDisplayName;

    public PlayerInfo(GameProfile profile, int latency) {
        this.profile = profile;
        this.latency = latency;
    }

    /** getProfile */
    public GameProfile m_105312_() { return profile; }

    /** getLatency */
    public int m_105330_() { return latency; }

    /** getTabListDisplayName: null unless a server set one. */
    public Component m_105342_() { return tabListDisplayName; }
}
