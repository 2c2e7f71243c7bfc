/*
 * String tags for outage detail (current and planned) and outage search, each equal to its own
 * constant name.
 */
package com.pelnelio.manitoba.Outage.model.constant;

public interface OutageTagConstant {

    String OUTAGE_DETAIL_CURRENT = "OUTAGE_DETAIL_CURRENT";
    String OUTAGE_DETAIL_PLANNED = "OUTAGE_DETAIL_PLANNED";
    String OUTAGE_SEARCH = "OUTAGE_SEARCH";

}
