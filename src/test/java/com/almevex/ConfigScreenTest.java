/*
 * Checks the settings screen end to end. One run opens the mod list, clicks both toggles and
 * copies the TOML before Esc closes the screen. A second, fresh run then draws the tab list with
 * the saved values.
 */
package com.almevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    @Test
    void togglesAreSavedAtOnceAndTheOverlayFollowsThemAfterARestart() throws Exception {
        Game.clean();
        Game.write(Game.ROLES.resolve("roles.json"), "{\"Admin\": \"red\"}");
        Game.write(Game.ROLES.resolve("user_roles.json"), "{\"Dev\": \"Admin\"}");
        Path toml = Game.DIR.resolve("config/almevex-client.toml");
        String[] saved = new String[1];
        // The Runnable runs only after "click Color" has been read and before "esc", so saved[0]
        // shows what the file held while the screen was still open.
        Game game = Game.run("mods", "click Show", "click Color", (Runnable) () -> saved[0] = read(toml), "esc");
        // The first render shows the defaults, role name off and colouring on; the next assertion
        // sees them swapped after the clicks.
        assertTrue(game.out.contains("[screen] Belph Tab – Settings\n[widget] Show role name: OFF\n"
                + "[widget] Color player name by role: ON\n[widget] Done\n"), game.out);
        assertTrue(game.out.contains("[widget] Show role name: ON\n[widget] Color player name by role: OFF\n"), game.out);
        assertTrue(game.out.contains("[screen] closed"), game.out);
        assertTrue(saved[0].contains("showRoleName = true") && saved[0].contains("colorNameByRole = false"), saved[0]);

        // With the role name on and colouring off, the "Admin" label is drawn red while Dev's own
        // name stays plain.
        Game after = Game.run("tab");
        assertEquals("FFFF5555", after.color("Admin"));
        assertEquals("FFDDDDDD", after.color("Dev"));
    }

    /**
     * Wraps the checked exception so the read can sit inside a Runnable.
     */
    static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
