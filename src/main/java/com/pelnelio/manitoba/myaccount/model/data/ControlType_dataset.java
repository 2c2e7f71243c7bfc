/*
 * Describes one form control: an integer type and id, a name and multilingual key, a min-max
 * validation range, an input type, mandatory and show-mobile flags, plus entered text,
 * security-question data, five password flags, a help icon with its text, a question list and the
 * EditText to focus. Every field is private and reached only through a plain getter and setter
 * that does no validation, so the object is a mutable carrier with no rules of its own. Strings
 * start empty except URL_Link, the question list starts empty, booleans start false, and ints
 * start at -1, 100 or 0.
 */
package com.pelnelio.manitoba.myaccount.model.data;

import android.widget.EditText;

import com.pelnelio.manitoba.application.data.AppData;

import java.util.ArrayList;

public class ControlType_dataset extends AppData
{
    /**
     * ControlType and ControlId have no initializer, so they hold Java's default 0 until their
     * setters run.
     */
    private int ControlType;
    private String ControlName="";
    private int ControlId;
    private String ControlMultiLingualKey="";
    /**
     * The default range spans -1 to 100; neither setter checks the other bound, so nothing here
     * keeps the minimum at or below the maximum.
     */
    private int  ControlMinValidation=-1;
    private int  ControlMaxValidation=100;
    /**
     * Defaults to -1, as Security_Level and Video_Type do; the class never interprets the value.
     */
    private int ControlInputType=-1;
    private boolean ControlIsMandatory=false;
    private boolean ControlShowMobile=false;
    /**
     * Value, AnsName and EditTextValue are separate text fields that all start empty; setting one
     * leaves the others untouched, so code that reads one must set that same one.
     */
    private String Value="";


    private String AnsName="";



    /**
     * With no initializer, this reads false until setCheckBoxisChecked is called.
     */
    private boolean CheckBoxisChecked;
    private String InvalidErrorMessage="";
    /**
     * The question value and the question text are stored apart and never synced, so updating one
     * does not refresh the other.
     */
    private String SecurityQuestionValue="";
    private String SecurityQuestionText="";
    private int Security_Level=-1;
    private String Security_AnswerText="";

    private String ParameterName="";
    private String EditTextValue="";
    /**
     * Holds a live Android EditText reference, null until set, so this data object keeps a
     * reference to that view for as long as the object itself is kept.
     */
    private EditText FocusEditText=null;
    /**
     * The only String field without an initializer, so getURL_Link returns null, not an empty
     * string, until it is set.
     */
    private String URL_Link;
    private int Video_Type=-1;

    /**
     * Five independent flags, each false until set; no method combines them or derives them from a
     * password, so callers set and read each one on its own.
     */
    private boolean Passwordminmax=false;
    private boolean PasswordNumber=false;
    private boolean PasswordUppercase=false;
    private boolean PasswordCharacter=false;
    private boolean PasswordSP_Character=false;
    /**
     * Starts as an empty list, so getArrListQuestion never returns null unless setArrListQuestion
     * was passed null.
     */
    private ArrayList<Securityquestion_dataset> arrListQuestion=new ArrayList<>();
    private boolean Use_Email_ID_as_User_ID=false;
    private String Bill_Sample_Choose="";
    private boolean HelpIcon=false;

    public boolean isHelpIcon() {
        return HelpIcon;
    }

    public String getHelpIconText() {
        return HelpIconText;
    }

    public void setHelpIcon(boolean helpIcon) {
        HelpIcon = helpIcon;
    }

    public void setHelpIconText(String helpIconText) {
        HelpIconText = helpIconText;
    }

    /**
     * Declared after the methods but, like every initialized field, set to the empty string when
     * the object is built, before any accessor can run.
     */
    private String HelpIconText="";

    public String getBill_Sample_Choose() {
        return Bill_Sample_Choose;
    }

    public String getAnsName() {
        return AnsName;
    }

    public boolean isUse_Email_ID_as_User_ID() {
        return Use_Email_ID_as_User_ID;
    }

    public void setAnsName(String ansName) {
        AnsName = ansName;
    }

    public void setUse_Email_ID_as_User_ID(boolean use_Email_ID_as_User_ID) {
        Use_Email_ID_as_User_ID = use_Email_ID_as_User_ID;
    }

    public int getSecurity_Level() {
        return Security_Level;
    }

    public void setBill_Sample_Choose(String bill_Sample_Choose) {
        Bill_Sample_Choose = bill_Sample_Choose;
    }

    public void setSecurity_Level(int security_Level) {
        Security_Level = security_Level;
    }

    public EditText getFocusEditText() {
        return FocusEditText;
    }

