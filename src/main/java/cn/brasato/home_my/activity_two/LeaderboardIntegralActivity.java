/*
 * Shows a paged leaderboard of either points or sales, for the current board or the yearly total,
 * chosen by the isSales and isall extras read in onCreate. onCreate binds the views, wires
 * pull-to-refresh and load-more, builds the adapter, and then initData sets the labels and the
 * type and category codes and fires the first request. getData posts to the ranking endpoint for
 * the adapter's next page. A 200 answer fills the header with the user's own standing and appends
 * a page of rows, while other codes show a message. The top-right button opens a popup whose
 * entries route back through onClick to the history, total-ranking and rules screens.
 */
package cn.brasato.home_my.activity_two;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.common.entity.PagingData;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.GlideCircleTransform;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home_my.R;
import cn.brasato.home_my.adapter_two.LeaderboardIntegralAdapter;
import cn.brasato.home_my.entity_two.CurrentPerson;
import cn.brasato.home_my.entity_two.LeaderboardIntegral;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardIntegralActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_tag;
    private TextView tv_tag;
    private TextView tv_top_title;
    private TextView tv_empty_tips;
    private ImageView iv_int_left;
    private ImageView tv_int_right;
    private EmptyRecyclerView can_content_view;
    private CanRefreshLayout crl_refresh;
    private LeaderboardIntegralAdapter adapter;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_paiming;
    private TextView tv_integral;
    /**
     * True for the sales board and false for points; it drives the request type, the labels, the
     * adapter mode and the extra passed on to child screens.
     */
    private boolean isSales;
    /**
     * Set only by initData from isSales and sent as the type parameter.
     */
    private String type;
    private String title;
    /**
     * Set only by initData from isall and sent as the category parameter.
     */
    private String category;
    /**
     * Only the popup's total-ranking entry starts this screen with it set to true; startThis
     * leaves it at its false default.
     */
    private boolean isall;
    /**
     * Replaced each time showPop runs; the popup branches of onClick dismiss it, and they can only
     * be reached after showPop has assigned it.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard_integral);
        Intent intent = getIntent();
        isSales = intent.getBooleanExtra("isSales", false);
        isall = intent.getBooleanExtra("isall", false);
        // Order matters: init binds the views that initRefreshLayout and initRecyclerView use, and
        // the adapter must exist before initData calls getData, which reads adapter.getNextPage().
        init();
        initRefreshLayout();
        initRecyclerView();
        initData();
    }

    /**
     * For example, isSales true and isall false gives title 销售, type "2", category "2", the
     * heading 销售排行榜 and a visible menu button.
     */
    private void initData() {
        if (isSales) {
            title = "销售";
            type = "2";
            iv_tag.setImageResource(R.mipmap.icon_ranking_list_money3x);
            tv_tag.setText("金额：");
            tv_integral.setTextColor(Color.parseColor("#333333"));
        } else {
            title = "积分";
            type = "1";
            iv_tag.setImageResource(R.mipmap.icon_ranking_list_integral3x);
            tv_tag.setText("积分：");
            tv_integral.setTextColor(Color.parseColor("#08d56e"));
        }

        // The yearly-total screen hides the menu button, so it cannot open the popup or another
        // total screen.
        if (isall) {
            tv_top_title.setText(title + "年度总排行榜");
            tv_int_right.setVisibility(View.GONE);
            category = "1";
        } else {
            tv_top_title.setText(title + "排行榜");
            tv_int_right.setVisibility(View.VISIBLE);
            category = "2";
        }
        getData();
    }

    /**
     * Sets only isSales, so the screen it opens always shows the current board rather than the
     * yearly total.
     */
    public static void startThis(Context context, boolean isSales) {
        Intent intent = new Intent(context, LeaderboardIntegralActivity.class);
        intent.putExtra("isSales", isSales);
        context.startActivity(intent);
    }

    /**
     * Builds the request from the stored login mid and token, the two codes and a page size of 30.
     * The page number comes from the adapter, so this method keeps no paging state of its own.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        SaveLocalModel model = SaveLocalModel.getInstance();
        params.put("mid", model.getMid());
        params.put("token", model.getToken());
        params.put("type", type);//1积分2销售
        params.put("category", category);//1总排行2当前榜
        params.put("perpage", "30");
        params.put("page", String.valueOf(adapter.getNextPage()));
        NetVolley.getInstance(this).post("Ranking/getCurrentList", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                try {
                    Log.i("TAG", "--MyIntegralActivity----" + value);
                    JSONObject jsonObject = new JSONObject(value);
                    int code = jsonObject.optInt("code");
                    // Any code not listed here shows nothing, but the finally block still ends the
                    // refresh.
                    if (code == 200) {
                        PagingData pagingData = new PagingData();
                        List<LeaderboardIntegral> leaderboardIntegralList = new ArrayList<>();
                        Gson gson = new Gson();
                        // getJSONObject and getString throw JSONException when a key is missing;
                        // the finally block still stops the spinners before the exception leaves
                        // success.
                        JSONObject jb = jsonObject.getJSONObject("datas");
                        String current_person = jb.getString("current_person");
                        // An own entry may arrive as an empty array "[]", and then it is skipped.
                        // Each field below only overwrites its view when it is non-empty or
                        // non-zero, so a ranking of 0 or a number of "0" leaves the earlier text
                        // in place.
                        if (!TextUtils.isEmpty(current_person) && !current_person.equals("[]")) {
                            CurrentPerson currentPerson = gson.fromJson(current_person, CurrentPerson.class);
                            String header = currentPerson.getHeader();
                            if (!TextUtils.isEmpty(header)) {
                                Glide.with(LeaderboardIntegralActivity.this).load(header).transform(new GlideCircleTransform(LeaderboardIntegralActivity.this)).crossFade().into(iv_head);
                            }
                            String nickname = currentPerson.getNickname();
                            if (!TextUtils.isEmpty(nickname)) {
                                tv_name.setText(nickname);
                            }
                            long ranking = currentPerson.getRanking();
                            if (ranking != 0) {
                                tv_paiming.setText(ranking + "");
                            }
                            String number = currentPerson.getNumber();
                            if (!TextUtils.isEmpty(number) && !number.equals("0")) {
                                // Sales amounts get the 元 suffix; points are shown bare.
                                if (isSales) {
                                    tv_integral.setText(currentPerson.getNumber() + "元");
                                } else {
                                    tv_integral.setText(currentPerson.getNumber());
                                }
                            }

                        }

                        String lists = jb.getString("lists");
                        leaderboardIntegralList = gson.fromJson(lists,new TypeToken<List<LeaderboardIntegral>>() {}.getType());
                        pagingData.setList(leaderboardIntegralList);
                        // Appends the rows as a page. Because onRefresh clears the adapter before
                        // fetching, a refresh replaces the old rows instead of adding to them.
                        adapter.addPage(pagingData);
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
                } finally {
                    // Every answer, one that fails to parse too, ends the refresh or load-more.
                    crl_refresh.refreshComplete();
                    crl_refresh.loadMoreComplete(adapter.hasNext());
                }
            }

            // On a network failure the same two completion calls are made as in success, so the
            // layout never stays stuck in its refreshing or loading state.
            @Override
            public void error(VolleyError error) {
                showFailedMsg("请检查网络设置");
                crl_refresh.refreshComplete();
                crl_refresh.loadMoreComplete(adapter.hasNext());
            }
        });
    }

    /**
     * Binds every view once; the back and menu buttons send their clicks to onClick.
     */
    private void init() {
        iv_tag = (ImageView) findViewById(R.id.iv_tag);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_empty_tips = (TextView) findViewById(R.id.tv_empty_tips);
        iv_int_left = (ImageView) findViewById(R.id.iv_int_left);
        iv_int_left.setOnClickListener(this);
        tv_int_right = (ImageView) findViewById(R.id.tv_int_right);
        tv_int_right.setOnClickListener(this);
        can_content_view = (EmptyRecyclerView) findViewById(R.id.can_content_view);
        crl_refresh = (CanRefreshLayout) findViewById(R.id.crl_refresh);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_paiming = (TextView) findViewById(R.id.tv_paiming);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
    }

    /**
     * tv_empty_tips is shown by the list whenever the adapter has no rows; the adapter's flag
     * mirrors isSales.
     */
    private void initRecyclerView() {
        tv_empty_tips.setText("暂无相关记录");
        can_content_view.setEmptyView(tv_empty_tips);

        if (isSales) {
            adapter = new LeaderboardIntegralAdapter(true);
        } else {
            adapter = new LeaderboardIntegralAdapter(false);
        }
        can_content_view.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        can_content_view.setLayoutManager(linearLayoutManager);
        // Rows are separated by a light grey divider whose height is 3 in AutoUtils percent-height
        // units.
        can_content_view.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getApplicationContext())
                .color(Color.parseColor("#f5f5f5"))
                .space(AutoUtils.getPercentHeightSize(3))
                .build());
    }

    /**
     * Refresh clears the adapter and then fetches, while load-more only fetches, so its page is
     * appended after the rows already shown.
     */
    private void initRefreshLayout() {
        crl_refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clear();
                getData();
            }
        });

        crl_refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
    }

    /**
     * Handles both the screen's own buttons and the popup entries, because showPop registers this
     * activity as the listener on the popup's views.
     */
    @Override
    public void onClick(View view) {
        // library module: R.id values are not constants, so no switch here
        int id = view.getId();
        if (id == R.id.iv_int_left) {
            finish();
        } else if (id == R.id.tv_int_right) {
            showPop();
        } else if (id == R.id.tv_old_list) {
            Intent intent = new Intent(this, TheListofOldActivity.class);
            intent.putExtra("isSales", isSales);
            startActivity(intent);
            popupWindow.dismiss();
        } else if (id == R.id.tv_all_ranking) {
            // Opens a new instance of this same screen in yearly-total mode, keeping the sales or
            // points choice; the current instance stays on the back stack.
            Intent intent1 = new Intent(this, LeaderboardIntegralActivity.class);
            intent1.putExtra("isall", true);
            intent1.putExtra("isSales", isSales);
            startActivity(intent1);
            popupWindow.dismiss();
        } else if (id == R.id.tv_rules) {
            Intent intent2 = new Intent(this, TheWebActivity.class);
            intent2.putExtra("title", title + "规则说明");
            intent2.putExtra("url", "规则说明");
            intent2.putExtra("isSales", isSales);
            startActivity(intent2);
            popupWindow.dismiss();
        }
    }

    /**
     * Inflates a new popup view on every call and dims the window to 0.7 alpha while it is shown;
     * the dismiss listener restores full opacity.
     */
    private void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_leaderboardintegral_pop, null);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent background, together with focusable and outside-touchable, lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tv_int_right);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // The entries are wired after the popup is shown; their clicks come back to onClick, which
        // dismisses the popup after starting the chosen screen.
        TextView tv_old_list = (TextView) view.findViewById(R.id.tv_old_list);
        tv_old_list.setOnClickListener(this);
        TextView tv_all_ranking = (TextView) view.findViewById(R.id.tv_all_ranking);
        tv_all_ranking.setOnClickListener(this);
        TextView tv_rules = (TextView) view.findViewById(R.id.tv_rules);
        tv_rules.setOnClickListener(this);
    }
}
