// Stand-in for the game's ServerPlayer (not Minecraft's code), for running the mod without the game.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(GameProfile gameProfile) { super(gameProfile); }
}
