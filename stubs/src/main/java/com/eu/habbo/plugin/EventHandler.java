// Stand-in for the emulator.
package com.eu.habbo.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a plugin's static method that takes one event.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
