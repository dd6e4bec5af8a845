// Stand-in for the NetEase NIM SDK (com.netease.nimlib), whose real one needs native code and the vendor's servers: only the members this app calls.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
