// Small working replacement for Brigadier's ArgumentBuilder: a node of a command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    /** Reads this node's part of the input, false where it does not match. */
    public abstract boolean parse(StringReader reader, Map<String, Object> parsed) throws CommandSyntaxException;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() { return arguments; }

    public Command<S> getCommand() { return command; }
}
