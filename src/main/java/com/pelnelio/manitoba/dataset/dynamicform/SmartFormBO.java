/*
 * Holds the state of one form field while it is filled in: its id, validation type, field type
 * string, the entered response, a minimum length and the selected autocomplete item. ResponseValue
 * starts as "" and selectedItem as null, while the other strings start null, so an unset response
 * reads as empty text rather than null.
 */
package com.pelnelio.manitoba.dataset.dynamicform;

import com.pelnelio.manitoba.model.smartform.AutoCompleteTable;

public class SmartFormBO {
    private int FormFieldId;
    private String ValidationType;
    private String FormFiledTypeString;
    private String ResponseValue = "";
    private int minimumLength;
    /**
     * Null until setSelectedItem is called.
     */
    private AutoCompleteTable selectedItem = null;


    public int getFormFieldId() {
        return FormFieldId;
    }

    public String getValidationType() {
        return ValidationType;
    }

    public String getFormFiledTypeString() {
        return FormFiledTypeString;
    }

    public String getResponseValue() {
        return ResponseValue;
    }

    public int getMinimumLength() {
        return minimumLength;
    }

    public void setFormFieldId(int formFieldId) {
        FormFieldId = formFieldId;
    }

    public void setValidationType(String validationType) {
        ValidationType = validationType;
    }

    public void setFormFiledTypeString(String formFiledTypeString) {
        FormFiledTypeString = formFiledTypeString;
    }

    public void setResponseValue(String responseValue) {
        ResponseValue = responseValue;
    }

    public void setMinimumLength(int minimumLength) {
        this.minimumLength = minimumLength;
    }

    public AutoCompleteTable getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(AutoCompleteTable selectedItem) {
        this.selectedItem = selectedItem;
    }
}
