// Stand-in for the game (not Minecraft's or Forge's code): loads the mod as Forge does, runs an
// integrated server and the client on one thread, and takes typed lines (listed in README.md).
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Launcher {
    private final Minecraft mc = new Minecraft();
    private final IntegratedServer server = new IntegratedServer();
    private String localName;
    private long lagMs;

    public static void main(String[] args) throws Exception {
        PrintStream console = System.out;
        System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
        try {
            String name = "Dev";
            boolean remote = false;
            for (int i = 0; i < args.length; i++) {
                if (args[i].equals("--remote")) remote = true;
                if (args[i].equals("--name") && i + 1 < args.length) name = args[++i];
            }
            Launcher game = new Launcher();
            game.loadMod();
            game.startServer(remote);
            game.joinLocal(name);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                if (!line.isBlank()) game.handle(line.trim());
            }
            game.quit();
        } finally {
            System.setOut(console);
        }
    }

    /** As FML does: the mod id from mods.toml, then the annotated classes beside that file. */
    private void loadMod() throws Exception {
        ClassLoader loader = Launcher.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        if (modsToml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        Config toml;
        try (Reader r = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            toml = TomlFormat.instance().createParser().parse(r);
        }
        List<Config> mods = toml.get("mods");
        // Only the first mod listed in mods.toml is loaded, while FML loads every mod entry.
        String modId = mods.get(0).get("modId");
        Class<?> modClass = null;
        for (String className : classesBeside(modsToml)) {
            Class<?> c = Class.forName(className, false, loader);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) modClass = c;
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Only classes that name CLIENT are registered, as on a client; this stub has no mod
            // event bus, so no setup events reach the mod.
            if (sub != null && sub.modid().equals(modId) && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                MinecraftForge.EVENT_BUS.register(c);
            }
        }
        if (modClass == null) throw new IllegalStateException("No class is annotated @Mod(\"" + modId + "\")");
        ModLoadingContext.get().setActiveModId(modId);
        modClass.getConstructor().newInstance();
        System.out.println("[game] loaded mod " + modId + " (" + modClass.getName() + ")");
    }

    /** The names of the classes in the folder or jar that holds META-INF/mods.toml. */
    private static List<String> classesBeside(URL modsToml) throws Exception {
        List<String> names = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) modsToml.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        }
        names.replaceAll(n -> n.substring(0, n.length() - ".class".length()).replace('/', '.').replace('\\', '.'));
        return names;
    }

    private void startServer(boolean remote) {
        ServerLifecycleHooks.setCurrentServer(server);
        // Only these two server events are posted, with nothing before them; the game also posts
        // others, such as ServerStartingEvent.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent());
        // As when joined to a dedicated server: the client sees no singleplayer server.
        mc.singleplayerServer = remote ? null : server;
    }

    private void joinLocal(String name) {
        localName = name;
        mc.connection = new ClientPacketListener();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(profile(name));
        mc.connection.add(new PlayerInfo(profile(name), 0));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        serverLogin(name);
        System.out.println("[game] " + name + " joined" + (mc.m_91092_() == null ? " a remote server" : " singleplayer"));
    }

    private void serverLogin(String name) {
        ServerPlayer player = new ServerPlayer(profile(name));
        server.m_6846_().getPlayers().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Offline-mode profiles, as a server without sign-in gives them. */
    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    private void handle(String line) throws Exception {
        if (line.startsWith("/")) {
            command(line.substring(1), 4);
            return;
        }
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "as" -> {
                String[] parts = rest.split(" ", 2);
                if (server.m_6846_().getPlayerByName(parts[0]) == null) System.out.println("[game] " + parts[0] + " is not online");
                else if (parts.length < 2 || !parts[1].startsWith("/")) System.out.println("[game] as NAME /COMMAND");
                else command(parts[1].substring(1), 0);
            }
            case "join" -> {
                String[] parts = rest.split(" ");
                mc.connection.add(new PlayerInfo(profile(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0));
                serverLogin(parts[0]);
                System.out.println("[game] " + parts[0] + " joined");
            }
            case "leave" -> {
                ServerPlayer player = server.m_6846_().getPlayerByName(rest);
                if (player != null) {
                    server.m_6846_().getPlayers().remove(player);
                    mc.connection.remove(player.m_20148_());
                    System.out.println("[game] " + rest + " left");
                }
            }
            case "tick" -> tick(Integer.parseInt(rest));
            case "lag" -> lagMs = Long.parseLong(rest);
            // Frames are drawn only for these typed lines, not continuously as in the game.
            case "tab" -> {
                frame(); // the game renders every frame, the key up before this one
                mc.f_91066_.f_92099_.setDown(true);
                long end = System.currentTimeMillis() + 200;
                RenderGuiOverlayEvent.Pre last;
                do {
                    last = frame();
                    Thread.sleep(16);
                } while (System.currentTimeMillis() < end);
                report(last.getGuiGraphics(), "tab.png");
            }
            case "untab" -> {
                mc.f_91066_.f_92099_.setDown(false);
                RenderGuiOverlayEvent.Pre last;
                long end = System.currentTimeMillis() + 2000;
                do {
                    Thread.sleep(16);
                    last = frame();
                } while (last.isCanceled() && System.currentTimeMillis() < end);
                report(last.getGuiGraphics(), "tab.png");
            }
            case "scroll" -> {
                // An uncancelled scroll only prints a line here; in the game it would move the
                // hotbar selection.
                if (!MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(Double.parseDouble(rest)))) {
                    System.out.println("[game] scroll passed through to the game");
                }
                report(frame().getGuiGraphics(), "tab.png");
            }
            case "header" -> mc.f_91065_.m_93088_().setHeader(Component.m_237113_(rest.replace("\\n", "\n")));
            case "footer" -> mc.f_91065_.m_93088_().setFooter(Component.m_237113_(rest.replace("\\n", "\n")));
            case "score" -> {
                String[] parts = rest.split(" ");
                Scoreboard scoreboard = mc.f_91073_.m_6188_();
                if (scoreboard.m_83416_(0) == null) scoreboard.setDisplayObjective(0, new Objective("score"));
                scoreboard.m_83471_(parts[0], scoreboard.m_83416_(0)).setScore(Integer.parseInt(parts[1]));
            }
            case "mods" -> {
                ConfigScreenHandler.ConfigScreenFactory factory =
                        ModLoadingContext.get().getExtension(ConfigScreenHandler.ConfigScreenFactory.class);
                if (factory == null) System.out.println("[game] the mod has no config screen");
                else {
                    mc.m_91152_(factory.screenFunction().apply(mc, null));
                    renderScreen();
                }
            }
            case "click" -> {
                AbstractWidget widget = mc.screen == null ? null : mc.screen.widgets().stream()
                        .filter(w -> w.getMessage().getString().startsWith(rest)).findFirst().orElse(null);
                if (widget == null) System.out.println("[game] no widget reads " + rest);
                else {
                    widget.onPress();
                    renderScreen();
                }
            }
            case "esc" -> {
                if (mc.screen != null) mc.screen.m_7379_();
                renderScreen();
            }
            default -> System.out.println("[game] unknown line: " + line);
        }
    }

    private void command(String input, int permissionLevel) {
        try {
            server.getCommands().execute(input, new CommandSourceStack(server, permissionLevel));
        } catch (CommandSyntaxException e) {
            System.out.println("[chat] " + e.getMessage());
        }
    }

    /**
     * Each count runs one server tick and then one client tick on this thread with no pause
     * between them, where the game ticks them on separate threads at 20 per second; lag sleeps
     * inside the server tick to lengthen its recorded time.
     */
    private void tick(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            long start = System.nanoTime();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            if (lagMs > 0) Thread.sleep(lagMs);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            server.recordTick(System.nanoTime() - start);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** One frame of the world (a plain sky) and the player-list overlay. */
    private RenderGuiOverlayEvent.Pre frame() {
        GuiGraphics graphics = new GuiGraphics(mc.window.m_85445_(), mc.window.m_85446_());
        graphics.m_280509_(0, 0, mc.window.m_85445_(), mc.window.m_85446_(), 0xFF6C8EBF);
        RenderGuiOverlayEvent.Pre event = new RenderGuiOverlayEvent.Pre(mc.window, graphics,
                new NamedGuiOverlay(VanillaGuiOverlay.PLAYER_LIST.id()));
        // An uncancelled event draws nothing more here, whereas the game would then draw the
        // vanilla player list.
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    private void renderScreen() throws Exception {
        if (mc.screen == null) {
            System.out.println("[screen] closed");
            return;
        }
        GuiGraphics graphics = new GuiGraphics(mc.window.m_85445_(), mc.window.m_85446_());
        mc.screen.m_88315_(graphics, 0, 0, 0f);
        System.out.println("[screen] " + mc.screen.getTitle().getString());
        for (AbstractWidget widget : mc.screen.widgets()) System.out.println("[widget] " + widget.getMessage().getString());
        report(graphics, "screen.png");
    }

    private void report(GuiGraphics graphics, String png) throws Exception {
        for (GuiGraphics.DrawnString s : graphics.strings()) {
            System.out.printf("[draw] \"%s\" %d,%d #%08X%n", s.text(), s.x(), s.y(), s.color());
        }
        Path file = FMLPaths.GAMEDIR.get().resolve("screenshots").resolve(png);
        graphics.save(file);
        System.out.println("[game] " + graphics.strings().size() + " strings drawn, saved " + file);
    }

    private void quit() {
        // No server-stopping events are posted; the server is only cleared from
        // ServerLifecycleHooks.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        ServerLifecycleHooks.setCurrentServer(null);
        System.out.println("[game] " + localName + " left, server stopped");
    }
}
