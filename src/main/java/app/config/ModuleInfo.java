/*
 * Immutable description of one module: key, label, icon URL, description, status, route, target,
 * category and sort order. All are public final fields set once by the constructor. Nothing is
 * checked, so any of the string or status fields may be null.
 */
package app.config;

import app.model.ModuleStatus;

public class ModuleInfo {
    public final String category;
    public final String description;
    public final String iconUrl;
    public final String key;
    public final String label;
    public final int order;
    public final ModuleStatus status;
    public final String target;
    public final String route;

    public ModuleInfo(String key, String label, String iconUrl, String description, ModuleStatus status, String route, String target, String category, int order) {
        this.key = key;
        this.label = label;
        this.iconUrl = iconUrl;
        this.description = description;
        this.status = status;
        this.route = route;
        this.target = target;
        this.category = category;
        this.order = order;
    }
}
