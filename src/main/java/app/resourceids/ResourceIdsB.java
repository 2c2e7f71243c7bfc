package app.resourceids;

/**
 * Exposes one fixed resource id, assigned once in a static initializer.
 */
public final class ResourceIdsB {
    public static final int resourceId;

    static {
        resourceId = 2131492964;
    }
}
