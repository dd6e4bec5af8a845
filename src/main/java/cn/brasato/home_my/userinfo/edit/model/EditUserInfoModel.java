/*
 * Model contract for posting an edited user profile whose params may hold local picture paths,
 * with the outcome sent to an OkGo callback.
 */
package cn.brasato.home_my.userinfo.edit.model;

import android.content.Context;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

/**
 * file name: EditUserInfoModel
 */

public interface EditUserInfoModel extends BaseModel {
    void saveEdit(HttpParams httpParams, Context context, StringCallback callback);
}
