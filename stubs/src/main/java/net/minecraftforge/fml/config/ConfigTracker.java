// Stand-in for Forge's ConfigTracker (not Forge's code), for running the mod without the game.
package net.minecraftforge.fml.config;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final Map<ModConfig.Type, Set<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    public Map<ModConfig.Type, Set<ModConfig>> configSets() { return configSets; }
}
