// Stand-in for Forge's VanillaGuiOverlay (not Forge's code), for running the mod without the game.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    PLAYER_LIST("player_list");

    private final ResourceLocation id;

    VanillaGuiOverlay(String path) { id = new ResourceLocation("minecraft", path); }

    public ResourceLocation id() { return id; }
}
