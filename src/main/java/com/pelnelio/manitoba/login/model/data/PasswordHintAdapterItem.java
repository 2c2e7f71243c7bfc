/*
 * Describes one password-rule hint: its text, an integer id naming the rule, and a flag saying
 * whether the rule is currently met. Only the setters change these fields, so the flag stays as
 * last set until it is set again.
 */
package com.pelnelio.manitoba.login.model.data;

public class PasswordHintAdapterItem {

    /**
     * The ids run 1 to 5 but are not in declaration order: upper case is 2 and number is 3. Each
     * id is distinct, so a hint can be matched by its id alone.
     */
    public static final int AT_LEAST_ONE_LETTER = 1;
    public static final int AT_LEAST_ONE_NUMBER = 3;
    public static final int AT_LEAST_ONE_UPPER_CASE = 2;
    public static final int AT_LEAST_ONE_SPECIAL_CHARACTER = 4;
    public static final int AT_LEAST_8_CHARACTER = 5;
    private String hintText;
    private int itemId;
    /**
     * The flag starts as false until setHintConditionVerify is called.
     */
    private boolean isHintConditionVerify;

    public String getHintText() {
        return hintText;
    }

    public int getItemId() {
        return itemId;
    }

    public boolean isHintConditionVerify() {
        return isHintConditionVerify;
    }

    public void setHintConditionVerify(boolean hintConditionVerify) {
        isHintConditionVerify = hintConditionVerify;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
