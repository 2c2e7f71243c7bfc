package com.pelnelio.manitoba.dataset;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * A language the app offers (ObjGetAllLanguageList); fields carry the server's key names.
 */
public class Setting_Laguage_Dataset extends AppData {
    private String LanguageCode;
    private String LanguageName;
    private String LanguageDescription;

    public String getLanguageCode() {
        return LanguageCode;
    }

    public String getLanguageName() {
        return LanguageName;
    }

    public String getLanguageDescription() {
        return LanguageDescription;
    }
}
