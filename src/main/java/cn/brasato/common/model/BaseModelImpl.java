/*
 * Base class for OkGo-backed models. Every HttpGet and HttpPost overload funnels into one
 * three-argument method, which prefixes the base URL, labels the request with the current tag and
 * executes it. Subclasses build HttpParams, can add paging fields or the stored mid and token, and
 * then call one of these methods. The tag set through bindingTag applies to all later requests
 * until unbindingTag resets it to null.
 */
package cn.brasato.common.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class BaseModelImpl implements BaseModel{
    private final int PAGE_COUNT = 30;
    private final String BASE_URL = System.getProperty("api.base", "https://api.example");

    protected Object tag;

    /**
     * For example, page 2 adds page=2 and perpage=30. Returning this lets the call be chained with
     * other builders.
     */
    protected BaseModelImpl addPaging(HttpParams httpParams, long page) {
        httpParams.put("page", page);
        httpParams.put("perpage", PAGE_COUNT);
        return this;
    }

    protected void HttpGet(String url) {
        HttpGet(url, null, null);
    }

    protected void HttpGet(String url, HttpParams httpParams) {
        HttpGet(url, httpParams, null);
    }

    protected void HttpGet(String url, StringCallback stringCallback) {
        HttpGet(url, null, stringCallback);
    }

    /**
     * A null callback is replaced with one whose onSuccess does nothing, so execute always
     * receives a callback and the response is discarded. httpParams is passed to params unchanged,
     * even when null.
     */
    protected void HttpGet(String url, HttpParams httpParams, StringCallback stringCallback) {
        if (null == stringCallback) {
            stringCallback = new StringCallback() {
                public void onSuccess(String result, Call call, Response response) {
                }
            };
        }
        OkGo.get(BASE_URL + url)
                .tag(tag)
                .params(httpParams)
                .execute(stringCallback);
    }

    protected void HttpPost(String url) {
        HttpPost(url, null, null);
    }

    protected void HttpPost(String url, HttpParams httpParams) {
        HttpPost(url, httpParams, null);
    }

    protected void HttpPost(String url, StringCallback stringCallback) {
        HttpPost(url, null, stringCallback);
    }

    protected void HttpPost(String url, HttpParams httpParams, StringCallback stringCallback) {
        if (null == stringCallback) {
            stringCallback = new StringCallback() {
                public void onSuccess(String result, Call call, Response response) {
                }
            };
        }
        OkGo.post(BASE_URL + url)
                .tag(tag)
                .params(httpParams)
                .execute(stringCallback);
    }

    /**
     * Values come from SaveLocalModel. Both are empty strings if its init has not run or nothing
     * was saved.
     */
    protected void addMidAndToken(HttpParams httpParams) {
        SaveLocalModel saveLocalModel = SaveLocalModel.getInstance();
        httpParams.put("mid", saveLocalModel.getMid());
        httpParams.put("token", saveLocalModel.getToken());
    }

    @Override
    public void bindingTag(Object tag){
        this.tag = tag;
    }

    @Override
    public void unbindingTag(){
        tag = null;
    }

}
