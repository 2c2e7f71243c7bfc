/*
 * Parses the registration form reply in one pass into four results that are read afterwards. These
 * are the security questions, the phone types, the flat control list, and the same controls
 * grouped under their page number as a string key. Questions are read before the controls so that
 * each control can hold the question list. Any JSONException sets iserror to 1, and whatever was
 * gathered up to the failure stays in place.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.myaccount.model.data.ControlType_dataset;
import com.pelnelio.manitoba.myaccount.model.data.Phonetype_dataset;
import com.pelnelio.manitoba.myaccount.model.data.Securityquestion_dataset;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the registration form (Registration/GetRegistrationForm): its controls (ControlId,
 * ControlName, ControlType, ParameterName, MultiLingualKey, PageNo, IsMandatory, IsShowMobile,
 * MinLength, MaxLength, InputType, SecurityLevel, HelpIconText, InvalidErrorMessage, URL_Link,
 * Use_Email_ID_as_User_ID), grouped by page ("0", "1", ...), the security questions and the
 * phone types.
 */
public class RegistrationStep1Dynamic_Parser {
    private final ArrayList<ControlType_dataset> controlList = new ArrayList<ControlType_dataset>();
    private final HashMap<String, ArrayList<ControlType_dataset>> pages = new HashMap<String, ArrayList<ControlType_dataset>>();
    private final ArrayList<Securityquestion_dataset> questionList = new ArrayList<Securityquestion_dataset>();
    private final ArrayList<Phonetype_dataset> phoneTypeList = new ArrayList<Phonetype_dataset>();
    /**
     * Stays 0 until a JSONException occurs. Nothing sets it back, so a later good parse on the
     * same instance still reports 1.
     */
    private int iserror = 0;

    /**
     * isExternalLogin: a sign-in through another service needs no password controls.
     */
    public void setParserObjIntoObj(String response, boolean isExternalLogin) {
        try {
            JSONObject data = new JSONObject(response);
            // Questions and phone types are optional: a missing key gives null and leaves that
            // list empty.
            JSONArray questions = data.optJSONArray("SecurityQuestions");
            for (int i = 0; questions != null && i < questions.length(); i++) {
                Securityquestion_dataset question = new Securityquestion_dataset();
                question.setQuestionId(questions.getJSONObject(i).optString("QuestionId"));
                question.setQuestion(questions.getJSONObject(i).optString("Question"));
                questionList.add(question);
            }
            JSONArray phoneTypes = data.optJSONArray("PhoneTypes");
            for (int i = 0; phoneTypes != null && i < phoneTypes.length(); i++) {
                Phonetype_dataset phoneType = new Phonetype_dataset();
                phoneType.setName(phoneTypes.getJSONObject(i).optString("Name"));
                phoneTypeList.add(phoneType);
            }
            // Controls, by contrast, is required: getJSONArray throws when it is missing, which
            // sets iserror.
            JSONArray controls = data.getJSONArray("Controls");
            for (int i = 0; i < controls.length(); i++) {
                JSONObject row = controls.getJSONObject(i);
                // The check ignores letter case, so a name such as "ConfirmPassword" is also left
                // out of both the flat list and the pages.
                if (isExternalLogin && row.optString("ParameterName").toLowerCase().contains("password")) {
                    continue;
                }
                ControlType_dataset control = new ControlType_dataset();
                control.setControlId(row.optInt("ControlId"));
                control.setControlName(row.optString("ControlName"));
                // Defaults when a key is missing: type 1, shown on mobile, minimum length -1,
                // maximum length 100, and input type and security level -1. IsMandatory and
                // Use_Email_ID_as_User_ID fall back to false.
                control.setControlType(row.optInt("ControlType", 1));
                control.setParameterName(row.optString("ParameterName"));
                control.setControlMultiLingualKey(row.optString("MultiLingualKey"));
                control.setControlIsMandatory(row.optBoolean("IsMandatory"));
                control.setControlShowMobile(row.optBoolean("IsShowMobile", true));
                control.setControlMinValidation(row.optInt("MinLength", -1));
                control.setControlMaxValidation(row.optInt("MaxLength", 100));
                control.setControlInputType(row.optInt("InputType", -1));
                control.setSecurity_Level(row.optInt("SecurityLevel", -1));
                // The help icon is set exactly when HelpIconText is present and not empty.
                control.setHelpIcon(!row.optString("HelpIconText").isEmpty());
                control.setHelpIconText(row.optString("HelpIconText"));
                control.setInvalidErrorMessage(row.optString("InvalidErrorMessage"));
                control.setURL_Link(row.optString("URL_Link"));
                control.setUse_Email_ID_as_User_ID(row.optBoolean("Use_Email_ID_as_User_ID"));
                // Every control gets the same questionList instance, already filled above, so all
                // controls share one set of questions.
                control.setArrListQuestion(questionList);
                controlList.add(control);
                // Page keys are the number as text; for example, PageNo 2 goes under "2". A
                // missing PageNo puts the control under "0".
                String page = String.valueOf(row.optInt("PageNo"));
                // The first control of a page creates its list and later ones append to it,
                // keeping reply order within each page.
                if (!pages.containsKey(page)) {
                    pages.put(page, new ArrayList<ControlType_dataset>());
                }
                pages.get(page).add(control);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            iserror = 1;
        }
    }

    public int getIserror() {
        return iserror;
    }

    /**
     * Returns the internal map itself; its lists hold the same objects as fetchControlList.
     */
    public HashMap<String, ArrayList<ControlType_dataset>> pagingList() {
        return pages;
    }

    public ArrayList<ControlType_dataset> fetchControlList() {
        return controlList;
    }

    public ArrayList<Securityquestion_dataset> fetchQuesList() {
        return questionList;
    }

    public ArrayList<Phonetype_dataset> fetchPhoneTypeList() {
        return phoneTypeList;
    }
}
