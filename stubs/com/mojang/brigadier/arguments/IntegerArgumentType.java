// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public record IntegerArgumentType(int minimum) {
    public static IntegerArgumentType integer(int min) {
        return new IntegerArgumentType(min);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    /**
     * Parses a whole word with Integer.parseInt, so non-numeric text throws NumberFormatException,
     * and no maximum is checked. Brigadier reads from a StringReader and throws
     * CommandSyntaxException, also above the maximum.
     */
    public Integer parse(String word) {
        int value = Integer.parseInt(word);
        if (value < minimum) throw new IllegalArgumentException("Integer must not be less than " + minimum + ", found " + value);
        return value;
    }
}
