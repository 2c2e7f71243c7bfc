package interceptor;

import android.content.Context;

import com.pelnelio.manitoba.application.Utility.SLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor for the app's clients: logs each request's method, URL and headers and the
 * response code, and passes the request on unchanged.
 */
public class HeaderInterceptor implements Interceptor {
    private static final String TAG = "HeaderInterceptor";
    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        SLog.d(TAG, request.method() + " " + request.url() + " headers: " + request.headers().names());
        Response response = chain.proceed(request);
        SLog.d(TAG, response.code() + " " + request.url());
        return response;
    }
}
