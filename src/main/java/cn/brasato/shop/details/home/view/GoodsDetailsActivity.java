/*
 * Shows one product, chosen by the product_id extra of the launching Intent. The screen holds an
 * image banner, price and stock fields, a web page of details, a comment list and a quantity
 * stepper mirrored by a text field. Each resume asks the presenter for the details again, and
 * getDataSuccess refills every widget, replacing listeners and comments rather than adding to
 * them. Cart and buy clicks send the id and the trimmed quantity text after login and
 * identification checks. A buy reply opens OrderActivity, and an off-sale reply closes the screen.
 */
package cn.brasato.shop.details.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.shop.R;
import cn.brasato.shop.details.home.presenter.GoodsDetailsPresenter;
import cn.brasato.shop.details.home.presenter.GoodsDetailsPresenterImpl;
import cn.brasato.shop.details.home.presenter.adapter.GoodsCommentAdapter;
import cn.brasato.shop.entity.GoodsDetails;
import cn.brasato.shop.entity.OrderAddress;
import cn.brasato.shop.entity.OrderGoods;
import cn.brasato.shop.payorder.view.OrderActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

public class GoodsDetailsActivity extends BaseActivity<GoodsDetailsPresenter,GoodsDetailsActivity> implements GoodsDetailsView {

    /**
     * Read from the isProduct extra in init, false when absent; it picks which of the two bottom
     * bars is visible.
     */
    private boolean isProduct;

