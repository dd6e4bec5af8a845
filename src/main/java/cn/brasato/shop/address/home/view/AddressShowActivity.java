/*
 * Shows the user's delivery addresses in a list and lets them add, delete or change the default,
 * or, when opened with isIntegralPayDetails, pick one and submit a points exchange for shop_id.
 * List operations go through AddressShowPresenter, which answers via the AddressShowView callbacks
 * below; row actions such as default, delete and selection arrive as tagged org.simple.eventbus
 * events handled by the @Subscriber methods. The exchange submission skips the presenter and posts
 * directly through NetVolley. init runs in a fixed order: read the intent mode, set up header and
 * list, then load data.
 */
package cn.brasato.shop.address.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.shop.R;
import cn.brasato.shop.address.add.view.AddressAddActivity;
import cn.brasato.shop.address.home.presenter.AddressShowPresenter;
import cn.brasato.shop.address.home.presenter.AddressShowPresenterImpl;
import cn.brasato.shop.address.home.presenter.adapter.AddressShowAdapter;
import cn.brasato.shop.entity.AddressInfo;

import com.android.volley.VolleyError;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;
import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class AddressShowActivity extends BaseActivity<AddressShowPresenter, AddressShowActivity> implements AddressShowView {

  @BindView(R.id.tv_top_title)
  TextView tvTopTitle;
  @BindView(R.id.erv_content)
  EmptyRecyclerView ervContent;
  @BindView(R.id.tv_add)
  TextView tv_add;
  @BindView(R.id.tv_top_right)
  TextView tv_top_right;
  @BindView(cn.brasato.home.R.id.tv_empty_tips)
  TextView tvEmptyTips;

  /**
   * Request code for AddressAddActivity; onActivityResult reloads only when this code comes back
   * with RESULT_OK.
   */
  private final int REQUEST_CODE = 12313;

  private AddressShowAdapter adapter;

  /**
   * Set only from the intent in init; it switches the header texts, click handling and adapter
   * mode.
   */
  private boolean isIntegralPayDetails;// 是否来自积分兑换单提交
  /**
   * Address last picked through the select_address_integralPayDetails event; null until then, and
   * okAddress refuses to go on while it is null.
   */
  private AddressInfo addressInfo;
  /**
   * Read only in exchange mode and used only by submitIntegralPay, which is reachable only in that
   * mode.
   */
  private String shop_id;

  @Override
  protected void init() {
    super.init();
    Intent intent = getIntent();
    // Neither startThis below sets this extra, so both open the plain list mode.
    isIntegralPayDetails = intent.getBooleanExtra("isIntegralPayDetails", false);
    if (isIntegralPayDetails) {
      shop_id = intent.getStringExtra("shop_id");
    }
    initTop();
    initRecyclerView();
    // Runs after initRecyclerView so the adapter exists when getDataSuccess appends to it.
    getData();
  }

  private void initTop() {
    // In exchange mode the bottom button becomes a confirm and adding moves to the top-right
    // button; otherwise the top-right button is hidden.
    if (isIntegralPayDetails) {
      tvTopTitle.setText("选择收货地址");
      tv_top_right.setVisibility(View.VISIBLE);
      tv_add.setText("确定");
    } else {
      tvTopTitle.setText("收货地址");
      tv_top_right.setVisibility(View.GONE);
      tv_add.setText("添加收货地址");
    }

  }

  private void initRecyclerView() {
    tvEmptyTips.setText("暂未添加收货地址");
    ervContent.setEmptyView(tvEmptyTips);
    // selectmode comes from the two-argument startThis; both flags are passed to the adapter once,
    // at construction.
    adapter = new AddressShowAdapter(getIntent().getBooleanExtra("selectmode", false),
        isIntegralPayDetails);
    ervContent.setAdapter(adapter);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThis());
    ervContent.setLayoutManager(linearLayoutManager);
    // Transparent dividers serve as gaps between rows, sized by AutoUtils from the value 30.
    ervContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis()).space(
        AutoUtils.getPercentHeightSize(30)).color(Color.TRANSPARENT).build());

  }

  @Override
  protected int getLayoutID() {
    return R.layout.activity_address_show;
  }

  @Override
  protected AddressShowPresenter getPresenter() {
    return new AddressShowPresenterImpl();
  }

  @Override
  protected AddressShowActivity getThis() {
    return this;
  }

  public static void startThis(Context context) {
    Intent intent = new Intent(context, AddressShowActivity.class);
    context.startActivity(intent);
  }

  public static void startThis(Context context, boolean selectMode) {
    Intent intent = new Intent(context, AddressShowActivity.class);
    intent.putExtra("selectmode", selectMode);
    context.startActivity(intent);
  }

  @OnClick({ R.id.iv_top_left, R.id.tv_add, R.id.tv_top_right })
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.iv_top_left) {
      finish();
    } else if (id == R.id.tv_add) {
      // The same bottom button confirms in exchange mode and adds an address otherwise.
      if (isIntegralPayDetails) {
        okAddress();
      } else {
        addAddress();
      }
    } else if (id == R.id.tv_top_right) {
      // The top-right button is hidden outside exchange mode, and this check keeps a click there
      // from doing anything.
      if (isIntegralPayDetails) {
        addAddress();
      }
    }
  }

  private void addAddress() {
    // checkLogin gates each server-bound action in this class; when it fails nothing is sent.
    if (checkLogin()) {
      AddressAddActivity.startThis(getThis(), REQUEST_CODE);
    }
  }

  private void okAddress() {
    // An address must first have been picked through the selection event.
    if (addressInfo == null) {
      showFailedMsg("请选择收货地址");
    } else {
      new AlertView("温馨提示", "确认使用该收货地址兑换？", "确定", null, new String[] { "取消" }, this,
          AlertView.Style.Alert, new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
          // Only a click reported as position -1 submits; any other button does nothing here.
          if (position == -1) {
            submitIntegralPay(addressInfo);
          }
        }
      }).show();
    }
  }

  /**
   * Handles the address_default event. Status "1" takes the cancel branch and "2" the set branch,
   * both for the loading text here and later in setDefaultSuccess.
   */
  @Subscriber(tag = "address_default")
  public void setDetault(final AddressInfo addressInfo) {
    if (checkLogin()) {
      presenter.setDetault(addressInfo);
      if (addressInfo.getStatus().equals("1")) {
        showLoding("取消中");
      } else if (addressInfo.getStatus().equals("2")) {
        showLoding("设置中");
      }

    }

  }

  /**
   * Handles the address_delete event; the row leaves the adapter only after the server confirms,
   * in deleteAddressSuccess.
   */
  @Subscriber(tag = "address_delete")
  public void deleteAddress(final AddressInfo addressInfo) {
    if (checkLogin()) {
      presenter.deleteAddress(addressInfo);
      showLoding("删除中");
    }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        // getDataSuccess appends rather than replaces, so old rows are cleared first; without
        // this, a reload after adding would duplicate every address.
        adapter.clear();
        getData();
      }
    }
  }

  private void getData() {
    if (checkLogin()) {
      presenter.getData();
      showLoding("获取中");
    }
  }

  @Override
  public void getDataSuccess(List<AddressInfo> dataList) {
    // Hides the loading indicator shown by getData before appending the rows.
    hideTipsView();
    adapter.addDataRange(dataList);
  }

  @Override
  public void setDefaultSuccess(AddressInfo addressInfo) {
    // Branches on the same status values as setDetault: "1" clears the adapter's default mark and
    // reports it cancelled, "2" marks this address as the default.
    if (addressInfo.getStatus().equals("1")) {
      adapter.clearDefaultAddress();

      showSuccessMsg("取消成功");
    } else if (addressInfo.getStatus().equals("2")) {
      adapter.defaultAddressChanged(addressInfo);

      showSuccessMsg("设置成功");
    }

  }

  @Override
  public void deleteAddressSuccess(AddressInfo addressInfo) {
    // The presenter hands back the same instance that was given to deleteAddress, which is what
    // the adapter is asked to remove.
    adapter.delete(addressInfo);
    showSuccessMsg("已删除");
  }

  /**
   * Any select_address event closes the screen; the address it carries is not used here.
   */
  @Subscriber(tag = "select_address")
  public void finishThis(AddressInfo addressInfo) {
    finish();
  }

  @Subscriber(tag = "select_address_integralPayDetails")
  public void selectAddressIntegralPayDetails(AddressInfo addressInfo) {
    // Only remembers the choice; nothing is sent until the confirm button runs okAddress and its
    // dialog is confirmed.
    this.addressInfo = addressInfo;

  }

  // 提交积分兑换订单
  private void submitIntegralPay(final AddressInfo addressInfo) {
    // Builds a plain map for NetVolley, taking mid and token from SaveLocalModel instead of going
    // through the presenter's model.
    Map<String, String> params = new HashMap<>();
    SaveLocalModel model = SaveLocalModel.getInstance();
    params.put("mid", model.getMid());
    params.put("token", model.getToken());
    params.put("shop_id", shop_id);
    params.put("address_id", addressInfo.getId());
    showLoding("正在兑换...");
    NetVolley.getInstance(this).post("Score/exchangeProduct", params, new NetVolley.Listener() {
      @Override
      public void success(String value) throws JSONException {
        // The loading indicator is hidden as soon as any reply arrives, before its code is
        // examined.
        hideTipsView();
        JSONObject jsonObject = new JSONObject(value);
        int code = jsonObject.optInt("code");
        // 200 shows success and closes the screen once that message is dismissed; 210 and 300 show
        // the server's mark text; the other listed codes map to fixed messages.
        if (code == 200) {
          showSuccessMsg("兑换成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD dialog) {
              finish();
            }
          });
        } else if (code == 210) {
          showFailedMsg(jsonObject.getString("mark"));
        } else if (code == 100) {
          showFailedMsg("系统繁忙，请求超时");
        } else if (code == 220) {
          showFailedMsg("登录失效，请重新登录");
        } else if (code == 230) {
          showFailedMsg("商品已下架或不存在");
        } else if (code == 300) {
          showFailedMsg(jsonObject.getString("mark"));
        } else if (code == 403) {
          showFailedMsg("权限不足");
        } else if (code == 404) {
          showFailedMsg("无效请求");
        }
      }

      @Override
      public void error(VolleyError volleyError) {
        // A request failure shows a generic message asking the user to check the network.
        showFailedMsg("请检查网络设置");
      }
    });
  }

}
