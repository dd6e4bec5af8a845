/*
 * Presenter contract for lecture details; getData(id) starts loading one lecture for the bound
 * LectureDetailsView.
 */
package cn.brasato.home_letter.lecture.details.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_letter.lecture.details.view.LectureDetailsView;

public interface LectureDetailsPresenter extends BasePresenter<LectureDetailsView> {
    void getData(String id);
}
