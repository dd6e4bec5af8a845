// Stand-in for the QQ SDK (com.tencent.tauth), not served by any registry: only the members this app calls.
package com.tencent.tauth;

/** The answer of a QQ share or sign-in. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
