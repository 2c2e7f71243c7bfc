/*
 * Immutable config record whose dimensions and flag are served through ConfigProvider, while
 * source, timestamp, limit and threshold are public final fields, with source and timestamp also
 * exposed by getters. Every value is fixed in the constructor and never changes afterwards.
 */
package app.config;

public class DefaultConfig implements ConfigProvider {
    public final IntPair dimensions;
    public final BooleanValue flag;
    public final int limit;
    public final ValueSource source;
    public final int threshold;
    public final long timestamp;

    public DefaultConfig(long timestamp, ValueSource source, IntPair dimensions, BooleanValue flag, int limit, int threshold) {
        this.timestamp = timestamp;
        this.source = source;
        this.dimensions = dimensions;
        this.flag = flag;
        this.limit = limit;
        this.threshold = threshold;
    }

    @Override
    public IntPair getDimensions() {
        return this.dimensions;
    }

    @Override
    public BooleanValue getFlag() {
        return this.flag;
    }

    public ValueSource getSource() {
        return this.source;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * The comparison is strict, so a matching time gives false: timestamp 100 with time 100 gives
     * false, and with time 101 gives true.
     */
    public boolean isBefore(long time) {
        return this.timestamp < time;
    }
}
