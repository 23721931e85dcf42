/*
 * Exercises the server's role features through full launcher runs. It covers login sync, malformed
 * files, packets sent the wrong way, the reload, setrole and clearrole commands, permission
 * checks, the periodic file check, the tab-key request and which side the client trusts. Each test
 * starts from two role colours and a users file with one name key and one UUID key.
 */
package com.almevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server's role jobs, run from the launcher; Dev and Alex are offline-mode players. */
class RoleJobsTest {
    /**
     * Colours as drawn, in ARGB hex; PLAIN is a name with no role.
     */
    static final String RED = "FFFF5555", AQUA = "FF55FFFF", PLAIN = "FFDDDDDD";
    /**
     * The same name-based UUID that offline mode gives a player, so this key matches Alex once he
     * joins.
     */
    static final String ALEX_ID = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes()).toString();
    static final Path USERS = Game.ROLES.resolve("user_roles.json");

    @BeforeEach
    void roles() throws Exception {
        Game.clean();
        Game.write(Game.ROLES.resolve("roles.json"), "{\"Admin\": \"red\", \"Mod\": \"aqua\"}");
        // Dev is keyed by name and Alex by UUID, so both kinds of lookup are covered.
        Game.write(USERS, "{\"Dev\": \"Admin\", \"" + ALEX_ID + "\": \"Mod\"}");
    }

    static boolean sentToAllBefore(Game game, String chat) {
        // Requires the packet to Dev to be followed at once by one to Alex and then the chat
        // reply, so every player is synced before the sender hears back.
        return Pattern.compile("-> Dev, \\d+ bytes\n\\[net] S2CRoleTablePacket -> Alex, \\d+ bytes\n\\[chat] " + chat)
                .matcher(game.out).find();
    }

    @Test
    void loginBringsTheTableFromTheFiles() throws Exception {
        Game game = Game.run("join Alex", "tab");
        assertTrue(game.out.contains("[net] S2CRoleTablePacket -> Alex"), game.out);
        assertEquals(RED, game.color("Dev"));
        assertEquals(AQUA, game.color("Alex"));
    }

    @Test
    void aMalformedFileIsSkippedAndTheOtherStillLoads() throws Exception {
        // Cut off mid-object, so this roles file fails to parse.
        Game.write(Game.ROLES.resolve("roles.json"), "{\"Admin\": \"red\",");
        Object[] users = new Object[1];
        // As the first line, the Runnable runs inside the run, where call reads this run's
        // RolesConfig through Game.running.
        Game.run((Runnable) () -> users[0] = call("getUserRoleMap"));
        assertEquals("Admin", ((Map<?, ?>) users[0]).get("Dev"));
    }

    @Test
    void aRoleTableSentToTheServerChangesNothing() throws Exception {
        Game game = Game.run((Runnable) () -> {
            try {
                ClassLoader loader = Game.running.loader;
                // Built through the run's own class loader, because the test's copy of these
                // classes is a different one from the game's.
                Object msg = loader.loadClass("com.almevex.packet.S2CRoleTablePacket").getConstructor(Map.class, Map.class)
                        .newInstance(Map.of("Boss", "green"), Map.of("Dev", "Boss"));
                Object channel = loader.loadClass("com.almevex.net.BelphNetwork").getField("CHANNEL").get(null);
                channel.getClass().getMethod("sendToServer", Object.class).invoke(channel, msg);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, "tab");
        assertTrue(game.out.contains("[net] S2CRoleTablePacket -> server"), game.out);
        // Dev keeps the red from the files, not the green from the packet.
        assertEquals(RED, game.color("Dev"));
    }

    @Test
    void reloadRereadsTheFilesAndSyncsEveryone() throws Exception {
        // The users file is rewritten after Alex joins, so the reload sees only Alex, keyed by
        // name: Dev loses his role and Alex turns red.
        Game game = Game.run("join Alex", (Runnable) () -> Game.write(USERS, "{\"Alex\": \"Admin\"}"),
                "/almevex reload", "tab");
        assertTrue(sentToAllBefore(game, "AlmeVex: roles reloaded & synced."), game.out);
        assertEquals(PLAIN, game.color("Dev"));
        assertEquals(RED, game.color("Alex"));
    }

    @Test
    void setroleKeysEveryMatchedPlayerByUuid() throws Exception {
        // @a matches both players, and the quotes keep the space in the role name.
        Game game = Game.run("join Alex", "/almevex setrole @a \"Head Admin\"");
        assertTrue(sentToAllBefore(game, "AlmeVex: role set & synced."), game.out);
        String users = Files.readString(USERS);
        assertTrue(users.contains("\"" + ALEX_ID + "\": \"Head Admin\""), users);
        // Dev was keyed by name before, yet the command stores his UUID.
        assertTrue(users.contains(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes()) + "\": \"Head Admin\""), users);
    }

    @Test
    void clearroleRemovesTheUuidEntry() throws Exception {
        // The lower-case name still finds Alex, and his UUID entry is removed.
        Game game = Game.run("join Alex", "/almevex clearrole alex", "tab");
        assertTrue(sentToAllBefore(game, "AlmeVex: role cleared & synced."), game.out);
        assertFalse(Files.readString(USERS).contains(ALEX_ID));
        assertEquals(PLAIN, game.color("Alex"));
    }

    @Test
    void commandsChangeNothingForAPlayerWithoutPermissionOrAnOfflineName() throws Exception {
        Files.delete(USERS);
        // Alex lacks permission, so the node is hidden and the command reads as unknown. Nobody is
        // not online, so setrole is refused. Neither writes a users file.
        Game game = Game.run("join Alex", "as Alex /almevex setrole Alex Admin", "/almevex setrole Nobody Admin");
        assertTrue(game.out.contains("[chat] Unknown or incomplete command\n[chat] Unknown player\n"), game.out);
        assertFalse(Files.exists(USERS));
    }

    @Test
    void autoReloadBroadcastsAnEditAtTheNextCheckOnly() throws Exception {
        Files.delete(USERS);
        long[] sent = new long[3];
        // The edit lands just after the check at tick 1200. At tick 2399 nothing new has gone out,
        // the tick to 2400 brings the edit, and the check at 3600 finds no change.
        Game game = Game.run("tick 1200", (Runnable) () -> Game.write(USERS, "{\"Dev\": \"Mod\"}"),
                "tick 1199", (Runnable) () -> sent[0] = Game.countSoFar("S2CRoleTablePacket"),
                "tick 1", (Runnable) () -> sent[1] = Game.countSoFar("S2CRoleTablePacket"),
                "tick 1200", (Runnable) () -> sent[2] = Game.countSoFar("S2CRoleTablePacket"), "tab");
        // Login and the first check, then the edit, then nothing more.
        assertEquals(List.of(2L, 3L, 3L), List.of(sent[0], sent[1], sent[2]), game.out);
        // The edit gave Dev the Mod role, so his name turns aqua.
        assertEquals(AQUA, game.color("Dev"));
    }

    @Test
    void tabPressAnswersTheSenderAlone() throws Exception {
        Game game = Game.run("join Alex", "tab");
        // The request is 0 bytes because it has no body; the answer goes to Dev alone, with no
        // packet to Alex before the frame is drawn.
        assertTrue(game.out.matches("(?s).*C2SRequestRolesPacket -> server, 0 bytes\n\\[net] S2CRoleTablePacket -> Dev, \\d+ bytes\n\\[draw.*"), game.out);
    }

    @Test
    void clientTakesServerRolesWhileConnectedAndLocalOnesAfter() throws Exception {
        Object[] during = new Object[1];
        Game game = Game.run((Runnable) () -> during[0] = call("isNetworkAuthoritative"));
        assertEquals(true, during[0]);
        // Read after the launcher returned, once the client has left the server, unlike the value
        // read inside the run.
        assertEquals(false, game.call("com.almevex.config.RolesConfig", "isNetworkAuthoritative"));
    }

    /**
     * Goes through Game.running, so only a Runnable inside a run may call it.
     */
    static Object call(String method) {
        try {
            return Game.running.call("com.almevex.config.RolesConfig", method);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
