/*
 * Callback that lets an implementer fill the given EmptyRecyclerView with content.
 */
package cn.brasato.index.interface_two;

import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;

/**
 * @function: 优惠活动接口
 */
public interface ProductActivitiesInterface {
  void setContent(EmptyRecyclerView rv_sc);
}
