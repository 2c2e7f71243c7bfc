/*
 * Describes the cache state of one module: its ModuleGuId, code and name, whether caching is
 * active for it, and when it was last updated and will next be updated. Every value is text that
 * starts at "", including the active flag and the two times, so any reader must parse them and
 * decide how to treat an empty string.
 */
package com.pelnelio.manitoba.dataset;

/**
 * Used to store Cache information
 */
public class Cachedataset {
    public String ModuleGuId = "";
    public String ModuleCode = "";
    public String ModuleName = "";
    /**
     * The active flag is a string, not a boolean, and nothing here parses it or limits it to fixed
     * values.
     */
    public String IsActiveCache = "";
    public String LastUpdatedTime = "";
    public String NextUpdatedTime = "";

    public String getIsActiveCache() {
        return IsActiveCache;
    }

    public String getLastUpdatedTime() {
        return LastUpdatedTime;
    }

    public String getModuleCode() {
        return ModuleCode;
    }

    public String getModuleGuId() {
        return ModuleGuId;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public String getNextUpdatedTime() {
        return NextUpdatedTime;
    }

    public void setIsActiveCache(String isActiveCache) {
        IsActiveCache = isActiveCache;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        LastUpdatedTime = lastUpdatedTime;
    }

    public void setModuleCode(String moduleCode) {
        ModuleCode = moduleCode;
    }

    public void setModuleGuId(String moduleGuId) {
        ModuleGuId = moduleGuId;
    }

    public void setModuleName(String moduleName) {
        this.ModuleName = moduleName;
    }

    public void setNextUpdatedTime(String nextUpdatedTime) {
        NextUpdatedTime = nextUpdatedTime;
    }
}
