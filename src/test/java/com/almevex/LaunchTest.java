/*
 * Boots the game once through the launcher with a single chat command. It checks that the mod
 * loads, that the login sync comes first, that the reload command answers and that a default
 * client config is written.
 */
package com.almevex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LaunchTest {
    @BeforeEach
    void clean() throws Exception {
        Game.clean();
    }

    @Test
    void launcherLoadsTheModAsTheGameJoinsIt() throws Exception {
        Game game = Game.run("/almevex reload");
        assertTrue(game.out.contains("[game] loaded mod almevex"), game.out);
        // The login brought the role table before the command ran.
        int packet = game.out.indexOf("[net] S2CRoleTablePacket -> Dev");
        // Both bounds matter: a missing packet gives -1 and fails the first check, and a packet
        // after the join line fails the second.
        assertTrue(packet >= 0 && packet < game.out.indexOf("Dev joined"), game.out);
        assertTrue(game.out.contains("[chat] AlmeVex: roles reloaded & synced."), game.out);
        String toml = Files.readString(Game.DIR.resolve("config/almevex-client.toml"));
        // A fresh game directory gets the defaults: role name hidden, name colouring on.
        assertTrue(toml.contains("showRoleName = false") && toml.contains("colorNameByRole = true"), toml);
    }
}
