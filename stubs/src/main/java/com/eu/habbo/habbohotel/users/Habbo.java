// Stand-in for the emulator.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A user, whose whispers are written to the stream that stands for its client.
 */
public class Habbo {

    private final PrintStream client;
    private final HabboStats habboStats = new HabboStats();
    private final HabboInfo habboInfo = new HabboInfo();

    public Habbo(PrintStream client) {
        this.client = client;
    }

    /**
     * Prints the text to the stream, where the real Habbo sends a whisper packet to its client.
     */
    public void whisper(String message) {
        client.println(message);
    }

    public void whisper(String message, RoomChatMessageBubbles bubble) {
        client.println("[" + bubble + "] " + message);
    }

    public HabboStats getHabboStats() {
        return habboStats;
    }

    public HabboInfo getHabboInfo() {
        return habboInfo;
    }

    public static class HabboStats {
        public final Map<String, Object> cache = new HashMap<>();
    }

    public static class HabboInfo {
        private Emulator.Room currentRoom;

        public Emulator.Room getCurrentRoom() {
            return currentRoom;
        }

        public void setCurrentRoom(Emulator.Room room) {
            currentRoom = room;
        }
    }
}
