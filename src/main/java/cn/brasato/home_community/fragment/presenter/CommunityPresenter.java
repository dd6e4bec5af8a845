/*
 * Declares the three requests the community tab can make; each answer is delivered through
 * CommunityView.
 */
package cn.brasato.home_community.fragment.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.fragment.view.CommunityView;

public interface CommunityPresenter extends BasePresenter<CommunityView> {

    void getData(long page);

    void praise(Posting posting);

    void delete(Posting posting);
}
