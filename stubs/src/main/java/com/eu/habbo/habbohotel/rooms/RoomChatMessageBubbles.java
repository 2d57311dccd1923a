// Stand-in for the emulator.
package com.eu.habbo.habbohotel.rooms;

/**
 * The chat bubbles that a whisper may take.
 */
public enum RoomChatMessageBubbles {
    BOT_GUIDE,
    WIRED
}
