/*
 * Keeps two string maps, role to color name and player key to role, plus a lowercase
 * role-to-ChatFormatting cache built from the first. The maps come from two JSON files under
 * config/belph/roles, or from a server snapshot through applyFromNetwork. Three flags decide the
 * source. ClientNetEvents sets NETWORK_PREFERRED on login, which stops ensureLoaded from reading
 * disk. applyFromNetwork then replaces the data, and resetClientToLocalMode on logout clears
 * everything so the next lookup reloads the local files.
 */
package com.almevex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraftforge.fml.loading.FMLPaths;

public final class RolesConfig {
    private RolesConfig() {}

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The TypeToken keeps the generic type, so Gson yields Map<String,String> values instead of
     * untyped objects.
     */
    private static final Type MAP_STR_STR = new TypeToken<Map<String,String>>(){}.getType();

    // File paths
    private static Path rolesDir() { return FMLPaths.CONFIGDIR.get().resolve("belph").resolve("roles"); }
    private static Path rolesJson() { return rolesDir().resolve("roles.json"); }
    private static Path userRolesJson() { return rolesDir().resolve("user_roles.json"); }

    // Roles data
    private static final Map<String,String> ROLE_COLORS_STR = new ConcurrentHashMap<>(); // role -> color name (string)
    /**
     * Keys are either uuid.toString() or a plain player name; getRoleFor tries the UUID form
     * first.
     */
    private static final Map<String,String> USER_ROLES = new ConcurrentHashMap<>();       // uuid/name -> role

    // Parsed cache
    private static final Map<String, ChatFormatting> ROLE_COLORS = new ConcurrentHashMap<>(); // role -> formatting
    /**
     * Set even when reading fails, so a broken disk is not retried on every lookup until
     * resetClientToLocalMode clears it.
     */
    private static volatile boolean loaded = false;

    // Flag apakah mode network authoritative sedang aktif (client saja)
    private static volatile boolean NETWORK_PREFERRED = false;
    private static volatile boolean NETWORK_AUTH = false;  // sudah menerima snapshot dari server

    /**
     * Does nothing while NETWORK_PREFERRED is set, so after login the maps keep whatever they hold
     * until a snapshot arrives.
     */
    public static void ensureLoaded() {
        if (loaded) return;
        if (NETWORK_PREFERRED) return;
        reloadFromDisk();
    }

    public static synchronized void reloadFromDisk() {
        try {
            Files.createDirectories(rolesDir());
            // Clearing first means a deleted file leaves an empty map rather than stale entries.
            ROLE_COLORS_STR.clear(); USER_ROLES.clear(); ROLE_COLORS.clear();

            if (Files.exists(rolesJson())) {
                try (Reader r = Files.newBufferedReader(rolesJson())) {
                    Map<String,String> m = GSON.fromJson(r, MAP_STR_STR);
                    // Gson returns null for an empty file; that case is treated as no entries.
                    if (m != null) ROLE_COLORS_STR.putAll(m);
                } catch (JsonParseException ignored) {
                    // A malformed file is skipped like a missing one, so the other file still loads.
                }
            }
            if (Files.exists(userRolesJson())) {
                try (Reader r = Files.newBufferedReader(userRolesJson())) {
                    Map<String,String> m = GSON.fromJson(r, MAP_STR_STR);
                    if (m != null) USER_ROLES.putAll(m);
                } catch (JsonParseException ignored) {
                }
            }
            rebuildColorCache();
        } catch (IOException ignored) {
        } finally {
            // finally also runs after an IOException, so loaded is always set and the local data
            // always overrides network authority.
            loaded = true;
            NETWORK_AUTH = false; // local override
        }
    }

    public static synchronized void saveUserRoles() {
        try {
            Files.createDirectories(rolesDir());
            // The default writer options truncate, so the file is replaced with the current
            // USER_ROLES content.
            try (Writer w = Files.newBufferedWriter(userRolesJson())) {
                GSON.toJson(USER_ROLES, MAP_STR_STR, w);
            }
        } catch (IOException ignored) { }
    }