    /**
     * Sets only product_id, so screens opened this way get isProduct false and show the older
     * bottom bar.
     */
    public static void startThis(Context context,String product_id) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("product_id",product_id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected GoodsDetailsPresenter getPresenter() {
        return new GoodsDetailsPresenterImpl();
    }

    @Override
    protected GoodsDetailsActivity getThis() {
        return GoodsDetailsActivity.this;
    }

    @BindView(R.id.tl_navigation)
    TabLayout tlNavigation;

    @BindView(R.id.lly_new_bottom)
    LinearLayout lly_new_bottom;
    @BindView(R.id.lly_old_bottom)
    LinearLayout lly_old_bottom;
    @BindView(R.id.cb_banner)
    ConvenientBanner cbBanner;
    @BindView(R.id.erv_comment)
    RecyclerView ervComment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(cn.brasato.home.R.id.tv_repertory)
    TextView tvRepertory;
    @BindView(cn.brasato.home.R.id.tv_format)
    TextView tvFormat;
    @BindView(cn.brasato.home.R.id.tv_carriage)
    TextView tvCarriage;
    @BindView(cn.brasato.home.R.id.ss_buy_count)
    SnappingStepper ssBuyCount;
    @BindView(cn.brasato.home.R.id.et_buy_count)
    EditText et_buy_count;
    @BindView(cn.brasato.home.R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.wv_details)
    WebView wvDetails;
    @BindView(R.id.tv_buy_two)
    TextView tv_buy_two;

    private GoodsCommentAdapter adapter;

    @Override
    protected void init() {
        super.init();
        // Must be read before initTop, which uses it to choose the bottom bar.
        isProduct = getIntent().getBooleanExtra("isProduct",false);
        initTop();
        initDetails();
        // Creates the comment adapter that getDataSuccess later clears and refills, so it must
        // exist before any details arrive.
        initComment();
        initNavigation();
        showNavigation(true);
    }

    private void initNavigation() {
        tlNavigation.addTab(tlNavigation.newTab().setText("商品详情"));
        tlNavigation.addTab(tlNavigation.newTab().setText("　评论　"));
        tlNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the web view; any other position shows the comment list.
                showNavigation(tab.getPosition() == 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initFinish stays false until the first getDataSuccess has set the banner pages, so
        // turning is only restarted after that; the first load starts turning itself.
        if (initFinish) {
            cbBanner.startTurning(6 * 1000);
        }
        // Details are fetched on every resume, not only the first, so coming back to the screen
        // refreshes price, stock and comments.
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (initFinish) {
            cbBanner.stopTurning();
        }
    }
    private void initComment() {
        ervComment.setLayoutManager(new LinearLayoutManager(getThis()));
        adapter = new GoodsCommentAdapter(getIntent().getStringExtra("product_id"));
        ervComment.setAdapter(adapter);
        ervComment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
                .color(Color.parseColor("#b2b2b2"))
                .space(AutoUtils.getPercentHeightSize(5))
                .build());
    }

    private void initDetails() {
        WebSettings set = wvDetails.getSettings();
        set.setJavaScriptEnabled(true);//设置可执行js脚本
    }

    private void initTop() {
        tvTopTitle.setText("商品详情");
        ivTopRight.setVisibility(View.GONE);
        // isProduct true shows lly_new_bottom, otherwise lly_old_bottom; exactly one of the two is
        // visible.
        if (isProduct) {
            lly_old_bottom.setVisibility(View.GONE);
            lly_new_bottom.setVisibility(View.VISIBLE);
        } else {
            lly_old_bottom.setVisibility(View.VISIBLE);
            lly_new_bottom.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_top_left, R.id.tv_enter_car, R.id.tv_buy, R.id.tv_buy_two})
    public void onClick(View view) {
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.iv_top_left) {
                    finish();
                } else if (i == R.id.tv_enter_car) {
                    // checkIdentification is only reached when checkLogin passes, and it shows its
                    // own prompt when it fails. The request goes out before the loading tip is
                    // shown.
                    if (checkLogin() && checkIdentification()) {
                        presenter.enterCar(getIntent().getStringExtra("product_id"), et_buy_count.getText().toString().trim());
                        showLoding("添加中");
                    }
                } else if (i == R.id.tv_buy) {
                    if (checkLogin() && checkIdentification()) {
                        presenter.getBuyInfo(getIntent().getStringExtra("product_id"), et_buy_count.getText().toString().trim());
                        showLoding("");
                    }
                } else if (i == R.id.tv_buy_two) {
                    if (checkLogin() && checkIdentification()) {
                        presenter.getBuyInfo(getIntent().getStringExtra("product_id"), et_buy_count.getText().toString().trim());
                        showLoding("");
                    }
                }
            }
        });
    }

    private void showNavigation(boolean left) {
        if (left) {
            wvDetails.setVisibility(View.VISIBLE);
            ervComment.setVisibility(View.GONE);
        } else {
            wvDetails.setVisibility(View.GONE);
            ervComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onResume; the detail request is made only when the login check passes.
     */
    private void getData() {
        if (checkLogin() && checkLogin()) {
            presenter.getData(getIntent().getStringExtra("product_id"));
        }
    }

    /**
     * Set at the end of the first getDataSuccess and never reset; onResume and onPause use it to
     * drive the banner.
     */
    private boolean initFinish = false;

    /** The quantity field's watcher: getDataSuccess runs on every resume and replaces it. */
    private TextWatcher buyCountWatcher;

    @Override
    public void getDataSuccess(final GoodsDetails goodsDetails) {
        hideTipsView();
        //标题
        tvTitle.setText(goodsDetails.getProduct_name());
        //购买权限
        if (goodsDetails.getPrice_auth().equals("yes")) {
            // The price is shown when price_auth is "yes", otherwise only for identified users,
            // and checkIdentification also shows its prompt when it returns false. Example:
            // price_auth "no" with no identification gives "-" plus the prompt.
            tvPrice.setText("¥" + goodsDetails.getPrice());
        } else if (checkIdentification()) {
            tvPrice.setText("¥" + goodsDetails.getPrice());
        } else {
            tvPrice.setText("-");
        }
        //规格
        tvFormat.setText(goodsDetails.getProduct_option());
        //库存
        tvRepertory.setText(goodsDetails.getInventory());
        //运费
        tvCarriage.setText("¥" + goodsDetails.getFreight());
        // Loads the product's description page into the web view, which initDetails set up to run
        // JavaScript.
        wvDetails.loadUrl(goodsDetails.getWeb_view_url());
        //////////////////轮播图//////////////////////
        ArrayList<String> banners = new ArrayList<>();
        for (GoodsDetails.Smeta smeta : goodsDetails.getSmeta()) {
            banners.add(smeta.getUrl());
        }
        // Pages are reset on every load. Each holder builds a stretched ImageView that Glide fills
        // from the URL, with the default banner image as placeholder and on error.
        cbBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new Holder<String>() {
                    ImageView imageView;
                    @Override
                    public View createView(Context context) {
                        imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        return imageView;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, String data) {
                        Glide.with(context).load(data)
                                .placeholder(cn.brasato.common.R.mipmap.img_default_banner)
                                .error(cn.brasato.common.R.mipmap.img_default_banner)
                                .crossFade()
                                .into(imageView);
                    }
                };
            }
        }, banners).setPointViewVisible(true);
        // Turns pages every 6 * 1000 = 6000 ms, the same interval onResume uses.
        cbBanner.startTurning(6 * 1000);
        //加减控件
        ssBuyCount.setMaxValue(Integer.valueOf(goodsDetails.getInventory()));
        ssBuyCount.setMinValue(1);
        ssBuyCount.setValue(1);
        et_buy_count.setText("1");
        // Stepper changes are written into the field with the cursor moved to the end; for 12 the
        // selection lands at 2.
        ssBuyCount.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int i) {
                et_buy_count.setText(i + "");
                et_buy_count.setSelection(String.valueOf(i).length());
            }
        });
        // Detaches the watcher left by the previous load before attaching one bound to this
        // goodsDetails, so only one watcher checks the field against the current stock.
        et_buy_count.removeTextChangedListener(buyCountWatcher);
        et_buy_count.addTextChangedListener(buyCountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field keeps its text and sets the stepper to 1. A value of 0 or above
                // the stock (e.g. 25 with inventory 20) is replaced by "1", with the cursor after
                // it and a stock message. That setText re-enters this method with "1", which
                // passes.
                String content = charSequence.toString();
                int num = 1;
                if (!TextUtils.isEmpty(content)) {
                    num = Integer.valueOf(content);
                    if (num <= 0 || num > Integer.valueOf(goodsDetails.getInventory())) {
                        num = 1;
                        et_buy_count.setText(num + "");
                        et_buy_count.setSelection(1);
                        showFailedMsg("库存不足");
                    }
                }
                ssBuyCount.setValue(num);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //////////////////评论////////////////
        adapter.clear();
        // Follows adapter.clear(), so repeated loads on resume replace the comments instead of
        // appending them.
        adapter.addRange(goodsDetails.getComments());
        ////////////////开始展示页面////////////
        showNavigation(true);
        // Marked only after the banner pages are set and turning has started, so onResume and
        // onPause manage turning from here on.
        initFinish = true;
    }

    @Override
    public boolean checkIdentification() {
        // Reads the stored identification flag; on false it also shows a prompt, so callers only
        // need to stop.
        if (SaveLocalModel.getInstance().getIdentification()) {
            return true;
        } else {
            showFailedMsg("请先认证");
            return false;
        }
    }

    @Override
    public void getBuyInfoSuccess(OrderAddress orderAddress, ArrayList<OrderGoods> orderGoodsList, String order_price) {
        // Hides the tip shown by the buy click, then opens OrderActivity with the address, goods
        // and total from the reply.
        hideTipsView();
        OrderActivity.startThis(getThis(),orderAddress,orderGoodsList,order_price);
    }

    @Override
    public void goodsOffSell(String msg) {
        // The screen is finished only when the message is dismissed, so the message is seen before
        // it closes.
        showFailedMsg(msg, new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                finish();
            }
        });
    }
}
