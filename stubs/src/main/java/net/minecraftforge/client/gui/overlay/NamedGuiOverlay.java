// Stand-in for Forge's NamedGuiOverlay (not Forge's code), for running the mod without the game.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {}