    /** Apply roles dari server (client-side only). */
    public static synchronized void applyFromNetwork(Map<String, String> roleColors, Map<String, String> userRoles) {
        // A snapshot fully replaces local data; a null map argument counts as empty.
        ROLE_COLORS_STR.clear(); USER_ROLES.clear(); ROLE_COLORS.clear();
        if (roleColors != null) ROLE_COLORS_STR.putAll(roleColors);
        if (userRoles != null) USER_ROLES.putAll(userRoles);
        rebuildColorCache();
        loaded = true;
        NETWORK_AUTH = true;
        // Also set here so a later ensureLoaded never overwrites the snapshot with disk data.
        NETWORK_PREFERRED = true;
    }

    /** Reset to local file (dipanggil saat kembali ke menu / disconnect). */
    public static synchronized void resetClientToLocalMode() {
        ROLE_COLORS_STR.clear(); USER_ROLES.clear(); ROLE_COLORS.clear();
        // With loaded false, the next ensureLoaded reads the files again.
        loaded = false;
        NETWORK_AUTH = false;
        NETWORK_PREFERRED = false;
    }

    /** true jika server memegang otoritas roles. */
    public static boolean isNetworkAuthoritative() { return NETWORK_AUTH; }

    /** Dipakai event handler client untuk tahu server akan push snapshot roles. */
    public static void setNetworkPreferred(boolean preferred) { NETWORK_PREFERRED = preferred; }

    // ---------------- Operasional normal ----------------

    public record RoleResult(boolean hasRole, String roleName, ChatFormatting color) {
        /**
         * Returned for unknown players: no role, empty name, null color.
         */
        public static final RoleResult NONE = new RoleResult(false, "", null);
    }

    /**
     * Example: USER_ROLES {"Steve":"Dev"} and ROLE_COLORS_STR {"DEV":"Cyan"} make the cache
     * "dev"→AQUA. A UUID with no entry plus the name "Steve" then gives (true, "Dev", AQUA). The
     * color is null when the role has no parsable color.
     */
    public static RoleResult getRoleFor(UUID uuid, String playerName) {
        ensureLoaded();
        String role = null;
        if (uuid != null) role = USER_ROLES.get(uuid.toString());
        if (role == null && playerName != null) role = USER_ROLES.get(playerName);
        if (role == null) return RoleResult.NONE;
        ChatFormatting col = ROLE_COLORS.get(role.toLowerCase(Locale.ROOT));
        return new RoleResult(true, role, col);
    }

    public static Map<String,String> getRoleColorMap() {
        ensureLoaded();
        // Returns a copy, so callers cannot change the internal map.
        return new HashMap<>(ROLE_COLORS_STR);
    }

    public static Map<String,String> getUserRoleMap() {
        ensureLoaded();
        return new HashMap<>(USER_ROLES);
    }

    /**
     * Changes memory only; saveUserRoles writes the change to the file.
     */
    public static void setUserRole(UUID uuid, String role) {
        USER_ROLES.put(uuid.toString(), role);
    }

    public static void clearUserRole(UUID uuid) {
        USER_ROLES.remove(uuid.toString());
    }

    /**
     * Only parsable colors are cached, under lowercased role names, so lookups ignore case. A role
     * mapped to "orange" gets no entry.
     */
    private static void rebuildColorCache() {
        ROLE_COLORS_STR.forEach((role, colorName) -> {
            ChatFormatting fmt = parseColor(colorName);
            if (fmt != null) ROLE_COLORS.put(role.toLowerCase(Locale.ROOT), fmt);
        });
    }

    /**
     * Names match in any case, and several aliases share a color. An unknown name returns null.
     */
    private static ChatFormatting parseColor(String name) {
        if (name == null) return null;
        return switch (name.toLowerCase(Locale.ROOT)) {
            case "red" -> ChatFormatting.RED;
            case "yellow" -> ChatFormatting.YELLOW;
            case "pink", "light_purple" -> ChatFormatting.LIGHT_PURPLE;
            case "blue" -> ChatFormatting.BLUE;
            case "black" -> ChatFormatting.BLACK;
            case "purple", "dark_purple" -> ChatFormatting.DARK_PURPLE;
            case "green" -> ChatFormatting.GREEN;
            case "gray", "grey" -> ChatFormatting.GRAY;
            case "aqua", "cyan", "lightblue" -> ChatFormatting.AQUA;
            default -> null;
        };
    }
}
