// Stand-in for Forge's ForgeConfigSpec (not Forge's code), for running the mod without the game.
// Values live in a night-config TOML file at their dotted path.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final List<BooleanValue> values;
    private final Map<String, String> comments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<BooleanValue> values, Map<String, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /** Reads the file, puts back every missing or mistyped value at its default, and writes it. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        config = CommentedFileConfig.builder(file).preserveInsertionOrder().build();
        config.load();
        for (BooleanValue v : values) {
            if (!(config.get(v.path) instanceof Boolean)) config.set(v.path, v.defaultValue);
        }
        comments.forEach(config::setComment);
        save();
    }

    public void save() { config.save(); }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<BooleanValue> values = new ArrayList<>();
        private final Map<String, String> comments = new LinkedHashMap<>();
        private String comment;

        /** The comment goes to the next section or value. */
        public Builder comment(String text) {
            comment = text;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment();
            return this;
        }

        public Builder pop() {
            // With nothing pushed this throws IndexOutOfBoundsException from the list, whereas
            // Forge's pop checks the depth first and throws IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * This stub defines only booleans and takes no range or validator, while Forge's Builder
         * also defines numbers, strings, enums and lists.
         */
        public BooleanValue define(String name, boolean defaultValue) {
            push(name);
            BooleanValue value = new BooleanValue(String.join(".", path), defaultValue);
            pop();
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values, comments);
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private void takeComment() {
            if (comment != null) comments.put(String.join(".", path), comment);
            comment = null;
        }
    }

    public static class BooleanValue {
        private final String path;
        private final boolean defaultValue;
        private ForgeConfigSpec spec;

        private BooleanValue(String path, boolean defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public Boolean get() {
            if (spec.config == null) throw new IllegalStateException("Config value read before the config is loaded: " + path);
            return spec.config.get(path);
        }

        public void set(Boolean value) { spec.config.set(path, value); }
    }
}
