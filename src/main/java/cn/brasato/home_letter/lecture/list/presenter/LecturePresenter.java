/*
 * Presenter contract for the lecture list: the view asks for a page number, and the result arrives
 * on LectureView.
 */
package cn.brasato.home_letter.lecture.list.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_letter.lecture.list.view.LectureView;

public interface LecturePresenter extends BasePresenter<LectureView> {


    void getData(long page);
}
