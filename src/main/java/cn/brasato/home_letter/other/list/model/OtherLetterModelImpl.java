/*
 * Builds a POST for one page of letters with paging fields, the type and the stored mid. It sends
 * the request to getList, or to searchDemo with a keyword when search is non-empty.
 */
package cn.brasato.home_letter.other.list.model;

import android.text.TextUtils;

import cn.brasato.common.model.BaseModelImpl;
import cn.brasato.common.model.SaveLocalModel;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class OtherLetterModelImpl extends BaseModelImpl implements OtherLetterModel {
    @Override
    public void getData(String type, long page, String search, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addPaging(httpParams,page);
        httpParams.put("type",type);
        // mid falls back to 0 when none is stored; a stored value that is not an integer makes
        // parseInt throw NumberFormatException.
        int mid=0;
        if (SaveLocalModel.getInstance().getMid().length() > 0) {
            mid = Integer.parseInt(SaveLocalModel.getInstance().getMid());
        }
        httpParams.put("mid", mid);
        // A null or "" search uses getList; for example, "tax" adds keyword=tax and posts to
        // searchDemo.
        if(TextUtils.isEmpty(search)){
            HttpPost("/AppApi/Information/getList", httpParams, stringCallback);
        }else {
            httpParams.put("keyword", search);
            HttpPost("/AppApi/Information/searchDemo", httpParams, stringCallback);
        }
    }
}
