// Stand-in for Forge's ModConfig (not Forge's code), for running the mod without the game.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModConfig {
    public enum Type { CLIENT }

    private final ForgeConfigSpec spec;
    private final String modId;

    /** Loads config/MODID-TYPE.toml, creating it with the defaults. */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.modId = modId;
        spec.load(FMLPaths.CONFIGDIR.get().resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }

    public String getModId() { return modId; }

    public void save() { spec.save(); }
}
