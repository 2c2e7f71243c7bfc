/*
 * Immutable wrapper around a single boolean, fixed at construction.
 */
package app.config;

public class BooleanValue {
    public final boolean enabled;

    public BooleanValue(boolean enabled) {
        this.enabled = enabled;
    }
}
