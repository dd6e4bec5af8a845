/*
 * Lets a user write a comment for one product of an order. init first checks login state and then
 * identification state, and closes the screen after a message if either check fails. Otherwise it
 * fills the header and the product summary from the OrderGoodsInfo passed by startThis. Confirming
 * sends the order id, product id and text to the presenter, and a successful reply shows a message
 * and then closes the screen.
 */
package cn.brasato.shop.myorder.addcomment.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.shop.R;
import cn.brasato.shop.entity.OrderGoodsInfo;
import cn.brasato.shop.myorder.addcomment.presenter.AddCommentPresenter;
import cn.brasato.shop.myorder.addcomment.presenter.AddCommentPresenterImpl;

import com.bumptech.glide.Glide;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

public class AddCommentActivity extends BaseActivity<AddCommentPresenter, AddCommentActivity> implements AddCommentView {
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(cn.brasato.home.R.id.iv_top_right)
    ImageView ivTopRight;

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Set only in initContent, so it stays null when init exits through either failed check.
     */
    private String product_id;

    @Override
    protected void init() {
        super.init();
        // The identification check runs only for logged-in users. Each failing check finishes the
        // activity when its message is dismissed and skips initTop and initContent.
        if (!SaveLocalModel.getInstance().getLoginStatus()) {
            showFailedMsg("请先登录", new OnDismissListener() {
                @Override
                public void onDismiss(SVProgressHUD hud) {
                    finish();
                }
            });
        } else if (!SaveLocalModel.getInstance().getIdentification()) {
            showFailedMsg("请先认证", new OnDismissListener() {
                @Override
                public void onDismiss(SVProgressHUD hud) {
                    finish();
                }
            });
        } else {
            initTop();
            initContent();
        }
    }

    private void initContent() {
        // The extra key must match the one used in startThis, because the summary views and
        // product_id all come from this object.
        OrderGoodsInfo orderGoodsInfo = getIntent().getParcelableExtra("orderGoodsInfo");
        Glide.with(getThis())
                .load(orderGoodsInfo.getCover())
                .placeholder(R.mipmap.img_default_goods)
                .crossFade()
                .into(ivImg);
        tvTitle.setText(orderGoodsInfo.getProduct_name());
        // Count and price get fixed prefixes; for example, a quantity of 2 shows as ×2.
        tvCount.setText("×" + orderGoodsInfo.getQuantity());
        tvPrice.setText("¥" + orderGoodsInfo.getPrice());
        product_id = orderGoodsInfo.getProduct_id();
    }

    private void initTop() {
        tvTopTitle.setText("待评价订单");
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_comment;
    }

    @Override
    protected AddCommentPresenter getPresenter() {
        return new AddCommentPresenterImpl();
    }

    @Override
    protected AddCommentActivity getThis() {
        return this;
    }

    public static void startThis(Context context, String order_id, OrderGoodsInfo orderGoodsInfo) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("orderGoodsInfo", orderGoodsInfo);
        context.startActivity(intent);
    }

    @OnClick(R.id.et_back)
    public void onIvTopLeftClicked() {
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onTvConfirmClicked() {
        // The click is routed through DelayClickUtils with the confirm view, and validation and
        // submission run inside its callback.
        DelayClickUtils.viewClick(findViewById(R.id.tv_confirm), new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Only the character count is checked, so text made only of spaces still passes;
                // two spaces give length 2.
                if (etContent.length() <= 0) {
                    showFailedMsg("请输入评价内容");
                } else {
                    // order_id is read from the Intent extra set in startThis, while product_id
                    // comes from the field filled in initContent.
                    presenter.addComment(getIntent().getStringExtra("order_id"), product_id, etContent.getText().toString());
                    showLoding("上传评价中");
                }
            }
        });
    }

    @Override
    public void addCommentSuccess() {
        // The activity finishes only after the success message is dismissed.
        showSuccessMsg("评价成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                finish();
            }
        });
    }
}
