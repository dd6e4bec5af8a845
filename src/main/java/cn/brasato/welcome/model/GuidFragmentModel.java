/*
 * Model interface that adds nothing to BaseModel; GuidFragmentPresenterImpl uses it.
 */
package cn.brasato.welcome.model;

import cn.brasato.common.model.BaseModel;

public interface GuidFragmentModel extends BaseModel {
}
