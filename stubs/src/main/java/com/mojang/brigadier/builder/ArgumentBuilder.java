// Stand-in for Brigadier's ArgumentBuilder (not Brigadier's code), for running the mod without the game.
// The built tree is the builders themselves.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected abstract T getThis();

    /** Reads this node's word at the cursor, keeping an argument's value; false when it does not match. */
    protected abstract boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /** Walks the nodes word by word; a node the source may not use is hidden. */
    public static <S> Command<S> find(List<? extends ArgumentBuilder<S, ?>> nodes, StringReader reader, S source,
                                      Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!node.requirement.test(source)) continue;
            int start = reader.getCursor();
            try {
                if (node.parse(reader, arguments)) {
                    if (!reader.canRead() && node.command != null) return node.command;
                    if (reader.canRead() && reader.peek() == ' ') {
                        reader.skip();
                        return find(node.children, reader, source, arguments);
                    }
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
            reader.setCursor(start);
        }
        throw error;
    }
}
