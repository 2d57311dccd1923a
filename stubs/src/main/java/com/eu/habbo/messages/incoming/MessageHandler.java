// Stand-in for the emulator, not the real one.
package com.eu.habbo.messages.incoming;

import com.eu.habbo.habbohotel.gameclients.GameClient;

/**
 * An incoming packet of a client; a hook may cancel it.
 */
public class MessageHandler {

    public final GameClient client;
    public final Packet packet;
    public boolean isCancelled;

    public MessageHandler(GameClient client, int... ints) {
        this.client = client;
        this.packet = new Packet(ints);
    }

    /** The packet's body, read int by int. */
    public static class Packet {
        private final int[] ints;
        private int position;

        Packet(int[] ints) {
            this.ints = ints;
        }

        public int readInt() {
            return ints[position++];
        }
    }
}
