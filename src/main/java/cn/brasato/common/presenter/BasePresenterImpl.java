/*
 * Base presenter that holds a bound view and a model, and turns the server's JSON replies into
 * typed objects for subclasses. The model is created once in the constructor from getModel(). The
 * view is attached with bindingView and dropped with unbinding, and callbacks check that it is
 * still bound before using it. Replies are read as an object with a "code" string and a "datas"
 * payload, and each helper parses the whole string again on every call. MyStringCallback adds
 * shared handling: a throttled network error message and a forced logout on code 220.
 */
package cn.brasato.common.presenter;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.model.BaseModel;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.view.BaseView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

public abstract class BasePresenterImpl<V extends BaseView, M extends BaseModel> implements BasePresenter<V> {

    /**
     * Static, so it is shared by every presenter instance: the network error message appears at
     * most once per 5 seconds across all of them.
     */
    private static long lastTime = 0L;

    protected V baseView;

    protected M model;

    /**
     * getModel() runs here, before any subclass field initializer or constructor body, so it must
     * not rely on subclass fields.
     */
    public BasePresenterImpl() {
        this.model = getModel();
    }

    protected abstract M getModel();

    @Override
    public void bindingView(V baseView) {
        this.baseView = baseView;
    }

    @Override
    public void unbinding() {
        this.baseView = null;
    }

    /**
     * 验证view 不为空
     */
    protected boolean IsViewNotNull() {
        return baseView != null;
    }

    protected BasePresenterImpl getThis() {
        return this;
    }


    @Override
    public void cancelRequest() {
        // Cancels every OkGo request tagged with this presenter instance; requests carrying any
        // other tag keep running.
        OkGo.getInstance().cancelTag(getThis());
    }

    protected boolean requestSuccess(String s) {
        return getResultCode(s).equals("200");
    }

    protected String getRequestMark(String s) {
        return JSON.parseObject(s).getString("mark");
    }

    protected String getResultCode(String s) {
        return JSON.parseObject(s).getString("code");
    }

    protected <T> T getData(String s, Class<T> clz) {
        // Reads "datas" as an object, writes it back to JSON text, and binds that text to clz.
        return JSON.parseObject(JSON.parseObject(s).getJSONObject("datas").toJSONString(), clz);
    }

    protected <T> List<T> getDataArray(String s, Class<T> clz) {
        return JSON.parseArray(JSON.parseObject(s).getJSONArray("datas").toJSONString(), clz);
    }

    /**
     * Expects "datas" to hold a numeric "count" and a "lists" array; for example
     * {"count":25,"lists":[...]} gives a PagingData with count 25 and the parsed items.
     */
    protected <T> PagingData<T> getPagingData(String s, Class<T> clz) {
        PagingData<T> pagingData = new PagingData<>();
        JSONObject jsonObject = JSON.parseObject(s).getJSONObject("datas");
        pagingData.setCount(jsonObject.getLongValue("count"));
        pagingData.setList(JSON.parseArray(jsonObject.getJSONArray("lists").toJSONString(), clz));
        return  pagingData;
    }

    /**
     * 验证baseView 是否为空
     */
    protected boolean checkViewIsNotNull() {
        return baseView != null;
    }

    /**
     * Inner, not static, so it reads the enclosing presenter's current baseView. Subclasses that
     * override onSuccess should call super first so the 220 check still runs.
     */
    public abstract class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            long currentTime = System.currentTimeMillis();
            // lastTime only moves when the message is shown, so errors at 0 s, 3 s and 6 s show
            // the message at 0 s and 6 s.
            if (checkViewIsNotNull() && currentTime - lastTime > 5000) {
                baseView.internetError();
                lastTime = currentTime;
            }
        }

        @Override
        public void onSuccess(String s, Call call, Response response) {
            // 需要重新登陆
            if (getResultCode(s).equals("220")) {
                //删除用户信息
                    SaveLocalModel.getInstance().clear();
                EventBus.getDefault()
                        .post(false, "login");
            }
        }
    }
}
