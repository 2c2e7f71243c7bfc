/*
 * Pairs an OnAPIResponseListener with a tag; the constructor is the only place either is set, and
 * with no setters both are only read afterwards through the getters.
 */
package com.pelnelio.manitoba.application.data;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;

public class ResponseTagAndCallBackData {

    private OnAPIResponseListener onAPIResponseListener;
    private String tag;

    public ResponseTagAndCallBackData(OnAPIResponseListener responseListener, String responseTag) {
        this.onAPIResponseListener = responseListener;
        this.tag = responseTag;

    }

    public OnAPIResponseListener getOnAPIResponseListener() {
        return onAPIResponseListener;
    }

    public String getTag() {
        return tag;
    }
}
