/*
 * Replaces the player list overlay with a centred, fading panel on the client, and lets the mouse
 * wheel scroll it while it is shown. Each time the PLAYER_LIST overlay is about to render,
 * onOverlayPre advances the fade from frame time, sends one roles request to the server on the
 * frame the open key goes down, measures every column, and draws the background, title, server
 * header, player rows, ping/TPS footer, server footer and scrollbar. onMouseScroll and
 * onOverlayPre share the static fade, scrollOffset and key state. Head textures come from
 * getSkinTexture, which reads the SKIN_CACHE filled by ensureSkinRequested and its callbacks.
 */
package com.almevex.client;

import com.almevex.config.BelphClientConfig;
import com.almevex.config.RolesConfig;
import com.almevex.net.BelphNetwork;
import com.almevex.packet.C2SRequestRolesPacket;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the client event bus only, so both handlers run only on the client.
 */
@Mod.EventBusSubscriber(modid = "almevex", value = Dist.CLIENT)
public final class TabOverlayHandler {
    /**
     * Only static state and handlers, so there are no instances.
     */
    private TabOverlayHandler() {}

    // Tunables (AlmeVex look)
    private static final int MAX_COLS = 4;
    /**
     * A list longer than MAX_COLS * MAX_ROWS_PER_COL (60) switches to a fixed 4x15 grid with
     * scrolling.
     */
    private static final int MAX_ROWS_PER_COL = 15;
    private static final int PADDING = 8;
    private static final int COL_GAP = 16;
    private static final int FOOTER_GAP = 8;
    private static final int SCROLLBAR_WIDTH = 3;
    /**
     * Fade is the fraction of these spans that has passed: full opacity 120 ms after opening,
     * fully hidden 150 ms after release.
     */
    private static final long  FADE_IN_MS       = 120L;
    private static final long  FADE_OUT_MS      = 150L;

    // Title layout
    private static final int TITLE_LINE_GAP = 3;
    /**
     * Vertical spacing above and below the 1 px separator under the title.
     */
    private static final int TITLE_AFTER_LINE_GAP = 4;

    // Avatar + role chip layout
    private static final int HEAD_SIZE = 12;
    /**
     * HEAD_SIZE + HEAD_GAP (18 px) is reserved at the start of each row before the role chip or
     * name.
     */
    private static final int HEAD_GAP  = 6;
    private static final int RADIUS    = 6;
    private static final int SHADOW_OFFSET = 3;

    // Role chip
    private static final int ROLE_PAD_X = 4;
    private static final int ROLE_PAD_Y = 1;
    /**
     * Added only to the width of the widest chip's slot, so names sit this far to the right of it.
     */
    private static final int ROLE_MARGIN_RIGHT = 6;

    // State
    private static float fade = 0f;
    /**
     * Timestamp of the last handled overlay frame; 0 means no frame yet, so the first frame gets a
     * zero delta.
     */
    private static long  lastFrameMs = 0L;
    /**
     * Index of the first shown player; the scroll handler only keeps it at 0 or more, and
     * rendering caps it at total minus capacity.
     */
    private static int scrollOffset = 0;
    /**
     * Key state from the previous frame, kept so the roles request fires once per press and not on
     * every frame.
     */
    private static boolean tabWasDown = false;

    // Skin cache
    private static final Map<UUID, ResourceLocation> SKIN_CACHE = new ConcurrentHashMap<>();
    /**
     * UUIDs whose skin request has started, so a player is not asked for again; entries are only
     * ever added.
     */
    private static final Set<UUID> SKIN_REQ = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Takes wheel input only while the open key is held or the panel is still fading out, and
     * cancels the event so the wheel does nothing else.
     */
    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        boolean openWanted = mc.f_91066_.f_92099_.m_90857_();
        if (!openWanted && !(fade > 0f)) return;

        double delta = event.getScrollDelta();
        if (delta == 0) return;

        // Each notch scrolls 3 rows
        int step = (delta > 0) ? -3 : +3;
        scrollOffset = Math.max(0, scrollOffset + step);

