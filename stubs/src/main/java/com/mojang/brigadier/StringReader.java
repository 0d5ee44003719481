// Small working replacement for Brigadier's StringReader: a cursor over a command's input.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public String getRemaining() { return string.substring(cursor); }

    public boolean canRead() { return cursor < string.length(); }

    public char peek() { return string.charAt(cursor); }

    public void skip() { cursor++; }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    /** A "quoted string", with \" and \\ inside it, or an unquoted word. */
    public String readString() throws CommandSyntaxException {
        // Only a double quote opens a quoted string here. Brigadier also accepts a single quote,
        // which here ends an unquoted read at once and gives an empty string.
        if (!canRead() || peek() != '"') {
            int start = cursor;
            while (canRead() && isAllowedInUnquotedString(peek())) skip();
            return string.substring(start, cursor);
        }
        StringBuilder result = new StringBuilder();
        boolean escaped = false;
        for (skip(); canRead(); ) {
            char c = string.charAt(cursor++);
            if (escaped) {
                if (c != '"' && c != '\\') throw new CommandSyntaxException("Invalid escape sequence '" + c + "' in quoted string", cursor - 1);
                result.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == '"') {
                return result.toString();
            } else {
                result.append(c);
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string", cursor);
    }
}
