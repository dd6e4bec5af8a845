// Stand-in for the QQ SDK (com.tencent.tauth), a sign-in and share service that can't be reached here: only the members this app calls.
package com.tencent.tauth;

/**
 * The outcome of a QQ request.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