    public String getControlMultiLingualKey() {
        return ControlMultiLingualKey;
    }

    public void setControlMultiLingualKey(String controlMultiLingualKey) {
        ControlMultiLingualKey = controlMultiLingualKey;
    }

    public void setFocusEditText(EditText focusEditText) {
        FocusEditText = focusEditText;
    }

    public int getControlId() {
        return ControlId;
    }

    public void setControlId(int controlId) {
        ControlId = controlId;
    }

    public int getControlMaxValidation() {
        return ControlMaxValidation;
    }

    public void setControlMaxValidation(int controlMaxValidation) {
        ControlMaxValidation = controlMaxValidation;
    }

    public int getVideo_Type() {
        return Video_Type;
    }

    public void setVideo_Type(int video_Type) {
        Video_Type = video_Type;
    }

    public String getParameterName() {
        return ParameterName;
    }

    public void setParameterName(String parameterName) {
        ParameterName = parameterName;
    }

    public String getURL_Link() {
        return URL_Link;
    }

    public void setURL_Link(String URL_Link) {
        this.URL_Link = URL_Link;
    }

    public String getEditTextValue() {
        return EditTextValue;
    }

    public void setEditTextValue(String editTextValue) {
        EditTextValue = editTextValue;
    }

    public String getInvalidErrorMessage() {
        return InvalidErrorMessage;
    }

    public void setInvalidErrorMessage(String invalidErrorMessage) {
        InvalidErrorMessage = invalidErrorMessage;
    }

    public int getControlInputType() {
        return ControlInputType;
    }

    public void setControlInputType(int controlInputType) {
        ControlInputType = controlInputType;
    }

    public boolean isControlIsMandatory() {
        return ControlIsMandatory;
    }

    public void setControlIsMandatory(boolean controlIsMandatory) {
        ControlIsMandatory = controlIsMandatory;
    }

    public boolean isControlShowMobile() {
        return ControlShowMobile;
    }

    public void setControlShowMobile(boolean controlShowMobile) {
        ControlShowMobile = controlShowMobile;
    }

    public String getControlName() {
        return ControlName;
    }

    public void setControlName(String controlName) {
        ControlName = controlName;
    }

    public int getControlMinValidation() {
        return ControlMinValidation;
    }

    public void setControlMinValidation(int controlMinValidation) {
        ControlMinValidation = controlMinValidation;
    }

    public int getControlType() {
        return ControlType;
    }

    public void setControlType(int controlType) {
        ControlType = controlType;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public boolean isCheckBoxisChecked() {
        return CheckBoxisChecked;
    }

    public void setCheckBoxisChecked(boolean checkBoxisChecked) {
        CheckBoxisChecked = checkBoxisChecked;
    }

    public String getSecurityQuestionValue() {
        return SecurityQuestionValue;
    }

    public void setSecurityQuestionValue(String securityQuestionValue) {
        SecurityQuestionValue = securityQuestionValue;
    }

    public String getSecurityQuestionText() {
        return SecurityQuestionText;
    }

    public void setSecurityQuestionText(String securityQuestionText) {
        SecurityQuestionText = securityQuestionText;
    }

    public String getSecurity_AnswerText() {
        return Security_AnswerText;
    }

    public void setSecurity_AnswerText(String security_AnswerText) {
        Security_AnswerText = security_AnswerText;
    }

    public boolean isPasswordminmax() {
        return Passwordminmax;
    }

    public boolean isPasswordNumber() {
        return PasswordNumber;
    }

    public boolean isPasswordUppercase() {
        return PasswordUppercase;
    }

    public boolean isPasswordCharacter() {
        return PasswordCharacter;
    }

    public boolean isPasswordSP_Character() {
        return PasswordSP_Character;
    }

    public void setPasswordminmax(boolean passwordminmax) {
        Passwordminmax = passwordminmax;
    }

    public void setPasswordNumber(boolean passwordNumber) {
        PasswordNumber = passwordNumber;
    }

    public void setPasswordUppercase(boolean passwordUppercase) {
        PasswordUppercase = passwordUppercase;
    }

    public void setPasswordCharacter(boolean passwordCharacter) {
        PasswordCharacter = passwordCharacter;
    }

    public void setPasswordSP_Character(boolean passwordSP_Character) {
        PasswordSP_Character = passwordSP_Character;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's list.
     */
    public ArrayList<Securityquestion_dataset> getArrListQuestion() {
        return arrListQuestion;
    }

    /**
     * Stores the passed reference as is, with no copy, so later changes to the caller's list show
     * up here.
     */
    public void setArrListQuestion(ArrayList<Securityquestion_dataset> arrListQuestion) {
        this.arrListQuestion = arrListQuestion;
    }


}
