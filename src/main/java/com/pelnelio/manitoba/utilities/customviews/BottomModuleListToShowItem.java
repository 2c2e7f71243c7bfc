package com.pelnelio.manitoba.utilities.customviews;

/**
 * One module of the modern bottom bar or its "more" list, and whether it is the screen shown now.
 */
public class BottomModuleListToShowItem {

    private final int moduleId;
    private final boolean selected;

    public BottomModuleListToShowItem(int moduleId, boolean selected) {
        this.moduleId = moduleId;
        this.selected = selected;
    }

    public int getModuleId() {
        return moduleId;
    }

    public boolean isSelected() {
        return selected;
    }
}
