/*
 * Carries premise attributes parsed from JSON by Gson. Nearly every property is typed Any?, so
 * Gson takes the runtime type from the JSON value itself: a number arrives as a Double, text as a
 * String, true or false as a Boolean, an object as a map and an array as a list. Every property is
 * private and has no accessor, so once parsed the values can be reached only through reflection,
 * such as Gson writing the object back out.
 */
package com.pelnelio.manitoba.login.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelnelio.manitoba.application.data.AppData

class PremiseDetails : AppData() {

    @SerializedName("Floors")
    @Expose
    private var floors: Any? = null

    @SerializedName("HasPool")
    @Expose
    private var hasPool: Any? = null

    @SerializedName("HighEfficiencyShowerhead")
    @Expose
    private var highEfficiencyShowerhead: Any? = null

    @SerializedName("HighEfficiencyToilets")
    @Expose
    private var highEfficiencyToilets: Any? = null

    @SerializedName("HighEfficiencyWashers")
    @Expose
    private var highEfficiencyWashers: Any? = null

    @SerializedName("LandscapeArea")
    @Expose
    private var landscapeArea: Any? = null

    @SerializedName("LivableArea")
    @Expose
    private var livableArea: Any? = null

    @SerializedName("LotSize")
    @Expose
    private var lotSize: Any? = null

    @SerializedName("NoOfResidents")
    @Expose
    private var noOfResidents: Any? = null

    @SerializedName("NumberOfBathrooms")
    @Expose
    private var numberOfBathrooms: Any? = null

    @SerializedName("NumberOfRooms")
    @Expose
    private var numberOfRooms: Any? = null

    /**
     * PremiseAttribute1 alone is typed String?, so a JSON object or array under this key makes
     * parsing fail, while its sibling properties accept any shape.
     */
    @SerializedName("PremiseAttribute1")
    @Expose
    private var premiseAttribute1: String? = null

    @SerializedName("PremiseAttribute2")
    @Expose
    private var premiseAttribute2: Any? = null

    @SerializedName("PremiseAttribute3")
    @Expose
    private var premiseAttribute3: Any? = null

    @SerializedName("PremiseAttribute4")
    @Expose
    private var premiseAttribute4: Any? = null

    @SerializedName("PremiseAttribute5")
    @Expose
    private var premiseAttribute5: Any? = null

    @SerializedName("SpecialLandscapeArea")
    @Expose
    private var specialLandscapeArea: Any? = null

    @SerializedName("YearBuilt")
    @Expose
    private var yearBuilt: Any? = null

}
