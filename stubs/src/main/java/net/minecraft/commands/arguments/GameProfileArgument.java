// Stand-in for the game's GameProfileArgument (not Minecraft's code), for running the mod without the game.
package net.minecraft.commands.arguments;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;

/** Parses the word as typed; it names online players only when the command runs. */
public class GameProfileArgument implements ArgumentType<String> {
    /** gameProfile */
    public static GameProfileArgument m_94584_() { return new GameProfileArgument(); }

    /** getGameProfiles: @a, or an online player's name with case ignored. */
    public static Collection<GameProfile> m_94590_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String who = context.getArgument(name, String.class);
        List<GameProfile> found = context.getSource().m_81377_().m_6846_().getPlayers().stream()
                .filter(p -> who.equals("@a") || p.getGameProfile().getName().equalsIgnoreCase(who))
                .map(Player::getGameProfile)
                .toList();
        if (found.isEmpty()) throw new CommandSyntaxException("Unknown player");
        return found;
    }

    @Override
    public String parse(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }
}
