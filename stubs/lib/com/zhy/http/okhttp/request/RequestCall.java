/*
 * Stand-in for the okhttputils library (not served by any registry here), written for this project
 * from its callers: it hands the real work to okhttp3 and delivers callbacks on the main looper.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** One built request: runs it off the main thread and reports on the main looper. */
public class RequestCall {
    private final Request request;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long millis) {
        connTimeOut = millis;
        return this;
    }

    public void execute(final StringCallback callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0) client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback id is always 0 in this stub, unlike okhttputils, which
                        // passes the id set when the request was built.
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body = null;
                IOException failure = null;
                try {
                    if (!response.isSuccessful()) throw new IOException("request failed, response's code is : " + response.code());
                    body = response.body().string();
                } catch (IOException e) {
                    failure = e;
                } finally {
                    response.close();
                }
                final String text = body;
                final IOException error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) callback.onError(call, error, 0);
                        else callback.onResponse(text, 0);
                    }
                });
            }
        });
    }
}
