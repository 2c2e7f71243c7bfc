package com.pelnelio.manitoba.myaccount.model.data;

/**
 * A role that a guest user can be given.
 */
public class RoleData {
    private String RoleID = "";
    private String RoleName = "";

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String RoleID) {
        this.RoleID = RoleID;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

}
