package cn.brasato.home_letter.lecture.list.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_letter.entity.LectureInfo;

/**
 * View contract for the lecture list: a successful page arrives as PagingData of LectureInfo, and
 * a failure arrives as a mark string.
 */
public interface LectureView extends BaseView {

    void getDataSuccess(PagingData<LectureInfo> pagingData);
    void getDataFailed(String mark);
}
