// Stand-in for the emulator, not the real one.
package com.eu.habbo.plugin;

/**
 * A class whose event handlers a plugin registers.
 */
public interface EventListener {
}
