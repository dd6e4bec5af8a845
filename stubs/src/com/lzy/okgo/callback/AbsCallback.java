// Stand-in for OkGo 2.x (com.lzy.okgo), not served by any registry: only the members this app calls.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives one request's result on the main looper: onSuccess with the converted body, or onError
 * for a failed call, an HTTP status of 400 or more, or a body that could not be converted. A call
 * cancelled through OkGo.cancelTag gets neither.
 */
public abstract class AbsCallback<T> implements Callback {

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    /**
     * Turns the body into T; runs on OkHttp's thread.
     */
    abstract T convertResponse(Response response) throws Exception;

    @Override
    public void onFailure(Call call, IOException e) {
        if (call.isCanceled()) {
            return;
        }
        deliverError(call, null, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (call.isCanceled()) {
            response.close();
            return;
        }
        if (response.code() >= 400) {
            response.close();
            deliverError(call, response, new IOException("HTTP " + response.code() + " for "
                    + call.request().url()));
            return;
        }
        final T result;
        try {
            result = convertResponse(response);
        } catch (Exception e) {
            deliverError(call, response, e);
            return;
        } finally {
            response.close();
        }
        deliverSuccess(call, response, result);
    }

    private void deliverSuccess(final Call call, final Response response, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    onSuccess(result, call, response);
                }
            }
        });
    }

    private void deliverError(final Call call, final Response response, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    onError(call, response, e);
                }
            }
        });
    }
}
