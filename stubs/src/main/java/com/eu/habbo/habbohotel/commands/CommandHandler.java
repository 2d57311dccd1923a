// Stand-in for the emulator.
package com.eu.habbo.habbohotel.commands;

import com.eu.habbo.habbohotel.gameclients.GameClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the commands and runs the one a chat line names.
 */
public class CommandHandler {

    private static final List<Command> COMMANDS = new ArrayList<>();

    /** Replaces a command of the same class, even from another class loader. */
    public static void addCommand(Command command) {
        COMMANDS.removeIf(old -> old.getClass().getName().equals(command.getClass().getName()));
        COMMANDS.add(command);
    }

    /** A line starting with ':' runs the command that has its first word as a key. */
    public static void handleCommand(GameClient client, String line) throws Exception {
        if (!line.startsWith(":")) {
            return;
        }
        final var words = line.substring(1).split(" ");
        for (final var command : COMMANDS) {
            if (Arrays.asList(command.keys).contains(words[0])) {
                command.handle(client, words);
            }
        }
    }
}
