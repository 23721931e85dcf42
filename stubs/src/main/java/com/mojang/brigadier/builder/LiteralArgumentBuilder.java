// Stand-in for Brigadier's LiteralArgumentBuilder (not Brigadier's code), for running the mod without the game.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    @Override
    protected LiteralArgumentBuilder<S> getThis() { return this; }

    @Override
    protected boolean parse(StringReader reader, Map<String, Object> arguments) {
        return literal.equals(reader.readUnquotedString());
    }
}
