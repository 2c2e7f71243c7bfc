package com.pelnelio.manitoba.utilities;

import androidx.fragment.app.Fragment;

/**
 * Pairs the fragment that asked for a permission with its request type, so the
 * RuntimeSecurityComplete callbacks can send the outcome back to that fragment.
 */
public class PermissionBO {
    private Fragment currentFrag;
    private RuntimeSecurity.PERMISSION_REQ_TYPE Type;

    /**
     * <p>
     *     Holds the fragment that requested a permission together with the request type
     * </p>
     * @param currentFrag {@link Fragment} current fragment
     * @param type {@link RuntimeSecurity.PERMISSION_REQ_TYPE} permission request type
     */
    public PermissionBO(Fragment currentFrag, RuntimeSecurity.PERMISSION_REQ_TYPE type) {
        this.currentFrag = currentFrag;
        this.Type = type;
    }
    /**
     * <p>This method is used for getting current fragment</p>
     *
     * @return {@link Fragment} current fragment
     */
    public Fragment getCurrentFrag() {
        return currentFrag;
    }
    /**
     * <p>This method is used for getting permission type</p>
     *
     * @return {@link RuntimeSecurity.PERMISSION_REQ_TYPE} permission request type
     */
    public RuntimeSecurity.PERMISSION_REQ_TYPE getType() {
        return Type;
    }
}
