// Stand-in for Forge's ModLoadingContext (not Forge's code), for running the mod without the game.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeModId;
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public static ModLoadingContext get() { return INSTANCE; }

    /** Set by the launcher before it constructs the mod class. */
    public void setActiveModId(String modId) { activeModId = modId; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Building the ModConfig here loads and writes the file at once, while Forge loads client
        // configs later in mod loading.
        ModConfig config = new ModConfig(type, spec, activeModId);
        ConfigTracker.INSTANCE.configSets().computeIfAbsent(type, t -> new LinkedHashSet<>()).add(config);
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    public <T> T getExtension(Class<T> point) {
        Supplier<?> extension = extensions.get(point);
        return extension == null ? null : point.cast(extension.get());
    }
}
