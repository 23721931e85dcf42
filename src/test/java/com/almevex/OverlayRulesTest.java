/*
 * Checks the overlay's fixed rules: ping and TPS colour bands, the split of twenty rows into two
 * columns, and how far scrolling can go.
 */
package com.almevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OverlayRulesTest {
    @BeforeEach
    void clean() throws Exception {
        Game.clean();
    }

    @Test
    void pingColoursAtTheirThresholdsAndForUnknown() throws Exception {
        Game game = Game.run("join A 80", "join B 81", "join C 150", "join D 151", "join Zed -1", "tab");
        // 80 is the last green ping and 150 the last yellow. Zed's -1 is drawn as "0" in grey, and
        // since color keeps the last match and Zed sorts last, this "0" is Zed's.
        assertEquals(List.of("FF55FF55", "FFFFFF55", "FFFFFF55", "FFFF5555", "FFAAAAAA"),
                List.of(game.color("80"), game.color("81"), game.color("150"), game.color("151"), game.color("0")));
    }

    @Test
    void tpsColours() throws Exception {
        Game full = Game.run(OverlayJobsTest.REMOTE, "tick 20", "tab");
        assertEquals("FF55FF55", full.color("20.0 TPS"));
        // At 57 ms a tick the rate is about 1000 / 57 ≈ 17.5 TPS, inside the yellow band.
        Game loaded = Game.run(OverlayJobsTest.REMOTE, "lag 57", "tick 20", "tab");
        double tps = OverlayJobsTest.tps(loaded).get(0);
        assertTrue(tps >= 15 && tps < 19.5, loaded.out);
        assertEquals("FFFFFF55", loaded.color(tps + " TPS"));
    }

    @Test
    void twentyPlayersSplitIntoTwoColumnsOfTen() throws Exception {
        Game game = Game.run(OverlayJobsTest.players(20, "tab").toArray());
        Matcher m = Pattern.compile("\\[draw] \"(P\\d+|Dev)\" (\\d+),").matcher(game.out);
        List<String> xs = m.results().map(r -> r.group(2)).toList();
        // Counts names per x position: twenty rows (Dev and P1..P19) give two distinct x values
        // with ten names each.
        assertEquals(List.of(10L, 10L), List.copyOf(xs.stream()
                .collect(Collectors.groupingBy(x -> x, Collectors.counting())).values()));
    }

    @Test
    void scrollStopsAtTheLastFullPageAndAtTheTop() throws Exception {
        // Offsets go 0, 3, 6 and 9, then clamp at 10 (P18) instead of 12. Scrolling back up gives
        // 7, 4 and 1, then clamps at 0 (Dev) instead of -2.
        Game game = Game.run(OverlayJobsTest.players(70, "tab", "scroll -1", "scroll -1", "scroll -1", "scroll -1",
                "scroll 1", "scroll 1", "scroll 1", "scroll 1").toArray());
        // Sorted: Dev, P1, P10..P19, P2, ...; at most 70 - 60 = 10 rows down.
        assertEquals(List.of("Dev", "P11", "P14", "P17", "P18", "P15", "P12", "P1", "Dev"),
                OverlayJobsTest.firstRows(game));
    }
}
