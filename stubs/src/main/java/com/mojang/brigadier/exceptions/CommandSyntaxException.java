// Small working replacement for Brigadier's CommandSyntaxException: a message and where in the input it arose.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final int cursor;

    public CommandSyntaxException(String message, int cursor) {
        super(message);
        this.cursor = cursor;
    }

    public int getCursor() { return cursor; }
}
