/*
 * Lists live sessions in a two-column grid and lets a permitted user open a new live room. The
 * list is paged through OnlineAdapter: the first load runs straight from onCreate, pull-to-refresh
 * clears the adapter and reloads, and load-more appends the next page. Tapping the right title
 * view asks the server whether this user may go live, but only once checkLogin passes. Only a
 * "yes" answer opens a dialog that collects a room name and password and hands them to
 * LiveActivity.
 */
package cn.brasato.index.activity_two;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.common.entity.PagingData;
import cn.brasato.common.entity.TheLive;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.home_my.view_two.FullyGridLayoutManager;
import cn.brasato.index.R;
import cn.brasato.index.adapter_two.OnlineAdapter;

import com.android.volley.VolleyError;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.brasato.thelive.entertainment.activity.LiveActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_top_left;
    private TextView tv_right;

    private EmptyRecyclerView can_content_view;
    private TextView tv_empty_tips;

    private CanRefreshLayout crl_refresh;

    private OnlineAdapter adapter;

    /**
     * Holds only the most recently parsed page, and each successful list answer replaces it before
     * it is handed to the adapter.
     */
    private List<TheLive> theLives;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_online);
        // init must run first because initRecyclerView and the refresh listeners use the views it
        // finds. The adapter must exist before initData sends the first request, because the page
        // number of that request comes from it.
        this.init();
        this.initRecyclerView();
        this.initRefreshLayout();
        this.initData();
    }

    private void initData() {
        // The first load calls getData directly rather than through the refresh layout, so the
        // adapter starts from its fresh state with no clear call.
        this.getData();
    }

    private void init() {
        this.iv_top_left = findViewById(R.id.iv_left);
        this.iv_top_left.setOnClickListener(this);

        this.tv_right = findViewById(R.id.tv_right);
        // The right title view is the entry to starting a live session, handled in onClick.
        this.tv_right.setOnClickListener(this);

        // These views are looked up with ids from cn.brasato.shop.R, not this module's R, so their
        // ids must be declared there.
        this.tv_empty_tips = this.findViewById(cn.brasato.shop.R.id.tv_empty_tips);
        this.can_content_view = this.findViewById(cn.brasato.shop.R.id.can_content_view);
        this.crl_refresh = this.findViewById(cn.brasato.shop.R.id.crl_refresh);
    }

    private void initRecyclerView() {
        // 创建一个每行有两列的GridLayoutManager
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 2);
        this.can_content_view.setLayoutManager(fullyGridLayoutManager);
        this.adapter = new OnlineAdapter();
        this.can_content_view.setAdapter(adapter);
        this.tv_empty_tips.setText("暂无相关直播");
        this.can_content_view.setEmptyView(this.tv_empty_tips);
    }

    private void initRefreshLayout() {
        // Refresh clears the adapter so the reload replaces the list instead of adding to it;
        // load-more adds to what is already shown.
        this.crl_refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clear();
                getData();
            }
        });
        this.crl_refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
    }

    private void getData() {
        this.getTheLive();
    }

    /*
     *请求直播数据
     */
    private void getTheLive() {
        Map<String, String> params = new HashMap<>();
        // Only the page number is sent, read from the adapter at request time. No login data is
        // included, so the list loads for logged-out users too.
        params.put("page", String.valueOf(adapter.getNextPage()));
        NetVolley.getInstance(this).post("Live/lists", params,
                new NetVolley.Listener() {
                    @Override
                    public void success(String value) throws JSONException {
                        Log.i("TAG", "--MyIntegralActivity----" + value);
                        JSONObject jsonObject = new JSONObject(value);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            PagingData mPageData = new PagingData<TheLive>();
                            Gson gson = new Gson();
                            // The sessions sit under datas.list here. They are wrapped in a
                            // PagingData so addPage appends them as one page.
                            theLives = gson.fromJson(jsonObject.optJSONObject("datas").optString("list"), new TypeToken<List<TheLive>>() {
                            }.getType());
                            mPageData.setList(theLives);

                            adapter.addPage(mPageData);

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
                        // Both completion calls run after success and after each error code alike,
                        // so the refresh indicator stops once any answer is parsed.
                        crl_refresh.refreshComplete();
                        // The adapter's hasNext decides whether load-more stays available
                        // after this answer.
                        crl_refresh.loadMoreComplete(adapter.hasNext());
                    }

                    @Override
                    public void error(VolleyError volleyError) {
                        showFailedMsg("请检查网络设置");
                        crl_refresh.refreshComplete();
                        crl_refresh.loadMoreComplete(adapter.hasNext());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            this.finish();
        } else if (id == R.id.tv_right && this.checkLogin()) {
            this.checkIsLive();
        }
    }

    /*
    是否有直播权限
     */
    private void checkIsLive() {
        Map<String, String> params = new HashMap<>();
        SaveLocalModel model = SaveLocalModel.getInstance();
        // The permission check sends the saved mid and token, so it relies on the login that
        // onClick checked.
        params.put("mid", model.getMid());
        params.put("token", model.getToken());
        // The loading view is hidden at the start of success, before the answer is parsed.
        this.showLoding("正在加载...");
        NetVolley.getInstance(this).post("Live/isLive", params,
                new NetVolley.Listener() {
                    @Override
                    public void success(String value) throws JSONException {
                        hideTipsView();
                        Log.i("TAG", "--OnlineActivity----" + value);
                        JSONObject jsonObject = new JSONObject(value);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            // datas is read as a string and parsed again as its own JSONObject.
                            // Only the exact lowercase value "yes" of is_live opens the dialog. A
                            // missing field gives an empty string and shows the no-permission
                            // message.
                            JSONObject object = new JSONObject(jsonObject.optString("datas"));
                            String status = object.optString("is_live");
                            if (status != null && status.equals("yes")) {
                                showPop();
                            }else {
                                showFailedMsg("您没有发起直播权限");
                            }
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
                        showFailedMsg("请检查网络设置");
                    }
                });
    }

    /*
    弹出框
     */
    private void showPop() {
        // The dialog content is built in code as a vertical layout holding the room name field and
        // then the password field.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //房间名称
        final EditText et_name = new EditText(this);
        et_name.setHint("请输入房间名称");
        // The setPadding values are raw pixels, while setTextSize(16) is in scaled pixels.
        et_name.setPadding(75, 50, 75, 0);
        et_name.setBackgroundColor(Color.parseColor("#ffffff"));
        et_name.setSingleLine();
        et_name.setTextSize(16);
        et_name.setTextColor(Color.parseColor("#333333"));
        linearLayout.addView(et_name);

        //密码
        final EditText et_pwd = new EditText(this);
        et_pwd.setHint("请输入房间密码");
        et_pwd.setPadding(75, 50, 75, 0);
        et_pwd.setBackgroundColor(Color.parseColor("#ffffff"));
        et_pwd.setSingleLine();
        et_pwd.setTextSize(16);
        et_pwd.setTextColor(Color.parseColor("#333333"));
        // The text class and the password variation flags are combined so the typed characters are
        // masked.
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        linearLayout.addView(et_pwd);


        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
        TextView tv_title = new TextView(OnlineActivity.this);
        tv_title.setText("房间信息");
        tv_title.setTextSize(20);
        tv_title.setPadding(75, 65, 75, 0);
        tv_title.setTextColor(Color.parseColor("#222222"));
        // The negative button has no listener, so it only closes the dialog.
        mAlertDialog.setCustomTitle(tv_title)
                .setView(linearLayout)
                .setNegativeButton("取消", null);
        mAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The room name is trimmed, so input of only spaces counts as empty and shows a
                // toast instead of starting the live screen. The dialog closes either way, since
                // AlertDialog buttons dismiss it after the click.
                String room = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(room)) {
                    Toast.makeText(OnlineActivity.this, "请输入房间名称", Toast.LENGTH_SHORT).show();
                }else {
                    // The password is trimmed as well, but it is not checked and may be empty.
                    LiveActivity.start(OnlineActivity.this, true, true, room, et_pwd.getText().toString().trim());
                }
            }
        });

        mAlertDialog.show();
    }

}
