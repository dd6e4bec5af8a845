/*
 * Posts an edited user profile to /AppApi/Member/infoInput after turning known picture params from
 * local paths into compressed file uploads. Picture entries are taken out of the url params,
 * compressed one at a time with Luban, and put back as file params under their upload keys. The
 * request is sent from whichever compression callback completes the set, or straight away when no
 * picture key is present.
 */
package cn.brasato.home_my.userinfo.edit.model;

import android.content.Context;

import cn.brasato.common.model.BaseModelImpl;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * file name: EditUserInfoModelImpl
 */

public class EditUserInfoModelImpl extends BaseModelImpl implements EditUserInfoModel {

    @Override
    public void saveEdit(HttpParams httpParams, Context context, StringCallback callback) {
        addMidAndToken(httpParams);
        // Taken before any picture key is moved, so it is the total the params must reach again:
        // each moved key leaves urlParamsMap and later comes back once in fileParamsMap. E.g. 5
        // url keys including header and license and no files gives count 5; after removal there
        // are 3 url keys, and after both compressions 3 + 2 = 5, so the post goes out.
        final int count = httpParams.urlParamsMap.size() + httpParams.fileParamsMap.size();
        // Maps upload key to local path; some keys are renamed here, license to license_picture
        // and business to business_license.
        Map<String, String> files = new HashMap<>();
        if (httpParams.urlParamsMap.containsKey("header")) {
            // Only the first value under the key is used, while remove drops the key with all its
            // values.
            String header = httpParams.urlParamsMap.get("header").get(0);
            httpParams.remove("header");
            files.put("header", header);
        }
        if (httpParams.urlParamsMap.containsKey("license")) {
            String license = httpParams.urlParamsMap.get("license").get(0);
            httpParams.remove("license");
            files.put("license_picture", license);
        }
        if (httpParams.urlParamsMap.containsKey("id_card")) {
            String id_card = httpParams.urlParamsMap.get("id_card").get(0);
            httpParams.remove("id_card");
            files.put("id_card", id_card);
        }
        if (httpParams.urlParamsMap.containsKey("business")) {
            String business = httpParams.urlParamsMap.get("business").get(0);
            httpParams.remove("business");
            files.put("business_license", business);
        }
        if (httpParams.urlParamsMap.containsKey("other_1")) {
            String business = httpParams.urlParamsMap.get("other_1").get(0);
            httpParams.remove("other_1");
            files.put("other_1", business);
        }
        if (httpParams.urlParamsMap.containsKey("other_2")) {
            String business = httpParams.urlParamsMap.get("other_2").get(0);
            httpParams.remove("other_2");
            files.put("other_2", business);
        }
        if (files.size() > 0) {
            for (final Map.Entry<String, String> next : files.entrySet()) {
                // Each compression runs on its own and may finish in any order; all of them fill
                // the same httpParams from their callbacks.
                Luban.compress(context, new File(next.getValue())).setMaxSize(500).launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        ArrayList<File> fileArrayList = new ArrayList<>();
                        fileArrayList.add(file);
                        httpParams.putFileParams(next.getKey(), fileArrayList);
                        // post only once every picture has been compressed and added back
                        if (httpParams.fileParamsMap.size() + httpParams.urlParamsMap.size() ==
                                count) {
                            // If any compression fails, the sum never reaches count, so no post is
                            // made.
                            HttpPost("/AppApi/Member/infoInput", httpParams, callback);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The post is not sent; the view hears of it as of a failed request.
                        callback.onError(null, null, new Exception(e));
                    }
                });
            }
        } else {
            HttpPost("/AppApi/Member/infoInput", httpParams, callback);
        }
    }
}
