/*
 * Connects an IndexFragment to the views under a layout root and undoes that link later. The
 * constructor looks up each required view under source, stores most of them in the fragment's own
 * view fields, and attaches click listeners that forward to the fragment's handler methods. Every
 * clicked view is also kept in a field of this object so that unbind can later detach its
 * listener. The constructor runs on the UI thread once the layout exists. unbind clears the
 * fragment's fields and the listeners and may run only once per binding.
 */
package cn.brasato.index.fragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brasato.common.widget.gridview.AutoHeightGridView;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.index.R;
import cn.brasato.index.view.ConvenientBanner2;

import com.canyinghao.canrefresh.CanRefreshLayout;

/**
 * @function: 首页
 */
public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null in unbind, and that null is how a repeated unbind is
   * detected.
   */
  private IndexFragment target;

  /**
   * Each view field here holds one clicked view so that unbind can remove its listener. There are
   * eighteen fields and eighteen click bindings in the constructor, one field per binding, and
   * each is set exactly once.
   */
  private View view2131690083;

  private View view2131690284;

  private View view2131690076;

  private View view2131690077;

  private View view2131690281;

  private View view2131690096;

  private View view2131690098;

  private View view2131690276;

  private View view2131690278;

  private View view2131690277;

  private View view2131690279;

  private View view2131690282;

  private View view2131690091;

  private View view2131690283;

  private View view2131690081;

  private View view2131690093;

  private View view2131690280;

  private View view2131690088;

  /**
   * Every lookup under source is required: a missing id or a view of the wrong class makes the
   * Utils call throw IllegalStateException with the quoted field or method text, so the layout and
   * the fragment's fields must stay in step. target is final because each click listener below
   * captures it.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // From cbBanner through gv_online the views are only stored on the fragment, and none of them
    // gets a listener.
    target.cbBanner = Utils.findRequiredViewAsType(source, R.id.cb_banner, "field 'cbBanner'", ConvenientBanner2.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    target.gvContent = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'gvContent'", AutoHeightGridView.class);
    target.ivBgIndustry = Utils.findRequiredViewAsType(source, R.id.iv_bg_industry, "field 'ivBgIndustry'", ImageView.class);
    target.ivBgCompany = Utils.findRequiredViewAsType(source, R.id.iv_bg_company, "field 'ivBgCompany'", ImageView.class);
    target.rv_doctor = Utils.findRequiredViewAsType(source, R.id.rv_doctor, "field 'rv_doctor'", RecyclerView.class);
    target.rv_sc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rv_sc'", RecyclerView.class);
    target.rv_experts = Utils.findRequiredViewAsType(source, R.id.rv_experts, "field 'rv_experts'", RecyclerView.class);
    target.gv_online = Utils.findRequiredViewAsType(source,
      R.id.gv_online, "field 'gv_online'", AutoHeightGridView.class);
    // iv_active is both a stored field and a click target, so the view is fetched once without a
    // type, cast separately for the field, and kept in view2131690083 for unbind. The description
    // names both uses so that an error points at either one.
    View view = Utils.findRequiredView(source, R.id.iv_active, "field 'iv_active' and method 'onActiveClicked1'");
    target.iv_active = Utils.castView(view, R.id.iv_active, "field 'iv_active'", ImageView.class);
    view2131690083 = view;
    // DebouncingOnClickListener calls doClick for the first click and ignores further clicks on
    // any debounced view until its reset runs on the main thread. A fast double tap therefore
    // calls onActiveClicked1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActiveClicked1();
      }
    });
    target.rly_allsc = Utils.findRequiredViewAsType(source, R.id.rly_allsc, "field 'rly_allsc'", RelativeLayout.class);
    target.tvNumber_user = Utils.findRequiredViewAsType(source, R.id.tv_number_user, "field 'tvNumber_user'", TextView.class);
    target.tvNumber_active = Utils.findRequiredViewAsType(source, R.id.tv_number_active, "field 'tvNumber_active'", TextView.class);
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
    target.crl_refresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crl_refresh'", CanRefreshLayout.class);
    target.gvClinic = Utils.findRequiredViewAsType(source, R.id.gv_clinic, "field 'gvClinic'", AutoHeightGridView.class);
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", EmptyRecyclerView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    // From here on, each view is bound only for its click: the fragment gets no field for it. The
    // local variable view is reused for each lookup, and its reference is copied into this
    // object's own field before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.ll_my_money, "method 'onLlWalletClicked'");
    view2131690284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlWalletClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onLlOrderClicked'");
    view2131690076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_door, "method 'onLlDoorClicked'");
    view2131690077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlDoorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_case_sharing, "method 'onLlCaseClicked'");
    view2131690281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCaseClicked();
      }
    });
    // tv_industry and tv_company get click handlers only. The ImageViews ivBgIndustry and
    // ivBgCompany stored earlier are different views.
    view = Utils.findRequiredView(source, R.id.tv_industry, "method 'onTvIndustryClicked'");
    view2131690096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvIndustryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "method 'onTvCompanyClicked'");
    view2131690098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCompanyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_sales_ranking, "method 'onSalesRankingClicked'");
    view2131690276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalesRankingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_integral_ranking, "method 'onIntegralRankingClicked'");
    view2131690278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntegralRankingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_chain_project, "method 'onCainProjectClicked'");
    view2131690277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCainProjectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet_day, "method 'onWalletDayClicked'");
    view2131690279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletDayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_video_lectures, "method 'onVideoLecturesClicked'");
    view2131690282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoLecturesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_video_more, "method 'onVideoMoreClicked'");
    view2131690091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_integral_mall, "method 'onIntegralMallClicked'");
    view2131690283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntegralMallClicked();
      }
    });
    // lly_shop_more forwards to onAllscClicked. The handler is picked by the method named in the
    // string, not by the id, so renaming either one means editing both the lookup and the
    // listener.
    view = Utils.findRequiredView(source, R.id.lly_shop_more, "method 'onAllscClicked'");
    view2131690081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllscClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_dynamic_more, "method 'onDynamicMore'");
    view2131690093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDynamicMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_online_classroom, "method 'onlineClicked'");
    view2131690280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onlineClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_online_more, "method 'onlineClicked1'");
    view2131690088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onlineClicked1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared up front through the local copy. The rest of the method can still reach
    // the fragment while the field already marks this binding as spent.
    this.target = null;

    // These lines match the constructor's stored fields one for one, including iv_active.
    // Click-only views have no fragment field to clear.
    target.cbBanner = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.tvContent = null;
    target.llProduct = null;
    target.gvContent = null;
    target.ivBgIndustry = null;
    target.ivBgCompany = null;
    target.rv_doctor = null;
    target.rv_sc = null;
    target.rv_experts = null;
    target.gv_online = null;
    target.iv_active = null;
    target.rly_allsc =null;
    target.tvNumber_user = null;
    target.tvNumber_active = null;
    target.ivNews = null;
    target.crl_refresh = null;
    target.gvClinic = null;
    target.rvDynamic = null;
    target.tvEmptyTips = null;

    // Each listener is removed before its held view is released. Without this, the view would keep
    // the listener, and through it the fragment, alive after unbind.
    view2131690083.setOnClickListener(null);
    view2131690083 = null;
    view2131690284.setOnClickListener(null);
    view2131690284 = null;
    view2131690076.setOnClickListener(null);
    view2131690076 = null;
    view2131690077.setOnClickListener(null);
    view2131690077 = null;
    view2131690281.setOnClickListener(null);
    view2131690281 = null;
    view2131690096.setOnClickListener(null);
    view2131690096 = null;
    view2131690098.setOnClickListener(null);
    view2131690098 = null;
    view2131690276.setOnClickListener(null);
    view2131690276 = null;
    view2131690278.setOnClickListener(null);
    view2131690278 = null;
    view2131690277.setOnClickListener(null);
    view2131690277 = null;
    view2131690279.setOnClickListener(null);
    view2131690279 = null;
    view2131690282.setOnClickListener(null);
    view2131690282 = null;
    view2131690091.setOnClickListener(null);
    view2131690091 = null;
    view2131690283.setOnClickListener(null);
    view2131690283 = null;
    view2131690081.setOnClickListener(null);
    view2131690081 = null;
    view2131690093.setOnClickListener(null);
    view2131690093 = null;
    view2131690280.setOnClickListener(null);
    view2131690280 = null;
    view2131690088.setOnClickListener(null);
    view2131690088 = null;
  }
}
