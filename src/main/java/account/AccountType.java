package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * An account type identified by typeCode, with an ordering value and a level.
 */
public class AccountType extends AppData {
    public int sequence;
    private String typeCode;
    private String typeName;
    private String typeDescription;
    /**
     * The level is text and starts as "0".
     */
    private String level = "0";

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public String getLevel() {
        return level;
    }

    public boolean isTypeOneOrTwo() {
        // True only for the codes "1" and "2". A null code gives false.
        return isTypeOne() || isTypeTwo();
    }

    public boolean isTypeTwo() {
        // The digits have no case, so this is an exact match on "2". Surrounding spaces make it
        // false.
        return getTypeCode() != null && getTypeCode().equalsIgnoreCase("2");
    }

    public boolean isTypeOne() {
        return getTypeCode() != null && getTypeCode().equalsIgnoreCase("1");
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
