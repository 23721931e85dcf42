// Stand-in for Brigadier's CommandSyntaxException (not Brigadier's code), for running the mod without the game.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
