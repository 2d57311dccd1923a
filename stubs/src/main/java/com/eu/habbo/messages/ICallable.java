// Stand-in for the emulator.
package com.eu.habbo.messages;

import com.eu.habbo.messages.incoming.MessageHandler;

/**
 * A hook on the incoming packets of one header.
 */
public interface ICallable {

    void call(MessageHandler messageHandler);
}
