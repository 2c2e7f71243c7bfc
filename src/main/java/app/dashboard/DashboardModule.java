/*
 * Holds one dashboard tile: its label, icon string resource, module type, which the grid adapter
 * compares against DashBoardUtils constants to choose the screen to open, plus ids, ordering, span
 * and flag values. Both constructors start a module enabled and unselected, with a selection count
 * of 0. Only the label, icon, type and selection state have accessors.
 */
package app.dashboard;

import com.pelnelio.manitoba.application.data.AppData;

public class DashboardModule extends AppData {
    private int columnSpan;
    private boolean enabled;
    private int groupId;
    private boolean highlighted;
    /**
     * Passed to TextView.setText(int) by both adapters, so it must be a string resource id.
     */
    private int iconResId;
    private String label;
    private boolean locked;
    private boolean moduleSelected;
    /**
     * The value is compared against DashBoardUtils constants in DashboardAdapter.openModule to
     * pick the screen to open.
     */
    private int moduleType;
    private int rowSize;
    private int rowSpan;
    private int selectionCount;
    private int displayOrder;
    private int moduleId;

    public DashboardModule() {
        this.enabled = true;
        this.moduleSelected = false;
        this.selectionCount = 0;
    }

    /**
     * Fills every field except the enabled and selection state, which get the same defaults as the
     * empty constructor.
     */
    public DashboardModule(String label, int moduleId, int groupId, int displayOrder, int columnSpan, int rowSpan, int rowSize, boolean highlighted, boolean locked, int iconResId, int moduleType) {
        this.enabled = true;
        this.moduleSelected = false;
        this.selectionCount = 0;
        this.moduleId = moduleId;
        this.groupId = groupId;
        this.displayOrder = displayOrder;
        this.label = label;
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.rowSize = rowSize;
        this.iconResId = iconResId;
        this.moduleType = moduleType;
        this.highlighted = highlighted;
        this.locked = locked;
    }

    public String getLabel() {
        return this.label;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public boolean isModuleSelected() {
        return this.moduleSelected;
    }

    public int getModuleType() {
        return this.moduleType;
    }

    public int getSelectionCount() {
        return this.selectionCount;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setSelectionCount(int selectionCount) {
        this.selectionCount = selectionCount;
    }

    public void setModuleSelected(boolean moduleSelected) {
        this.moduleSelected = moduleSelected;
    }
}
