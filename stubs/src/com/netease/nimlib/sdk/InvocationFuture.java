// Stand-in for the NetEase NIM SDK (com.netease.nimlib), whose real one needs native code and the vendor's servers: only the members this app calls.
package com.netease.nimlib.sdk;

/**
 * The result of a call, handed to the callback once it is set.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
