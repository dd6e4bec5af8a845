/*
 * Connects ImageWatchView to an ImageWatchModelImpl through the base presenter and declares no
 * behaviour of its own.
 */
package cn.brasato.home_community.imagewatch.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_community.imagewatch.model.ImageWatchModel;
import cn.brasato.home_community.imagewatch.model.ImageWatchModelImpl;
import cn.brasato.home_community.imagewatch.view.ImageWatchView;

public class ImageWatchPresenterImpl extends BasePresenterImpl<ImageWatchView, ImageWatchModel> implements ImageWatchPresenter {
    @Override
    protected ImageWatchModel getModel() {
        return new ImageWatchModelImpl();
    }
}
