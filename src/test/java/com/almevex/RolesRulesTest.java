/*
 * Calls RolesConfig and the role table packet directly from the test's own classes. load writes
 * the two JSON files, reloads them and asks for one player's role. The tests check key precedence,
 * colour names, unknown colours, empty files and packet round-trips.
 */
package com.almevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.almevex.config.RolesConfig;
import com.almevex.packet.S2CRoleTablePacket;

import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RolesRulesTest {
    static final UUID ID = UUID.randomUUID();

    @BeforeEach
    void clean() throws Exception {
        Game.clean();
    }

    /**
     * A null argument writes nothing, leaving that file absent after the clean.
     */
    static RolesConfig.RoleResult load(String roles, String users, UUID id, String name) {
        if (roles != null) Game.write(Game.ROLES.resolve("roles.json"), roles);
        if (users != null) Game.write(Game.ROLES.resolve("user_roles.json"), users);
        RolesConfig.reloadFromDisk();
        return RolesConfig.getRoleFor(id, name);
    }

    @Test
    void uuidEntryWinsOverNameEntry() {
        String users = "{\"" + ID + "\": \"ById\", \"Dev\": \"ByName\"}";
        assertEquals("ById", load(null, users, ID, "Dev").roleName());
        // A player whose UUID has no entry falls back to the name key.
        assertEquals("ByName", RolesConfig.getRoleFor(UUID.randomUUID(), "Dev").roleName());
    }

    @Test
    void colourNamesIgnoreCaseAndTakeAliases() {
        String roles = "{\"a\": \"Grey\", \"b\": \"CYAN\", \"c\": \"pink\", \"d\": \"lightblue\", \"e\": \"Purple\"}";
        // The users file names role "A" while roles.json defines "a", yet A still gets GRAY, so
        // role names also match regardless of case.
        load(roles, "{\"A\": \"A\", \"b\": \"b\", \"c\": \"c\", \"d\": \"d\", \"e\": \"e\"}", null, "A");
        assertEquals(ChatFormatting.GRAY, RolesConfig.getRoleFor(null, "A").color());
        assertEquals(ChatFormatting.AQUA, RolesConfig.getRoleFor(null, "b").color());
        assertEquals(ChatFormatting.LIGHT_PURPLE, RolesConfig.getRoleFor(null, "c").color());
        assertEquals(ChatFormatting.AQUA, RolesConfig.getRoleFor(null, "d").color());
        // "lightblue" is an alias for AQUA, as CYAN is; "Purple" maps to DARK_PURPLE and "pink" to
        // LIGHT_PURPLE.
        assertEquals(ChatFormatting.DARK_PURPLE, RolesConfig.getRoleFor(null, "e").color());
    }

    @Test
    void unknownColourLeavesTheRoleWithoutColour() {
        RolesConfig.RoleResult role = load("{\"Odd\": \"orange\"}", "{\"Dev\": \"Odd\"}", null, "Dev");
        assertTrue(role.hasRole());
        // A role whose colour cannot be read still counts as a role; only its colour is null.
        assertNull(role.color());
    }

    @Test
    void missingOrEmptyFilesGiveNoRoles() {
        assertFalse(load(null, null, ID, "Dev").hasRole());
        // Empty files and absent files both leave no role.
        assertFalse(load("", "", ID, "Dev").hasRole());
    }

    @Test
    void roleTablePacketKeepsEveryPair() {
        // Non-ASCII keys and values check that names survive the buffer's UTF-8 strings.
        Map<String, String> colors = Map.of("Админ", "red", "Mod ✦", "aqua");
        Map<String, String> users = Map.of(ID.toString(), "Админ", "Zoë", "Mod ✦");
        FriendlyByteBuf buf = new FriendlyByteBuf();
        S2CRoleTablePacket.encode(new S2CRoleTablePacket(colors, users), buf);
        S2CRoleTablePacket back = S2CRoleTablePacket.decode(buf);
        assertEquals(colors, back.roleColors);
        assertEquals(users, back.userRoles);
        // Nothing is left over, so decode reads exactly what encode wrote.
        assertEquals(0, buf.readableBytes());
    }
}
