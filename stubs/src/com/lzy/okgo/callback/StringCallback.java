// Stand-in for OkGo 2.x (com.lzy.okgo), not served by any registry: only the members this app calls.
package com.lzy.okgo.callback;

import okhttp3.Response;

/**
 * Hands over the response body as text, decoded with the charset the response names (UTF-8 when
 * none).
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    String convertResponse(Response response) throws Exception {
        return response.body().string();
    }
}
