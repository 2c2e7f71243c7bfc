/*
 * Holds the state of one dashboard tile as plain fields read and written through getters and
 * setters. The class is Serializable, so it can be passed as a whole object, and every field type
 * must stay serializable.
 */
package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * One dashboard tile: module name, icon, id, position and whether it is chosen. A tile is active
 * unless set otherwise.
 */
public class Dashboard_moduleorderdataset implements Serializable {
    private String modulename;
    private int moduleicon;
    private int moduleID;
    private int moduleposition;
    private boolean moduleSelected;
    /**
     * Starts true and the class has no setter for it, so isIsactive stays true unless the field is
     * written some other way, such as by deserialization.
     */
    private boolean isactive = true;

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public int getModuleicon() {
        return moduleicon;
    }

    public void setModuleicon(int moduleicon) {
        this.moduleicon = moduleicon;
    }

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }

    public void setModuleposition(int moduleposition) {
        this.moduleposition = moduleposition;
    }

    public boolean isModuleSelected() {
        return moduleSelected;
    }

    public void setModuleSelected(boolean moduleSelected) {
        this.moduleSelected = moduleSelected;
    }

    public boolean isIsactive() {
        return isactive;
    }
}
