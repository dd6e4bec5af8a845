/*
 * View contract for the lecture details screen, which receives one fetched LectureInfo.
 */
package cn.brasato.home_letter.lecture.details.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.home_letter.entity.LectureInfo;

public interface LectureDetailsView extends BaseView {

    void getDataSuccess(LectureInfo lectureInfo);
}
