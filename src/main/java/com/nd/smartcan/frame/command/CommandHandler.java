/*
 * A static entry point that only forwards to the command's own post, so the threading rules are
 * those of RequestCommand.
 */
package com.nd.smartcan.frame.command;

/**
 * Runs commands: a command runs off the main thread and its callback hears the answer on it.
 */
public final class CommandHandler {

    private CommandHandler() {
    }

    public static <T> void postCommand(RequestCommand<T> command, CommandCallback<T> callback) {
        command.post(callback);
    }
}
