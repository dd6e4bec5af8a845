/*
 * Home page view callbacks: banner callbacks plus a data-success result string.
 */
package cn.brasato.index.fragment.view;

import cn.brasato.common.view.BannerView;

/**
 * @function: 首页View层
 */
public  interface IndexView extends BannerView {
  void getDataSuccess(String result);
}
