/*
 * Adds no requests of its own; all behaviour comes from BaseModelImpl.
 */
package cn.brasato.home_my.message.model;

import cn.brasato.common.model.BaseModelImpl;

public class MessageModelImpl extends BaseModelImpl implements MessageModel {
}
