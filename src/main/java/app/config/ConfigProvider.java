package app.config;

/**
 * Contract for supplying a pair of dimensions and a boolean flag.
 */
public interface ConfigProvider {
    IntPair getDimensions();

    BooleanValue getFlag();
}
