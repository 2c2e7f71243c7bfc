/*
 * Represents one key/value attribute that can hold a list of further attributes of the same type,
 * so instances nest into a tree. The fields are public and also wrapped by getters and setters, so
 * they can be changed either way.
 */
package com.pelnelio.manitoba.dataset;

import java.util.ArrayList;

public class Ecobee_Getdevicedetaildataset {

    public String AttributeKey = "";

    public String AttributeValue = "";

    /**
     * Starts as an empty list, so a leaf has no children rather than null; the setter swaps in the
     * given list reference without copying it.
     */
    public ArrayList<Ecobee_Getdevicedetaildataset> RevisionList = new ArrayList<>();

    public String getAttributeKey() {
        return AttributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        AttributeKey = attributeKey;
    }

    public String getAttributeValue() {
        return AttributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        AttributeValue = attributeValue;
    }

    public ArrayList<Ecobee_Getdevicedetaildataset> getRevisionList() {
        return RevisionList;
    }

    public void setRevisionList(ArrayList<Ecobee_Getdevicedetaildataset> revisionList) {
        RevisionList = revisionList;
    }
}
