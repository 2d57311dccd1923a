// Stand-in for the emulator.
package com.eu.habbo.messages.incoming;

import com.eu.habbo.habbohotel.gameclients.GameClient;

import java.util.stream.IntStream;

/**
 * An incoming packet of a client; a hook may cancel it.
 */
public class MessageHandler {

    public final GameClient client;
    public final Packet packet;
    public boolean isCancelled;

    public MessageHandler(GameClient client, int... ints) {
        this.client = client;
        this.packet = IntStream.of(ints).iterator()::nextInt;
    }

    /** The packet's body, read int by int. */
    public interface Packet {
        int readInt();
    }
}
