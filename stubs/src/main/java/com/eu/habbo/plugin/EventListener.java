// Stand-in for the emulator.
package com.eu.habbo.plugin;

/**
 * A class whose event handlers a plugin registers.
 */
public interface EventListener {
}
