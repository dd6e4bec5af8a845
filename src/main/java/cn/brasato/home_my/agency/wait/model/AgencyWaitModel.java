/*
 * Empty model contract for the agency screen that adds nothing to BaseModel.
 */
package cn.brasato.home_my.agency.wait.model;

import cn.brasato.common.model.BaseModel;

public interface AgencyWaitModel extends BaseModel {

}
