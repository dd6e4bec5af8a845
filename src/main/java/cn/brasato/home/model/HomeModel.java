/*
 * Model contract for the home screen, with nothing added to BaseModel.
 */
package cn.brasato.home.model;

import cn.brasato.common.model.BaseModel;

public interface HomeModel extends BaseModel {

}
