package com.almevex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Runs the launcher in-process, each run in a class loader of its own so that it starts as a fresh
 * game, with typed lines; a Runnable among them runs when the launcher reaches it.
 */
final class Game {
    static final Path DIR = Path.of(System.getProperty("standin.gameDir"));
    static final Path ROLES = DIR.resolve("config/belph/roles");

    /** The run in progress, for a Runnable in its lines. */
    static Game running;

    String out;
    final ClassLoader loader;
    private final ByteArrayOutputStream captured = new ByteArrayOutputStream();

    private Game(ClassLoader loader) {
        this.loader = loader;
    }

    static void clean() throws IOException {
        if (!Files.exists(DIR)) return;
        try (Stream<Path> files = Files.walk(DIR)) {
            for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    static void write(Path file, String text) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static Game run(String[] args, Object... lines) throws Exception {
        Deque<Object> script = new ArrayDeque<>(List.of(lines));
        InputStream in = new InputStream() {
            private byte[] line = new byte[0];
            private int pos;

            @Override
            public int read() { throw new UnsupportedOperationException(); }

            // One line a read, so that a Runnable runs only once the lines before it are done.
            @Override
            public int read(byte[] b, int off, int len) {
                while (pos == line.length) {
                    if (script.isEmpty()) return -1;
                    Object next = script.poll();
                    line = next instanceof Runnable ? new byte[0] : (next + "\n").getBytes(StandardCharsets.UTF_8);
                    pos = 0;
                    if (next instanceof Runnable r) r.run();
                }
                int n = Math.min(len, line.length - pos);
                System.arraycopy(line, pos, b, off, n);
                pos += n;
                return n;
            }
        };
        String[] classPath = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[classPath.length];
        for (int i = 0; i < urls.length; i++) urls[i] = Path.of(classPath[i]).toUri().toURL();
        Game game = new Game(new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()));
        running = game;
        PrintStream console = System.out;
        InputStream stdin = System.in;
        try {
            System.setIn(in);
            System.setOut(new PrintStream(game.captured, true, StandardCharsets.UTF_8));
            game.loader.loadClass("standin.Launcher").getMethod("main", String[].class).invoke(null, (Object) args);
        } finally {
            System.setOut(console);
            System.setIn(stdin);
        }
        game.out = game.captured.toString(StandardCharsets.UTF_8);
        return game;
    }

    static Game run(Object... lines) throws Exception {
        return run(new String[0], lines);
    }

    /** Calls a static method with no arguments in this run's classes. */
    Object call(String className, String method) throws Exception {
        return loader.loadClass(className).getMethod(method).invoke(null);
    }

    /** The colour of the last string drawn with exactly this text, or null. */
    String color(String text) {
        Matcher m = Pattern.compile("\\[draw] \"" + Pattern.quote(text) + "\" -?\\d+,-?\\d+ #(\\w+)").matcher(out);
        String color = null;
        while (m.find()) color = m.group(1);
        return color;
    }

    /** Inside a run: how many lines printed so far hold the text. */
    static long countSoFar(String text) {
        return running.captured.toString(StandardCharsets.UTF_8).lines().filter(l -> l.contains(text)).count();
    }
}
