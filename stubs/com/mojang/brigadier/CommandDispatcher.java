// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    /**
     * Returns nothing here; Brigadier's register returns the built LiteralCommandNode.
     */
    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs one command line; an unknown command or a refused argument throws with the game's message. */
    public int execute(String input, S source) {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Splits on spaces and fails with IllegalArgumentException, where Brigadier parses with a
        // StringReader and throws the checked CommandSyntaxException.
        for (String word : input.trim().split(" +")) {
            // Takes the first permitted child in registration order, and an argument node matches
            // any word; Brigadier tries a matching literal before arguments.
            node = node.children.stream().filter(c -> c.requirement.test(source) && (c.type != null || c.name.equals(word)))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown or incomplete command: " + input));
            if (node.type != null) arguments.put(node.name, node.type.parse(word));
        }
        if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }
}
