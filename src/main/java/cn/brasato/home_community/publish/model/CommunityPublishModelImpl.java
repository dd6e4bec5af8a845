/*
 * Builds a multipart POST for a new community post: credentials from addMidAndToken, then title,
 * content and one file field per image path, sent to the publish endpoint with the caller's
 * callback.
 */
package cn.brasato.home_community.publish.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommunityPublishModelImpl extends BaseModelImpl implements CommunityPublishModel {
    @Override
    public void publish(String art_title, String art_content,StringCallback callback, List<String> images) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("art_title", art_title);
        httpParams.put("art_content", art_content);

        // Each path becomes its own single-file field named photo plus its index, so three paths
        // give photo0, photo1 and photo2. An empty list adds no file fields, and a null list
        // throws on size().
        for (int i = 0; i < images.size(); i++) {
            String image = images.get(i);
            List<File> fileList = new ArrayList<>();
            fileList.add(new File(image));
            httpParams.putFileParams("photo" + i, fileList);
        }

        HttpPost("/AppApi/Community/Publish",httpParams,callback);
    }
}
