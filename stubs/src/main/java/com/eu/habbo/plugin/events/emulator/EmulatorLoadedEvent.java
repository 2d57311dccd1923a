// Stand-in for the emulator.
package com.eu.habbo.plugin.events.emulator;

/**
 * Fired once the emulator has loaded its plugins.
 */
public class EmulatorLoadedEvent {
}
