// Stand-in for the emulator.
package com.eu.habbo.habbohotel.gameclients;

import com.eu.habbo.habbohotel.users.Habbo;

/**
 * A user's connection.
 */
public class GameClient {

    private final Habbo habbo;

    public GameClient(Habbo habbo) {
        this.habbo = habbo;
    }

    public Habbo getHabbo() {
        return habbo;
    }
}
