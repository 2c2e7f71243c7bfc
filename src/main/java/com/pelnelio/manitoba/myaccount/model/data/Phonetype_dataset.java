package com.pelnelio.manitoba.myaccount.model.data;

/**
 * A phone type offered for a phone number.
 */
public class Phonetype_dataset {
    private String Name = "";

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

}
