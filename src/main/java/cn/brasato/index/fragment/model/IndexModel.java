/*
 * Contract for fetching the home page data, on top of the banner model's requests.
 */
package cn.brasato.index.fragment.model;

import cn.brasato.common.model.BannerModel;

import com.lzy.okgo.callback.StringCallback;

public interface IndexModel extends BannerModel {

    void getData(StringCallback stringCallback);
}
