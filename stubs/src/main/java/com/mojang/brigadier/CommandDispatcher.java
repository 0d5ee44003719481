// Small working replacement for Brigadier's CommandDispatcher: registers literal trees and runs input on them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Roots with the same name are kept apart rather than merged as in Brigadier, and the first
     * one registered wins.
     */
    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> nodes = roots;
        while (true) {
            int start = reader.getCursor();
            ArgumentBuilder<S, ?> matched = null;
            for (ArgumentBuilder<S, ?> node : nodes) {
                reader.setCursor(start);
                // This takes the first match in registration order and never backtracks, whereas
                // Brigadier tries every matching child and keeps the best parse.
                if (node.parse(reader, arguments)) {
                    matched = node;
                    break;
                }
            }
            if (matched == null) throw new CommandSyntaxException(start == 0 ? "Unknown command" : "Incorrect argument for command", start);
            if (reader.canRead() && reader.peek() != ' ') {
                throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader.getCursor());
            }
            if (!reader.canRead()) {
                if (matched.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", reader.getCursor());
                return matched.getCommand().run(new CommandContext<>(source, arguments));
            }
            reader.skip();
            nodes = matched.getArguments();
        }
    }
}
