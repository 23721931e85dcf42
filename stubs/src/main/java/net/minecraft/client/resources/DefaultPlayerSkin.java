// Stand-in for the game's DefaultPlayerSkin (not Minecraft's code), for running the mod without the game.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    private DefaultPlayerSkin() {}

    /** getDefaultSkin: one of two built-in skins, chosen by the id. */
    public static ResourceLocation m_118627_(UUID id) {
        return new ResourceLocation("minecraft", (id.hashCode() & 1) == 0 ? "textures/entity/wide.png" : "textures/entity/slim.png");
    }
}
