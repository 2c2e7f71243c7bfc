package app.model;

/**
 * Whether a module of ModuleInfo is offered.
 */
public enum ModuleStatus {
    ENABLED,
    DISABLED
}
