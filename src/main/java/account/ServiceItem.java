package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * The row of guestrightstable: a screen right (rightName) that a role (roleId) may open. Both start
 * as null. Nothing here keeps right names unique.
 */
public class ServiceItem extends AppData {
    private String roleId;
    private String rightName;


    /**
     * The row id (GuestID), with no accessor. It defaults to 0, which lets the database assign one.
     */
    public int guestId;




    public String getRightName() {
        return rightName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

}
