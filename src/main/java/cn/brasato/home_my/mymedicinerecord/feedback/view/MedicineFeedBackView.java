/*
 * View callback invoked when a medicine-use record was accepted.
 */
package cn.brasato.home_my.mymedicinerecord.feedback.view;

import cn.brasato.common.view.BaseView;

public interface MedicineFeedBackView extends BaseView{
    void feedBackSuccess();
}
