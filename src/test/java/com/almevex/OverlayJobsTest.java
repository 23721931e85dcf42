/*
 * Drives the client's tab overlay through launcher scripts and reads the drawn output back.
 * players builds the join lines, while firstRows and tps pull values out of each frame. Each test
 * then checks layout, colours, scrolling or TPS, starting from an emptied game directory.
 */
package com.almevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client's jobs, run from the launcher. */
class OverlayJobsTest {
    /**
     * Passed as the launcher's arguments; with it the footer shows N/A until a server TPS packet
     * arrives.
     */
    static final String[] REMOTE = {"--remote"};

    @BeforeEach
    void clean() throws Exception {
        Game.clean();
    }

    /** Dev and P1..P{n-1}, each Pi with ping 3i. */
    static List<Object> players(int n, String... then) {
        List<Object> lines = new ArrayList<>();
        // Starts at 1 because Dev is the player the launcher already has, so n counts Dev too; n =
        // 70 gives P1..P69 with pings 3 to 207.
        for (int i = 1; i < n; i++) lines.add("join P" + i + " " + 3 * i);
        lines.addAll(List.of(then));
        return lines;
    }

    /** The first name of each frame's list. */
    static List<String> firstRows(Game game) {
        // Takes the drawn line right after each "Players Online (N)" title, so it gives a player's
        // name only where no header text is set.
        Matcher m = Pattern.compile("Players Online \\(\\d+\\)\"[^\n]*\n\\[draw] \"(\\w+)\"").matcher(game.out);
        List<String> names = new ArrayList<>();
        while (m.find()) names.add(m.group(1));
        return names;
    }

    static List<Double> tps(Game game) {
        // "N/A TPS" does not match the digit pattern, so frames without a value are left out of
        // the list.
        Matcher m = Pattern.compile("\\[draw] \"([\\d.]+) TPS\"").matcher(game.out);
        List<Double> values = new ArrayList<>();
        while (m.find()) values.add(Double.parseDouble(m.group(1)));
        return values;
    }

    @Test
    void tabListShowsPlayersRolesScoresAndServerText() throws Exception {
        Game.write(Game.ROLES.resolve("roles.json"), "{\"Admin\": \"red\"}");
        Game.write(Game.ROLES.resolve("user_roles.json"), "{\"carl\": \"Admin\"}");
        Game.write(Game.DIR.resolve("config/almevex-client.toml"), "[roles]\nshowRoleName = true\n");
        Game game = Game.run("join carl 200", "join bea 90", "join Alex 20", "score bea 42",
                "header Welcome\\nto the server", "footer Have fun", "tab", "untab");
        // Four players means Dev plus the three joined; cutting here skips earlier output.
        String frame = game.out.substring(game.out.indexOf("Players Online (4)"));
        // Rows go in case-insensitive name order (Alex, bea, carl, Dev). A score follows its
        // player and a role label comes before its player's name. The \n in the header splits it
        // into two drawn lines.
        assertTrue(frame.matches("(?s)[^\n]*\n\\[draw] \"Welcome\".*\"to the server\".*\"Alex\".*\"bea\".*\"42\".*"
                + "\"Admin\".*\"carl\".*\"Dev\".*\"PING 0 MS\".*\" \\| \".*\"20.0 TPS\".*\"Have fun\".*"), frame);
        assertEquals("FFFF5555", game.color("Admin"));
        assertEquals("FFFF5555", game.color("carl"));
        assertEquals("FFFF5555", game.color("200"));
        // Faded out: nothing drawn at the end.
        assertTrue(game.out.contains("[game] 0 strings drawn"), game.out);
    }

    @Test
    void wheelMovesThreeRowsWhileShownAndPassesThroughOtherwise() throws Exception {
        // Sorted rows start Dev, P1, P10, P11, so one notch down moves the top row from index 0 to
        // 3, which is P11. The second wheel turn comes after untab and reaches the game instead.
        Game game = Game.run(players(70, "tab", "scroll -1", "untab", "scroll 1").toArray());
        assertEquals(List.of("Dev", "P11"), firstRows(game));
        assertTrue(game.out.contains("scroll passed through"), game.out);
    }

    @Test
    void remoteFooterShowsTheServerTps() throws Exception {
        // lag 100 holds each server tick near 100 ms, about 10 TPS; the first tab comes before any
        // server packet, so it shows N/A.
        Game game = Game.run(REMOTE, "tab", "lag 100", "tick 20", "tab");
        assertEquals("FFAAAAAA", game.color("N/A TPS"));
        double tps = tps(game).get(0);
        assertTrue(tps > 8 && tps <= 10, game.out);
        // The key is built with Double.toString, so it must match how the overlay prints the
        // value; a rate this low is drawn red.
        assertEquals("FFFF5555", game.color(tps + " TPS"));
    }

    @Test
    void singleplayerTpsFollowsTheServerStepByStepExceptWhilePaused() throws Exception {
        // One slow tick drops the rate below 20, and eleven more bring it lower but still above
        // 10. Eleven ticks with the mod list open leave it unchanged.
        Game game = Game.run("lag 100", "tick 1", "tab", "untab", "tick 11", "tab", "untab",
                "mods", "tick 11", "esc", "tab");
        List<Double> tps = tps(game);
        assertTrue(tps.get(0) < 20 && tps.get(1) < tps.get(0) && tps.get(1) > 10, game.out);
        assertEquals(tps.get(1), tps.get(2));
    }

    @Test
    void remoteTpsIsForgottenOnLogout() throws Exception {
        Game game = Game.run(REMOTE, "tick 20");
        assertTrue(game.out.contains("S2CServerTpsPacket -> Dev"));
        // Runs after the launcher has returned and the player has left; the run's class loader
        // still holds its static state.
        assertEquals("N/A", game.call("com.almevex.client.TpsEstimator", "getTpsString"));
    }
}
