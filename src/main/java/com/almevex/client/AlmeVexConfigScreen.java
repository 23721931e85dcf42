/*
 * Settings screen with two on/off cycle buttons tied to the BelphClientConfig booleans, plus a
 * done button. Each toggle writes its new value into the config and saves this mod's client config
 * file at once. m_7379_ saves again before passing parent to f_96541_.m_91152_. The controls form
 * one centered column of 220-by-20 boxes.
 */
package com.almevex.client;

import com.almevex.config.BelphClientConfig;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class AlmeVexConfigScreen extends Screen {

    /**
     * Kept only so m_7379_ can hand it back when this screen closes.
     */
    private final Screen parent;
    private CycleButton<Boolean> showRoleBtn;
    private CycleButton<Boolean> colorNameBtn;

    public AlmeVexConfigScreen(Screen parent) {
        super(Component.m_237113_("Belph Tab – Settings"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int w = 220, h = 20;
        // Centers the column: with f_96543_ = 400, x = 200 - 110 = 90. Each later row steps down
        // 26, which is the 20 px height plus a 6 px gap.
        int x = this.f_96543_ / 2 - w / 2;
        int y = this.f_96544_ / 6 + 40;

        // Values cycle TRUE then FALSE; TRUE shows CommonComponents.f_130653_ and FALSE shows
        // f_130654_. The start value is read from the config each time this method runs, so
        // rebuilt buttons match the stored setting.
        showRoleBtn = CycleButton.m_168894_((Boolean v) -> v
                        ? CommonComponents.f_130653_
                        : CommonComponents.f_130654_)
                .m_168961_(Boolean.TRUE, Boolean.FALSE)
                .m_168948_(BelphClientConfig.SHOW_ROLE_NAME.get())
                .m_168936_(x, y, w, h, Component.m_237113_("Show role name"),
                        (b, val) -> {
                            // set only changes the value in memory; the save call right after
                            // writes it to the file so the choice persists.
                            BelphClientConfig.SHOW_ROLE_NAME.set(val);
                            saveThisModClientConfig();
                        });
        this.m_142416_(showRoleBtn);

        colorNameBtn = CycleButton.m_168894_((Boolean v) -> v
                        ? CommonComponents.f_130653_
                        : CommonComponents.f_130654_)
                .m_168961_(Boolean.TRUE, Boolean.FALSE)
                .m_168948_(BelphClientConfig.COLOR_NAME_BY_ROLE.get())
                .m_168936_(x, y + 26, w, h, Component.m_237113_("Color player name by role"),
                        (b, val) -> {
                            BelphClientConfig.COLOR_NAME_BY_ROLE.set(val);
                            saveThisModClientConfig();
                        });
        this.m_142416_(colorNameBtn);

        // Sits a further 12 px below the second toggle (y + 64) and goes through m_7379_, so
        // pressing it saves and hands back parent like the override below.
        Button done = Button.m_253074_(CommonComponents.f_130655_, b -> m_7379_())
                .m_252987_(x, y + 26 + 26 + 12, w, h).m_253136_();
        this.m_142416_(done);
    }

    @Override
    public void m_7379_() {
        saveThisModClientConfig();
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gg);
        // Title is centered on half of f_96543_ at y = 20 in white (0xFFFFFF), before the
        // superclass call.
        gg.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        super.m_88315_(gg, mouseX, mouseY, partialTick);
    }

    // Writes this mod's client config file to disk; failures are ignored.
    @SuppressWarnings("UnstableApiUsage")
    private static void saveThisModClientConfig() {
        try {
            // Configs are grouped by type; only the CLIENT group is searched.
            Map<ModConfig.Type, Set<ModConfig>> map = ConfigTracker.INSTANCE.configSets();
            Set<ModConfig> clientSet = map.get(ModConfig.Type.CLIENT);
            if (clientSet == null) return;
            // Only the first client config whose mod id is "almevex" is saved; if there is no
            // client set, nothing is written.
            for (ModConfig cfg : clientSet) {
                if ("almevex".equals(cfg.getModId())) {
                    cfg.save();
                    return;
                }
            }
        } catch (Throwable ignored) {}
    }
}
