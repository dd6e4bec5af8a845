/*
 * Declares the presenter's publish entry, which takes the post text and image paths but builds its
 * own callback, unlike the model.
 */
package cn.brasato.home_community.publish.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_community.publish.view.CommunityPublishView;

import java.util.List;

public interface CommunityPublishPresenter extends BasePresenter<CommunityPublishView> {
    void publish(String art_title, String art_content,List<String> images);
}
