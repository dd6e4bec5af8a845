/*
 * Adds publishSuccess to BaseView; the presenter calls it after an accepted publish.
 */
package cn.brasato.home_community.publish.view;

import cn.brasato.common.view.BaseView;

/**
 * 发帖
 */

public interface CommunityPublishView extends BaseView {
    void publishSuccess();
}
