/*
 * Carries one user's name, full name and user ID as strings along with a selection flag, each read
 * and written through plain accessors with no checks.
 */
package com.pelnelio.manitoba.myaccount.model.data;

import com.pelnelio.manitoba.application.data.AppData;

public class CheckMultiEmail_DataSet extends AppData
{
    private String UserName;
    private String FullName;

    public String getFullName() {
        return FullName;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    private String UserID;

    /**
     * Starts false, so a new entry counts as unselected until setEmailSelected(true) is called.
     */
    private boolean isEmailSelected=false;

    public boolean isEmailSelected() {
        return isEmailSelected;
    }

    public void setEmailSelected(boolean emailSelected) {
        isEmailSelected = emailSelected;
    }
}
