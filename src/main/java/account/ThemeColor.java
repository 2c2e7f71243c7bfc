/*
 * Holds a named color with a label; getHexColor returns the color code with a leading "#" added
 * when it lacks one.
 */
package account;

import com.pelnelio.manitoba.application.data.AppData;

public class ThemeColor extends AppData {
    private String name;
    private String label;
    private String colorCode = null;

    public String getHexColor() {
        // Rewrites the stored field on the first call, e.g. "FF0000" becomes "#FF0000", so later
        // calls return it unchanged; null stays null.
        if (colorCode != null && !colorCode.startsWith("#")){
            colorCode="#"+colorCode;
        }
        return colorCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
