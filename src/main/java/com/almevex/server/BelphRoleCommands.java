/*
 * Builds the Brigadier command tree through which a source that passes the level-2 check edits the
 * role table. reload rereads the config, while setrole and clearrole change per-player entries
 * keyed by profile UUID and then call saveUserRoles. Each branch changes RolesConfig first and
 * only then calls RoleSync, so the broadcast packet is built from the updated maps.
 */
package com.almevex.server;

import com.almevex.config.RolesConfig;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;

public final class BelphRoleCommands {
    private BelphRoleCommands() {}

    /**
     * Registers /almevex with reload, setrole and clearrole. Every subcommand ends by
     * broadcasting the full table to all players.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires filter sits on the root literal, so it gates all three subcommands at once.
        dispatcher.register(
                Commands.m_82127_("almevex")
                        .requires(src -> src.m_6761_(2)) // صلاحية المشرفين (مستوى 2)
                        .then(Commands.m_82127_("reload")
                                .executes(ctx -> {
                                    RolesConfig.reloadFromDisk();
                                    // Runs after the reload so the packet is built from the
                                    // freshly read maps.
                                    RoleSync.broadcastToAll(ctx.getSource().m_81377_());
                                    ctx.getSource().m_288197_(() -> Component.m_237113_("AlmeVex: roles reloaded & synced."), true);
                                    // Brigadier takes the returned int as the command result; 1
                                    // counts as one success.
                                    return 1;
                                }))
                        .then(Commands.m_82127_("setrole")
                                .then(Commands.m_82129_("player", GameProfileArgument.m_94584_())
                                        .then(Commands.m_82129_("role", StringArgumentType.string())
                                                .executes(ctx -> {
                                                    // The player argument can resolve to several
                                                    // profiles, so the role is applied to each of them.
                                                    Collection<GameProfile> targets =
                                                            GameProfileArgument.m_94590_(ctx, "player");
                                                    // StringArgumentType.string() accepts one word or a
                                                    // quoted string, so a role name with spaces must be
                                                    // quoted.
                                                    String role = StringArgumentType.getString(ctx, "role");
                                                    targets.forEach(gp -> RolesConfig.setUserRole(gp.getId(), role));
                                                    // Saved once after the loop, not once per target.
                                                    RolesConfig.saveUserRoles();
                                                    // The whole table is sent, not just the changed
                                                    // entries, so every client ends up with the same
                                                    // full copy.
                                                    RoleSync.broadcastToAll(ctx.getSource().m_81377_());
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("AlmeVex: role set & synced."), true);
                                                    return 1;
                                                }))))
                        .then(Commands.m_82127_("clearrole")
                                .then(Commands.m_82129_("player", GameProfileArgument.m_94584_())
                                        .executes(ctx -> {
                                            Collection<GameProfile> targets =
                                                    GameProfileArgument.m_94590_(ctx, "player");
                                            // Each resolved profile's entry is cleared by UUID,
                                            // then saved once below.
                                            targets.forEach(gp -> RolesConfig.clearUserRole(gp.getId()));
                                            RolesConfig.saveUserRoles();
                                            RoleSync.broadcastToAll(ctx.getSource().m_81377_());
                                            ctx.getSource().m_288197_(() -> Component.m_237113_("AlmeVex: role cleared & synced."), true);
                                            return 1;
                                        })))
        );
    }
}
