// Stand-in for the game's CommonComponents (not Minecraft's code), for running the mod without the game.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component f_130653_ = Component.m_237113_("ON");
    public static final Component f_130654_ = Component.m_237113_("OFF");
    public static final Component f_130655_ = Component.m_237113_("Done");

    private CommonComponents() {}
}
