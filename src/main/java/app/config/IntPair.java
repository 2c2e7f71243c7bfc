/*
 * Immutable holder for two ints, fixed by the constructor.
 */
package app.config;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
