/*
 * Callback the feedback screen gets once a submission succeeds.
 */
package cn.brasato.home_my.setting.opinion.view;

import cn.brasato.common.view.BaseView;

public interface MyOpinionView extends BaseView {
    /**
     * 发送意见反馈成功
     */
    void sendOpinionSuccess();
}
