/*
 * Model for the agency screen with no members of its own, so every behaviour comes from
 * BaseModelImpl.
 */
package cn.brasato.home_my.agency.wait.model;

import cn.brasato.common.model.BaseModelImpl;

public class AgencyWaitModelImpl extends BaseModelImpl implements AgencyWaitModel {
}
