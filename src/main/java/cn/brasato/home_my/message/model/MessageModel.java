/*
 * Model contract of the system message screen; it adds nothing to BaseModel.
 */
package cn.brasato.home_my.message.model;

import cn.brasato.common.model.BaseModel;

public interface MessageModel extends BaseModel {
}
