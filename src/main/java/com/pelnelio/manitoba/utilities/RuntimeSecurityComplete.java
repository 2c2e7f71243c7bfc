/*
 * Callback contract reporting allow, deny or cancel with the originating PermissionBO.
 */
package com.pelnelio.manitoba.utilities;

public interface RuntimeSecurityComplete
{
    public void _allow(PermissionBO permissionBO);

    public void _deny(PermissionBO permissionBO);
    public void _cancel(PermissionBO permissionBO);
}
