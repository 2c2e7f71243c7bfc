/*
 * Holds the one OkHttpClient shared by requests and a thread-safe map from request tag to Call,
 * which Manager.cancelCall reads and prunes. The client is built lazily on first use with
 * four-minute connect and read timeouts, a HeaderInterceptor made from the application context,
 * and certificate pinning.
 */
package com.pelnelio.manitoba.application.manager;

import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import interceptor.HeaderInterceptor;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class OkHttpSingletonClient {

    private static final Object lock = new Object();
    private static volatile OkHttpClient okHttpClient;
    private static Map<String, Call> mCallHashMap = new ConcurrentHashMap<String, Call>();
    String[] str = new String[0];

    public static Map<String, Call> getCallsMap() {
        if (mCallHashMap == null) {
            mCallHashMap = new ConcurrentHashMap<String, Call>();
        }
        return mCallHashMap;
    }

    public static OkHttpClient getOkHttpClientInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized read see a fully
        // built client, and the recheck under the lock stops two threads from each building one.
        if (okHttpClient == null) {

            synchronized (lock) {
                if (okHttpClient != null) {
                    return okHttpClient;
                }
                OkHttpClient.Builder builder = new OkHttpClient()
                        .newBuilder();
                builder.connectTimeout(4, TimeUnit.MINUTES)
                        .readTimeout(4, TimeUnit.MINUTES);
                final HeaderInterceptor interceptor = new HeaderInterceptor(GlobalAccess.getInstance().getApplicationContext());
                builder.addInterceptor(interceptor);

                // Pins only the one named host, with pin strings taken from Constant; requests to
                // other hosts are not pinned.
                CertificatePinner certificatePinner = new CertificatePinner.Builder()
                        .add("meterportal.example", Constant.Companion.getSSlCERTIFICATE_PINS())
                        .build();
                builder.certificatePinner(certificatePinner);
                okHttpClient = builder.build();

            }

        }
        return okHttpClient;
    }
}
