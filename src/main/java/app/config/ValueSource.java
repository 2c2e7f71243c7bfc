package app.config;

/**
 * Where the values of a DefaultConfig came from.
 */
public enum ValueSource {
    STATIC,
    DEFAULT,
    REMOTE
}
