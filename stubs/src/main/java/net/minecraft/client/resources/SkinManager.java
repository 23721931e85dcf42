// Stand-in for the game's SkinManager (not Minecraft's code), for running the mod without the game.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    public interface SkinTextureCallback {
        void onSkinTextureAvailable(MinecraftProfileTexture.Type type, ResourceLocation location, MinecraftProfileTexture texture);
    }

    /** registerSkins: no skin server here, so the skin's location is made from the profile's id at once. */
    public void m_118817_(GameProfile profile, SkinTextureCallback callback, boolean requireSecure) {
        callback.onSkinTextureAvailable(MinecraftProfileTexture.Type.SKIN,
                new ResourceLocation("skins", profile.getId().toString()), null);
    }
}
