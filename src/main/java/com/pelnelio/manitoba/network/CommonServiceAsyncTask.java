package com.pelnelio.manitoba.network;

import android.content.Context;

import java.lang.reflect.Type;
import java.util.Hashtable;

/**
 * The same request as CommonServiceAsyncTaskWebNew for callers whose parameters are all text.
 * Building an instance starts the request; a null isPreLogin means signed in.
 */
public class CommonServiceAsyncTask<T> extends CommonServiceAsyncTaskWebNew<T> {

    public CommonServiceAsyncTask(Context context, OnServiceReceiveListener<T> listener, String mainMethodName,
                                  String serviceName, String jsonResponseKey, Hashtable<String, String> params,
                                  boolean showProgressBar, Boolean isPreLogin, Type type, String extraParameter) {
        super(context, listener, mainMethodName, serviceName, jsonResponseKey, new Hashtable<String, Object>(params),
                showProgressBar, isPreLogin != null && isPreLogin, type, extraParameter);
    }

    /**
     * Each callback is a no-op by default, so subclasses override only the ones they need.
     */
    public static class OnServiceReceiveListener<T> extends CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<T> {
    }
}
