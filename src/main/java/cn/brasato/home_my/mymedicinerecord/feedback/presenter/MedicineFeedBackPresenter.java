/*
 * Presenter contract the feedback screen calls with the three raw form strings to submit a record.
 */
package cn.brasato.home_my.mymedicinerecord.feedback.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.mymedicinerecord.feedback.view.MedicineFeedBackView;

public interface MedicineFeedBackPresenter extends BasePresenter<MedicineFeedBackView>{
    void feedBack(String medicine_name,String quantity,String rec_time);
}
