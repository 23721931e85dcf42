// Stand-in for the game's client (not Minecraft's code), for running the mod without the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** options */
    public final Options f_91066_ = new Options();
    /** font */
    public final Font f_91062_ = new Font();
    /** level */
    public ClientLevel f_91073_;
    /** gui */
    public final Gui f_91065_ = new Gui();

    public final Window window = new Window();
    public ClientPacketListener connection;
    public IntegratedServer singleplayerServer;
    public Screen screen;
    private final SkinManager skinManager = new SkinManager();

    public Minecraft() { instance = this; }

    /** getInstance */
    public static Minecraft m_91087_() { return instance; }

    /** getConnection */
    public ClientPacketListener m_91403_() { return connection; }

    /** getSkinManager */
    public SkinManager m_91109_() { return skinManager; }

    /** getSingleplayerServer: null when joined to another server. */
    public IntegratedServer m_91092_() { return singleplayerServer; }

    /** isPaused: a screen open in singleplayer pauses the game. */
    public boolean m_91104_() { return screen != null && singleplayerServer != null; }

    /** setScreen */
    public void m_91152_(Screen next) {
        screen = next;
        if (next != null) next.init(this, window.m_85445_(), window.m_85446_());
    }
}
