/*
 * Model for ImageWatch with no members beyond those of BaseModelImpl.
 */
package cn.brasato.home_community.imagewatch.model;

import cn.brasato.common.model.BaseModelImpl;

public class ImageWatchModelImpl extends BaseModelImpl implements ImageWatchModel {
}
