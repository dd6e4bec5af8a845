// Stand-in for OkGo 2.x (com.lzy.okgo), not served by any registry: only the members this app calls.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Request;

/**
 * What GET and POST share: a URL, a tag for cancelTag and the parameters. R is the concrete
 * request type, so tag and params chain.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected Object tag;
    protected HttpParams params;

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * The parameters are read when execute is called; null means none.
     */
    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    abstract Request.Builder newRequestBuilder(HttpParams params);

    /**
     * Sends the request on OkHttp's threads; the callback runs on the main looper.
     */
    public <T> void execute(AbsCallback<T> callback) {
        HttpParams sent = params == null ? new HttpParams() : params;
        Request request = newRequestBuilder(sent).tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
    }
}
