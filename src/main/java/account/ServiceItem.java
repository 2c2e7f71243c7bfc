package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * Code and description start as null. Nothing here keeps codes unique.
 */
public class ServiceItem extends AppData {
    private String description;
    private String code;


    /**
     * A public ordering key with no accessor. It defaults to 0, so items it is never set on share
     * the same key.
     */
    public int sortIndex;




    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
