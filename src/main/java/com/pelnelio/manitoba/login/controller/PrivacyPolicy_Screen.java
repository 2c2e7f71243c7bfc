package com.pelnelio.manitoba.login.controller;

import com.pelnelio.manitoba.activity.TermsAndCondition_Screen;

/**
 * The privacy policy page: the same web page screen as the terms and conditions, with the URL and
 * title the caller puts in WEBURL_KEY and TITLE_KEY.
 */
public class PrivacyPolicy_Screen extends TermsAndCondition_Screen {
}
