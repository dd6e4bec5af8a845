/*
 * Builds the form parameters for the lower-level member list and sends them as a POST, passing the
 * raw reply string straight to the caller's callback.
 */
package cn.brasato.home_my.subordinate.home.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

/*****************************************************************************************************
 * 功能：下级中心 - model
 */

public class SubordinateModelImpl extends BaseModelImpl implements SubordinateModel {

    @Override
    public void getData(String type,long page, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        addPaging(httpParams, page);
        // type is passed through unchanged; the activity sends "1" or "2" from the selected tab.
        httpParams.put("type", type);
        HttpPost("/AppApi/LowerLevel/getLowerList", httpParams, stringCallback);
    }
}
