// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate), whose real one needs native code and the vendor's servers: only the members this app calls.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
