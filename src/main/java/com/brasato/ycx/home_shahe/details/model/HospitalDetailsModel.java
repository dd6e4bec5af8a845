/*
 * Model type for the hospital details screen, adding no members to BaseModel.
 */
package com.brasato.ycx.home_shahe.details.model;

import cn.brasato.common.model.BaseModel;

public interface HospitalDetailsModel extends BaseModel {
}