        // Prevent hotbar change, etc.
        event.setCanceled(true);
    }

    /**
     * Draws the replacement panel for the PLAYER_LIST overlay; every other overlay returns at once
     * and is left to run.
     */
    @SubscribeEvent
    public static void onOverlayPre(RenderGuiOverlayEvent.Pre event) {
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_LIST.id())) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        boolean openWanted = mc.f_91066_.f_92099_.m_90857_();
        // Only on the frame the key goes from up to down, and only with a connection, so holding
        // the key sends a single request.
        if (openWanted && !tabWasDown && mc.m_91403_() != null) {
            BelphNetwork.CHANNEL.sendToServer(new C2SRequestRolesPacket());
            RolesConfig.setNetworkPreferred(true); // Tell RolesConfig to prefer network roles
        }
        tabWasDown = openWanted;

        long now = System.currentTimeMillis();
        // On the very first frame lastFrameMs is set to now, giving dt 0 so fade cannot jump from
        // a huge delta.
        if (lastFrameMs == 0L) lastFrameMs = now;
        long dt = now - lastFrameMs;
        lastFrameMs = now;

        // For example, a 60 ms frame while held adds 60/120 = 0.5 to fade, and a 60 ms frame after
        // release takes away 60/150 = 0.4. Both are clamped to the range 0 to 1.
        if (openWanted) fade = Math.min(1f, fade + dt / (float) FADE_IN_MS);
        else            fade = Math.max(0f, fade - dt / (float) FADE_OUT_MS);

        // Once fully closed, the scroll position resets so the next opening starts at the top, and
        // the event stays uncancelled.
        if (!openWanted && !(fade > 0f)) {
            scrollOffset = 0; // reset when fully closed
            return;
        }

        // Cancel the event so vanilla doesn't render its tab list
        event.setCanceled(true);

        // Load roles and settings
        RolesConfig.ensureLoaded();
        // Both settings are read again on every frame, so config changes show up on the next
        // frame.
        boolean showRoleChip = BelphClientConfig.SHOW_ROLE_NAME.get();
        boolean colorNameByRole = BelphClientConfig.COLOR_NAME_BY_ROLE.get();

        // Checked again because the frame can still reach this point with no connection. The event
        // is already cancelled by then, so nothing is drawn.
        ClientPacketListener conn = mc.m_91403_();
        if (conn == null) return;

        // Copy + sort so we don't mutate server list
        List<PlayerInfo> allPlayers = conn.m_105142_().stream()
                .sorted(Comparator.comparing(p -> p.m_105312_().getName(), String.CASE_INSENSITIVE_ORDER))
                .toList();

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = mc.f_91062_;
        int total = allPlayers.size();
        // Every row, server header line and footer line uses this height: the font height plus 3
        // px.
        int lineH = font.f_92710_ + 3;

        // Footer content
        PlayerInfo selfInfo = conn.m_104949_(mc.f_91074_.m_20148_());
        // If no entry matches our own UUID, myPing is -1. The footer then shows "PING N/A MS" and
        // colorForPing picks its negative tier.
        int myPing = (selfInfo != null) ? selfInfo.m_105330_() : -1;
        String leftText   = (myPing >= 0) ? "PING " + myPing + " MS" : "PING N/A MS";
        String tpsStr     = TpsEstimator.getTpsString();
        // A value that does not parse is shown as "N/A". colorForTps still gets the raw string and
        // falls back to its last colour for it.
        String rightText  = (isNumeric(tpsStr) ? tpsStr : "N/A") + " TPS";
        int leftW = font.m_92895_(leftText);
        int sepW = font.m_92895_(" | ");
        int rightW = font.m_92895_(rightText);
        // The three footer parts are placed one after another from centerX - footerW / 2, so
        // together they are centred as one line.
        int footerW = leftW + sepW + rightW;

        // Measure columns
        int nameWidthMax = allPlayers.stream()
                .map(TabOverlayHandler::displayNameString)
                .mapToInt(font::m_92895_).max().orElse(100);

        // Objective support
        Scoreboard scoreboard = (mc.f_91073_ != null) ? mc.f_91073_.m_6188_() : null;
        // With no level or no objective from slot 0, the score column and its 1 px gap are left
        // out of the width and the rows.
        Objective listObjective = (scoreboard != null) ? scoreboard.m_83416_(0) : null;

        int maxScoreWidth = 0;
        // Entries with no name are skipped when measuring; the same score lookup is repeated for
        // each drawn row.
        if (listObjective != null) {
            for (PlayerInfo pi : allPlayers) {
                String playerName = pi.m_105312_() != null ? pi.m_105312_().getName() : "";
                if (!playerName.isEmpty()) {
                    int score = scoreboard.m_83471_(playerName, listObjective).m_83400_();
                    maxScoreWidth = Math.max(maxScoreWidth, font.m_92895_(Integer.toString(score)));
                }
            }
        }

        int maxPingWidth = 0;
        for (PlayerInfo pi : allPlayers) {
            int pingVal = pi.m_105330_();
            // Negative pings are measured and later drawn as "0", so the widest ping width covers
            // what is actually shown.
            maxPingWidth = Math.max(maxPingWidth, font.m_92895_(Integer.toString(Math.max(pingVal, 0))));
        }

        // Calculate role chip width
        int headSlotW = HEAD_SIZE + HEAD_GAP;
        // Stays 0 when chips are off or no player has a role, and then names start right after the
        // head slot. Example: a role name 20 px wide needs 4 + 20 + 4 + 6 = 34.
        int roleChipSlotW = 0;
        if (showRoleChip) {
            for (PlayerInfo pi : allPlayers) {
                String name = displayNameString(pi);
                RolesConfig.RoleResult roleResult = RolesConfig.getRoleFor(pi.m_105312_() != null ? pi.m_105312_().getId() : null, name);
                if (roleResult.hasRole()) {
                    int w = ROLE_PAD_X + font.m_92895_(roleResult.roleName()) + ROLE_PAD_X + ROLE_MARGIN_RIGHT;
                    roleChipSlotW = Math.max(roleChipSlotW, w);
                }
            }
        }

        // Column/row layout
        boolean needScroll;
        int rowsVisible, cols;
        // Examples: 20 players gives cols = ceil(20/15) = 2 and rowsVisible = ceil(20/2) = 10. 70
        // players gives the full 4x15 grid with scrolling. 0 players gives a 1x1 grid holding an
        // empty sublist.
        needScroll = total > (MAX_COLS * MAX_ROWS_PER_COL);
        if (needScroll) {
            cols = MAX_COLS;
            rowsVisible = MAX_ROWS_PER_COL;
        } else {
            cols = Math.min(MAX_COLS, Math.max(1, (int)Math.ceil(total / (double)MAX_ROWS_PER_COL)));
            rowsVisible = Math.max(1, Math.min(MAX_ROWS_PER_COL, (int)Math.ceil(total / (double)Math.max(1, cols))));
        }

        int capacity = cols * rowsVisible;
        int maxStart = Math.max(0, total - capacity);
        // The clamp is stored, not just applied to this frame. If the list shrinks from 70 to 65
        // players, an offset of 10 becomes 5, and the next notch up then moves from 5.
        if (scrollOffset > maxStart) scrollOffset = maxStart;

        int startIndex = Math.max(0, Math.min(scrollOffset, maxStart));
        // A view onto the sorted copy, holding at most capacity entries starting at the scroll
        // offset.
        List<PlayerInfo> players = allPlayers.subList(startIndex, Math.min(startIndex + capacity, total));

        // Request skins for visible players
        for (PlayerInfo pi : players) ensureSkinRequested(pi);

        // Example: names up to 60 px, a 34 px chip slot, no objective and pings up to 12 px give
        // 18 + 34 + 60 + 1 + 12 = 125.
        int colW = headSlotW + (showRoleChip ? roleChipSlotW : 0) + nameWidthMax;
        if (listObjective != null) colW += 1 + maxScoreWidth;
        colW += 1 + maxPingWidth;

        int columnsInnerW = cols * colW + (cols - 1) * COL_GAP;
        // The scrollbar takes its 3 px width plus 2 px of space, and only when scrolling. The
        // footer, header and title widths below can only widen the box.
        int innerW = columnsInnerW + (needScroll ? SCROLLBAR_WIDTH + 2 : 0);
        innerW = Math.max(innerW, footerW);

        // Get header and footer from ORIGINAL PlayerTabOverlay using reflection
        Component serverHeaderComp = null;
        Component serverFooterComp = null;
        // Reads the server-sent header and footer from the vanilla tab overlay's private fields.
        // Any failure leaves both null, and the panel is drawn without them.
        try {
            net.minecraft.client.gui.components.PlayerTabOverlay tabList = mc.f_91065_.m_93088_();
            java.lang.reflect.Field headerField = tabList.getClass().getDeclaredField("header");
            java.lang.reflect.Field footerField = tabList.getClass().getDeclaredField("footer");
            headerField.setAccessible(true);
            footerField.setAccessible(true);
            serverHeaderComp = (Component) headerField.get(tabList);
            serverFooterComp = (Component) footerField.get(tabList);
        } catch (Exception e) {
            // Fallback: if reflection fails, just proceed without server header/footer
        }

        int headerLinesCount = 0;
        int footerLinesCount = 0;
        int headerTextWidth = 0;
        int footerTextWidth = 0;

        // Only the plain text is split on newlines for measuring and drawing. Each line's width
        // can widen the box.
        if (serverHeaderComp != null && !serverHeaderComp.getString().isEmpty()) {
            String[] headerLines = serverHeaderComp.getString().split("\n");
            headerLinesCount = headerLines.length;
            for (String line : headerLines) {
                headerTextWidth = Math.max(headerTextWidth, font.m_92895_(line));
            }
            innerW = Math.max(innerW, headerTextWidth);
        }

        if (serverFooterComp != null && !serverFooterComp.getString().isEmpty()) {
            String[] footerLines = serverFooterComp.getString().split("\n");
            footerLinesCount = footerLines.length;
            for (String line : footerLines) {
                footerTextWidth = Math.max(footerTextWidth, font.m_92895_(line));
            }
            innerW = Math.max(innerW, footerTextWidth);
        }

        String title = "Players Online (" + total + ")";
        int titleW = font.m_92895_(title);
        innerW = Math.max(innerW, titleW);

        // Vertical stack height / positions
        int listAreaHeight = rowsVisible * lineH;
        // Title line, gap, 1 px rule, gap, then, only when a server header exists, its lines plus
        // PADDING below them.
        int headerAreaHeight = font.f_92710_
                + TITLE_LINE_GAP
                + 1 // line
                + TITLE_AFTER_LINE_GAP
                + (headerLinesCount > 0 ? headerLinesCount * lineH + PADDING : 0); // Server header space
        int serverFooterAreaHeight = (footerLinesCount > 0 ? PADDING + footerLinesCount * lineH : 0);

        int boxW = PADDING * 2 + innerW;
        // FOOTER_GAP and lineH are the gap and the single line of the ping/TPS footer, drawn at
        // listAreaY + listAreaHeight + FOOTER_GAP.
        int boxH = PADDING * 2 + headerAreaHeight + listAreaHeight + FOOTER_GAP + lineH + serverFooterAreaHeight;
        int sw = event.getWindow().m_85445_();
        int sh = event.getWindow().m_85446_();
        int x = (sw - boxW) / 2;
        // The box is centred across the screen and sits one sixth of the spare height from the
        // top, never closer than 6 px.
        int y = Math.max(6, (sh - boxH) / 6);
        int centerX = x + boxW / 2;

        // Draw AlmeVex background
        drawDropShadow(graphics, x, y, boxW, boxH, fade);
        // Drawn after the shadow so the panel covers it. Both colours have their alpha scaled by
        // fade like everything else here.
        graphics.m_280024_(x, y, x + boxW, y + boxH,
                mulAlpha(0xCC101012, fade),
                mulAlpha(0xCC0A0A0C, fade));
        drawRoundedBorder(graphics, x, y, boxW, boxH, RADIUS, mulAlpha(0x66FFFFFF, fade));

        int currentY = y + PADDING;

        // Title and separator line
        graphics.m_280056_(font, title, centerX - titleW / 2, currentY, mulAlpha(0xFFE0E0E0, fade), true);
        currentY += font.f_92710_ + TITLE_LINE_GAP;
        // The rule spans the box inside its padding on both sides.
        graphics.m_280656_(x + PADDING, x + boxW - PADDING, currentY, mulAlpha(0x44FFFFFF, fade));
        currentY += TITLE_AFTER_LINE_GAP;

        // Render server header if present
        if (serverHeaderComp != null && headerLinesCount > 0) {
            // The header colour comes from a TextColor read from the component, or, if that is
            // null, from the first element of its m_7360_() list. Without either, a default is
            // used, and one colour is applied to every header line.
            int hdrColor = mulAlpha(0xFFDDDDDD, fade);
            net.minecraft.network.chat.TextColor styleColor = serverHeaderComp.m_7383_().m_131135_();
            if (styleColor == null && !serverHeaderComp.m_7360_().isEmpty()) {
                styleColor = serverHeaderComp.m_7360_().get(0).m_7383_().m_131135_();
            }
            if (styleColor != null) {
                hdrColor = mulAlpha(styleColor.m_131265_(), fade);
            }
            for (String line : serverHeaderComp.getString().split("\n")) {
                graphics.m_280056_(font, line, centerX - font.m_92895_(line) / 2, currentY, hdrColor, true);
                currentY += lineH;
            }
            currentY += PADDING;
        }

        // Player list
        int listAreaY = currentY;
        // Last pixel row of the list area; the column separators and scrollbar track end here.
        int listAreaBottomY = listAreaY + listAreaHeight - 1;

        int defaultNameColor = mulAlpha(0xFFDDDDDD, fade);
        int selfBgColor = mulAlpha(0x33FFFFFF, fade);

        // Centres the block of columns when the title, header or footer made innerW wider than the
        // columns need. Otherwise it is 0.
        int leftOffset = Math.max(0, (innerW - (cols * colW + (cols - 1) * COL_GAP + (needScroll ? SCROLLBAR_WIDTH + 2 : 0))) / 2);
        int firstColX = x + PADDING + leftOffset;

        for (int c = 0; c < cols; c++) {
            for (int r = 0; r < rowsVisible; r++) {
                // Fills each column top to bottom before the next. With 10 rows, column 1 row 0 is
                // entry 10; the break stops a short last column.
                int index = c * rowsVisible + r;
                if (index >= players.size()) break;
                PlayerInfo info = players.get(index);

                String rawName = displayNameString(info);
                String nameClipped = trimToWidth(rawName, nameWidthMax, font);

                int rowX = firstColX + c * (colW + COL_GAP);
                int rowY = listAreaY + r * lineH;

                // Self row background
                if (selfInfo != null && info.m_105312_().getId().equals(selfInfo.m_105312_().getId())) {
                    // Highlights our own row, reaching 2 px past the column on both sides and 1 px
                    // above and below the text.
                    graphics.m_280509_(rowX - 2, rowY - 1, rowX + colW + 2, rowY + font.f_92710_ + 1, selfBgColor);
                }

                // Head
                int nameBaseX = rowX + headSlotW;
                ResourceLocation skin = getSkinTexture(info);
                // Centres the head in the row height, then lifts it 1 px. The max keeps the offset
                // at 0 or more if the head is taller than the row.
                int headY = rowY + Math.max(0, (lineH - HEAD_SIZE) / 2) - 1;
                drawPlayerHead(graphics, skin, rowX, headY, HEAD_SIZE);

                // Role chip
                RolesConfig.RoleResult roleResult = RolesConfig.getRoleFor(info.m_105312_() != null ? info.m_105312_().getId() : null, rawName);
                // Names start after the full chip slot whether or not this player has a chip, so
                // names line up across all rows.
                int nameStartX = nameBaseX + (showRoleChip ? roleChipSlotW : 0);
                if (showRoleChip && roleResult.hasRole()) {
                    String roleText = roleResult.roleName();
                    int roleW = font.m_92895_(roleText);
                    int chipW = ROLE_PAD_X + roleW + ROLE_PAD_X;
                    int chipH = font.f_92710_ + ROLE_PAD_Y * 2;
                    int chipX = nameBaseX;
                    int chipY = rowY - 1;

                    graphics.m_280509_(chipX, chipY, chipX + chipW, chipY + chipH, mulAlpha(0x22000000, fade));
                    drawRoundedBorder(graphics, chipX, chipY, chipW, chipH, 3, mulAlpha(0x55FFFFFF, fade));

                    // Role colours are made fully opaque before fade scales them, so the chip text
                    // fades like the rest.
                    int roleTextColor = (roleResult.color() != null) ? mulAlpha(0xFF000000 | roleResult.color().m_126665_(), fade) : defaultNameColor;
                    graphics.m_280056_(font, roleText, chipX + ROLE_PAD_X, rowY, roleTextColor, true);
                }

                // Name with role color support
                int nameColor = defaultNameColor;
                // The name uses the role colour only when that option is on and the role has a
                // colour; otherwise it keeps the default.
                if (colorNameByRole && roleResult.hasRole() && roleResult.color() != null) {
                    nameColor = mulAlpha(0xFF000000 | roleResult.color().m_126665_(), fade);
                }
                graphics.m_280056_(font, nameClipped, nameStartX, rowY, nameColor, true);

                // Score (if objective)
                if (listObjective != null) {
                    String playerName = info.m_105312_() != null ? info.m_105312_().getName() : "";
                    String scoreStr = "";
                    if (!playerName.isEmpty()) {
                        int score = scoreboard.m_83471_(playerName, listObjective).m_83400_();
                        scoreStr = Integer.toString(score);
                    }
                    // Right-aligns the score in the slot that follows the name column and its 1 px
                    // gap. Empty names draw an empty string there.
                    int scoreX = nameStartX + nameWidthMax + 1 + (maxScoreWidth - font.m_92895_(scoreStr));
                    graphics.m_280056_(font, scoreStr, scoreX, rowY, defaultNameColor, true);
                }

                // Ping
                int pingVal = info.m_105330_();
                String pingStr = Integer.toString(Math.max(pingVal, 0));
                int pingColor = mulAlpha(colorForPing(pingVal), fade);
                // Right-aligns the ping after the name and optional score slots. Colour is based
                // on the raw value, so a negative ping shows "0" in the negative tier.
                int pingX = nameStartX + nameWidthMax + (listObjective != null ? 1 + maxScoreWidth : 0) + 1 + (maxPingWidth - font.m_92895_(pingStr));
                graphics.m_280056_(font, pingStr, pingX, rowY, pingColor, true);
            }
        }

        // Column separators
        if (cols > 1) {
            int colSepColor = mulAlpha(0x22FFFFFF, fade);
            for (int c = 1; c < cols; c++) {
                // Each separator runs down the middle of a gap: colW + 8 px past the start of the
                // column to its left.
                int sepX = firstColX + (c - 1) * (colW + COL_GAP) + colW + (COL_GAP / 2);
                graphics.m_280315_(sepX, listAreaY, listAreaBottomY, colSepColor);
            }
        }

        // Center modFooter
        int modFooterY = listAreaY + listAreaHeight + FOOTER_GAP;
        // Three separate draws give each part its own colour: ping tier, fixed separator, TPS
        // tier.
        graphics.m_280056_(font, leftText, centerX - footerW / 2, modFooterY, mulAlpha(colorForPing(myPing), fade), true);
        graphics.m_280056_(font, " | ", centerX - footerW / 2 + leftW, modFooterY, mulAlpha(0xFFB0B0B0, fade), true);
        graphics.m_280056_(font, rightText, centerX - footerW / 2 + leftW + sepW, modFooterY, mulAlpha(colorForTps(tpsStr), fade), true);

        // Render server footer
        if (serverFooterComp != null && footerLinesCount > 0) {
            int footerColorInt = mulAlpha(0xFFDDDDDD, fade);
            net.minecraft.network.chat.TextColor styleColor = serverFooterComp.m_7383_().m_131135_();
            if (styleColor == null && !serverFooterComp.m_7360_().isEmpty()) {
                styleColor = serverFooterComp.m_7360_().get(0).m_7383_().m_131135_();
            }
            if (styleColor != null) {
                footerColorInt = mulAlpha(styleColor.m_131265_(), fade);
            }
            // The server footer starts one footer line plus FOOTER_GAP below the ping/TPS line.
            int footerStartY = modFooterY + lineH + FOOTER_GAP;
            for (String line : serverFooterComp.getString().split("\n")) {
                graphics.m_280056_(font, line, centerX - font.m_92895_(line) / 2, footerStartY, footerColorInt, true);
                footerStartY += lineH;
            }
        }

        // Scrollbar indicator
        if (needScroll) {
            int trackX = x + PADDING + innerW - SCROLLBAR_WIDTH - 1;
            int trackTop = listAreaY;
            int trackBottom = listAreaBottomY;
            int trackH = Math.max(1, trackBottom - trackTop);

            // Example: 70 entries with capacity 60 give a thumb 60/70 of the track (at least 12
            // px). At startIndex 10 of a possible 10, the thumb sits at the bottom.
            double ratio = Math.min(1.0, capacity / (double)total);
            int thumbH = Math.max(12, (int)(trackH * ratio));
            int maxThumbTravel = Math.max(1, trackH - thumbH);
            int thumbMaxStart = Math.max(1, total - capacity);
            int thumbY = trackTop + (int)(maxThumbTravel * (startIndex / (double)thumbMaxStart));

            graphics.m_280509_(trackX, trackTop, trackX + SCROLLBAR_WIDTH, trackBottom, mulAlpha(0x33000000, fade));
            graphics.m_280509_(trackX, thumbY, trackX + SCROLLBAR_WIDTH, thumbY + thumbH, mulAlpha(0x66FFFFFF, fade));
        }
    }

    // ==== Helpers ====
    private static void ensureSkinRequested(PlayerInfo info) {
        // Starts at most one skin request per UUID and skips players already cached; callbacks
        // store only SKIN results in SKIN_CACHE. The id goes into SKIN_REQ before the call. If the
        // direct call throws, the same request is made through registerSkins found by reflection,
        // using a proxy callback.
        if (info.m_105312_() == null) return;
        UUID id = info.m_105312_().getId();
        if (id == null || SKIN_CACHE.containsKey(id) || SKIN_REQ.contains(id)) return;

        try {
            SkinManager sm = Minecraft.m_91087_().m_91109_();
            SKIN_REQ.add(id);
            sm.m_118817_(
                    info.m_105312_(),
                    (type, location, tex) -> {
                        if (type == MinecraftProfileTexture.Type.SKIN && location != null) {
                            SKIN_CACHE.put(id, location);
                        }
                    },
                    false
            );
        } catch (Throwable t) {
            try {
                SkinManager sm = Minecraft.m_91087_().m_91109_();
                Class<?> cbClass = Class.forName("net.minecraft.client.resources.SkinManager$SkinTextureCallback");
                Method registerMethod = sm.getClass().getMethod("registerSkins", GameProfile.class, cbClass, boolean.class);
                Object proxy = java.lang.reflect.Proxy.newProxyInstance(
                        cbClass.getClassLoader(),
                        new Class[]{cbClass},
                        (proxyObj, method, args) -> {
                            // The proxy handles only onSkinTextureAvailable calls whose first
                            // argument reads as "SKIN" and whose second is a ResourceLocation.
                            // Every call, handled or not, returns null.
                            if ("onSkinTextureAvailable".equals(method.getName()) && args != null && args.length >= 2) {
                                String typeName = String.valueOf(args[0]);
                                if ("SKIN".equalsIgnoreCase(typeName) && args[1] instanceof ResourceLocation rl) {
                                    SKIN_CACHE.put(id, rl);
                                }
                            }
                            return null;
                        }
                );
                SKIN_REQ.add(id);
                registerMethod.invoke(sm, info.m_105312_(), proxy, Boolean.FALSE);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Prefers the tab-list name component's text, then the profile name, then "<unknown>". Sorting
     * and layout use the profile name, but width measuring and drawing use this string.
     */
    private static String displayNameString(PlayerInfo pi) {
        Component tabName = pi.m_105342_();
        if (tabName != null) return tabName.getString();
        return pi.m_105312_() != null ? pi.m_105312_().getName() : "<unknown>";
    }

    /**
     * Returns the text unchanged when it fits. Otherwise it cuts the text to maxW minus the width
     * of "..." (never below 0) and adds the dots, so the result fits within maxW.
     */
    private static String trimToWidth(String text, int maxW, Font font) {
        if (font.m_92895_(text) <= maxW) return text;
        final String dots = "...";
        String cut = font.m_92834_(text, Math.max(0, maxW - font.m_92895_(dots)));
        return cut + dots;
    }

    /**
     * Scales only the top alpha byte by a clamped to 0..1 and keeps RGB. Example: alpha 0xFF at
     * fade 0.5 gives (int) 127.5 = 127.
     */
    private static int mulAlpha(int color, float a) {
        int alpha = (color >>> 24) & 0xFF;
        alpha = (int)(alpha * Math.max(0f, Math.min(1f, a)));
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Four tiers: negative (unknown), up to 80, 81 to 150, and above 150. Example: 80 ms falls in
     * the second tier, 81 ms in the third.
     */
    private static int colorForPing(int ms) {
        if (ms < 0) return 0xFFAAAAAA;
        if (ms <= 80) return 0xFF55FF55;
        if (ms <= 150) return 0xFFFFFF55;
        return 0xFFFF5555;
    }

    /**
     * Tiers are 19.5 and up, 15.0 up to 19.5, and below 15.0. Anything unparsable gets the last
     * colour; for example "18.2" lands in the middle tier.
     */
    private static int colorForTps(String tpsStr) {
        try {
            double tps = Double.parseDouble(tpsStr);
            if (tps >= 19.5) return 0xFF55FF55;
            if (tps >= 15.0) return 0xFFFFFF55;
            return 0xFFFF5555;
        } catch (NumberFormatException e) {
            return 0xFFAAAAAA;
        }
    }

    /**
     * True when Double.parseDouble accepts the string; any exception, and null, give false.
     */
    private static boolean isNumeric(String s) {
        if (s == null) return false;
        try { Double.parseDouble(s); return true; } catch (Exception e) { return false; }
    }

    /**
     * Tries in order: our own player's texture from mc.f_91074_, the cache, then reflective
     * getSkinLocation, getSkin().texture() and getSkin().getTexture(). Any reflective hit is
     * cached. If nothing works, it starts a request and returns DefaultPlayerSkin's result for the
     * id, or for a fixed UUID when the id is missing.
     */
    private static ResourceLocation getSkinTexture(PlayerInfo info) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && info.m_105312_() != null && info.m_105312_().getId().equals(mc.f_91074_.m_20148_())) {
            return mc.f_91074_.m_108560_();
        }
        UUID id = info.m_105312_() != null ? info.m_105312_().getId() : null;
        if (id != null) {
            ResourceLocation cached = SKIN_CACHE.get(id);
            if (cached != null) return cached;
        }
        try {
            Method m = info.getClass().getMethod("getSkinLocation");
            Object rl = m.invoke(info);
            if (rl instanceof ResourceLocation r) {
                if (id != null) SKIN_CACHE.put(id, r);
                return r;
            }
        } catch (Throwable ignored) {}
        try {
            Method m = info.getClass().getMethod("getSkin");
            Object skinObj = m.invoke(info);
            if (skinObj != null) {
                try {
                    Method textureMethod = skinObj.getClass().getMethod("texture");
                    Object rl = textureMethod.invoke(skinObj);
                    if (rl instanceof ResourceLocation r) {
                        if (id != null) SKIN_CACHE.put(id, r);
                        return r;
                    }
                } catch (Throwable ignored) {
                    try {
                        Method getTextureMethod = skinObj.getClass().getMethod("getTexture");
                        Object textureObj = getTextureMethod.invoke(skinObj);
                        if (textureObj instanceof ResourceLocation texRes) {
                            if (id != null) SKIN_CACHE.put(id, texRes);
                            return texRes;
                        }
                    } catch (Throwable ignored2) {}
                }
            }
        } catch (Throwable ignored) {}
        if (id != null) ensureSkinRequested(info);
        return DefaultPlayerSkin.m_118627_(id != null ? id : new UUID(0, 0));
    }

    private static void drawPlayerHead(GuiGraphics graphics, ResourceLocation skin, int x, int y, int size) {
        // Copies the 8x8 region at (8, 8) of a 64x64 texture, scaled to size. It then draws the
        // 8x8 region at (40, 8) over the same square, so transparent pixels in the second show the
        // first.
        graphics.m_280411_(skin, x, y, size, size, 8.0F, 8.0F, 8, 8, 64, 64);
        graphics.m_280411_(skin, x, y, size, size, 40.0F, 8.0F, 8, 8, 64, 64);
    }

    private static void drawRoundedBorder(GuiGraphics graphics, int x, int y, int w, int h, int r, int color) {
        // Each edge stops r px short of both corners, leaving the corners open. Example: w 100 and
        // r 6 draw the top edge from x + 6 to x + 93.
        graphics.m_280656_(x + r, x + w - 1 - r, y, color);
        graphics.m_280656_(x + r, x + w - 1 - r, y + h - 1, color);
        graphics.m_280315_(x, y + r, y + h - 1 - r, color);
        graphics.m_280315_(x + w - 1, y + r, y + h - 1 - r, color);
    }

    private static void drawDropShadow(GuiGraphics graphics, int x, int y, int w, int h, float fade) {
        // A translucent copy of the box, offset 3 px right and down. It is drawn first so the
        // panel covers all of it except the right and bottom strips.
        graphics.m_280509_(x + SHADOW_OFFSET, y + SHADOW_OFFSET,
                x + w + SHADOW_OFFSET, y + h + SHADOW_OFFSET, mulAlpha(0x33000000, fade));
    }
}
