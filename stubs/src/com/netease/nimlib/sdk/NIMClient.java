// Stand-in for the NetEase NIM SDK (com.netease.nimlib), whose real one needs native code and the vendor's servers: only the members this app calls.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Hands out the services. The only one is AuthService, whose login answers onSuccess on the main
 * looper: there is no IM server behind it.
 */
public class NIMClient {

    private static final LocalAuthService AUTH_SERVICE = new LocalAuthService();

    private NIMClient() {
    }

    /**
     * Nothing to set up without an IM server.
     */
    public static void init(Context context) {
    }

    /**
     * Returns the service of this type; AuthService is the only one.
     */
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return clazz.cast(AUTH_SERVICE);
        }
        throw new IllegalArgumentException("No service " + clazz.getName());
    }

    private static final class LocalAuthService implements AuthService {

        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            return new DoneFuture<>(info);
        }
    }

    /**
     * A future that already holds its result; setting the callback posts onSuccess to the main
     * looper.
     */
    private static final class DoneFuture<T> implements AbortableFuture<T> {

        private final T result;

        DoneFuture(T result) {
            this.result = result;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }
}
