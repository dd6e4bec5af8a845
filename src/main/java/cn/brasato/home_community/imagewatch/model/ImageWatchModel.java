/*
 * Model contract for ImageWatch. It adds nothing to BaseModel.
 */
package cn.brasato.home_community.imagewatch.model;

import cn.brasato.common.model.BaseModel;

public interface ImageWatchModel extends BaseModel {
}
