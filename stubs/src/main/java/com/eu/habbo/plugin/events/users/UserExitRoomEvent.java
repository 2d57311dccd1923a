// Stand-in for the emulator.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.users.Habbo;

/**
 * Fired when a user leaves a room.
 */
public class UserExitRoomEvent {

    public final Habbo habbo;

    public UserExitRoomEvent(Habbo habbo) {
        this.habbo = habbo;
    }
}
