/*
 * Callback contract for views that receive a loaded list of banners.
 */
package cn.brasato.common.view;

import cn.brasato.common.entity.BannerInfo;

import java.util.List;

public interface BannerView extends BaseView {
    void getBannerSuccess(List<BannerInfo> body);
}
