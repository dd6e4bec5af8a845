/*
 * Home tab fragment. init sets up horizontal lists for SC cards and doctors, a vertical news list
 * with an empty-text view, and a pull-to-refresh layout with load-more turned off, then starts a
 * refresh at once. Each refresh asks the presenter for the home data and for the "index" banner.
 * getDataSuccess parses the JSON and rebuilds every section, getBannerSuccess fills the banner,
 * and both failure callbacks end the refresh animation. Most navigation posts an EventBus tag that
 * another component acts on; only the online entries start an activity directly.
 */
package cn.brasato.index.fragment.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brasato.common.entity.BannerInfo;
import cn.brasato.common.entity.TheLive;
import cn.brasato.common.view.BaseFragment;
import cn.brasato.common.view.WebPage;
import cn.brasato.common.widget.banner.BannerImageHolderView;
import cn.brasato.common.widget.gridview.AutoHeightGridView;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.index.R;
import cn.brasato.index.activity_two.OnlineActivity;
import cn.brasato.index.adapter_two.ScAdapter;
import cn.brasato.index.entity.IndexGoods;
import cn.brasato.index.entity.LectureInfo;
import cn.brasato.index.entity_two.Doctor;
import cn.brasato.index.entity_two.Sc;
import cn.brasato.index.fragment.presenter.IndexPresenter;
import cn.brasato.index.fragment.presenter.IndexPresenterImpl;
import cn.brasato.index.fragment.presenter.adapter.DoctorAdapter;
import cn.brasato.index.fragment.presenter.adapter.DynamicAdapter;
import cn.brasato.index.fragment.presenter.adapter.OnlineAdapter;
import cn.brasato.index.view.ConvenientBanner2;
import cn.brasato.index.view.OnItemClickListener2;
import cn.brasato.index.weight.GoodsTypeShowView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @function: 首页
 * The home tab: the banner, then the sections of HomePage/getHomeIndex (live rooms, SC cards,
 * doctors, goods by type, latest news). Entries to other tabs' screens post the tag that the home
 * screen opens.
 */
public class IndexFragment extends BaseFragment<IndexPresenter, IndexFragment> implements IndexView {

    ConvenientBanner2 cbBanner;
    ImageView ivCover;
    TextView tvTitle;
    TextView tvCount;
    TextView tvContent;
    LinearLayout llProduct;
    AutoHeightGridView gvContent;
    ImageView ivBgIndustry;
    ImageView ivBgCompany;
    RecyclerView rv_doctor;
    RecyclerView rv_sc;
    RecyclerView rv_experts;
    AutoHeightGridView gv_online;
    ImageView iv_active;
    RelativeLayout rly_allsc;
    TextView tvNumber_user;
    TextView tvNumber_active;
    ImageView ivNews;
    CanRefreshLayout crl_refresh;
    AutoHeightGridView gvClinic;
    EmptyRecyclerView rvDynamic;
    TextView tvEmptyTips;

    /**
     * Created once in init and refilled on each refresh. The online and SC adapters, by contrast,
     * are built anew for every response.
     */
    private DoctorAdapter doctorAdapter;
    private DynamicAdapter dynamicAdapter;

    public static IndexFragment getInstance() {
        return new IndexFragment();
    }

    @Override
    protected IndexFragment getThis() {
        return this;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fg_index;
    }

    @Override
    protected IndexPresenter getPresenter() {
        return new IndexPresenterImpl();
    }

    @Override
    protected void init() {
        super.init();
        // rv_sc gets its layout manager here, but it receives an adapter only when a response
        // carries cards.
        rv_sc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        doctorAdapter = new DoctorAdapter();
        rv_doctor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_doctor.setAdapter(doctorAdapter);
        dynamicAdapter = new DynamicAdapter(false);
        rvDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDynamic.setAdapter(dynamicAdapter);
        tvEmptyTips.setText("暂无最新动态");
        rvDynamic.setEmptyView(tvEmptyTips);
        // Only pulling down is used; the home data comes in one response, with no further pages to
        // load.
        crl_refresh.setLoadMoreEnabled(false);
        crl_refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both requests run on each refresh, so getDataSuccess and getBannerSuccess may
                // arrive in either order.
                presenter.getData();
                presenter.getBanner("index");
            }
        });
        // Starts a refresh right away, so the first load runs through the same listener as a pull
        // by the user.
        crl_refresh.autoRefresh();
    }

    /**
     * datas: online (live rooms), lecture (the latest video lecture: cover, title, count, content),
     * sc (cards), doctor, goods (a section per type: category_id, category_name, lists of goods) and
     * dynamic (latest news).
     */
    @Override
    public void getDataSuccess(String result) {
        // The refresh indicator is stopped before any parsing, so it stops even if a later step
        // throws.
        crl_refresh.refreshComplete();
        // Every section below is read from this one "datas" object.
        JSONObject datas = JSON.parseObject(result).getJSONObject("datas");
        // TheLive has no no-arg constructor, which Gson does without.
        List<TheLive> lives = new Gson().fromJson(datas.getString("online"), new TypeToken<List<TheLive>>() {
        }.getType());
        // A new adapter is made and set on every refresh, so earlier live rooms are dropped rather
        // than merged.
        OnlineAdapter onlineAdapter = new OnlineAdapter();
        onlineAdapter.addDataRange(lives);
        gv_online.setAdapter(onlineAdapter);

        // lecture is a single object, not a list. Its fields fill the one video-lecture card.
        JSONObject lecture = datas.getJSONObject("lecture");
        tvTitle.setText(lecture.getString("title"));
        // The count gets a fixed suffix, so a count of "1200" shows "1200" followed by that
        // suffix.
        tvCount.setText(lecture.getString("count") + "次播放");
        tvContent.setText(lecture.getString("content"));
        Glide.with(getContext()).load(lecture.getString("cover")).crossFade().into(ivCover);

        final List<Sc> scList = JSON.parseArray(datas.getString("sc"), Sc.class);
        // When there are no cards, rv_sc keeps whatever adapter it already had.
        if (!scList.isEmpty()) {
            ScAdapter scAdapter = new ScAdapter(scList);
            scAdapter.setOnItemClickListener(new OnItemClickListener2() {
                @Override
                public void onItemClick(View v, int position) {
                    // The adapter reports its endless position, which wraps onto the cards.
                    EventBus.getDefault().post(scList.get(position % scList.size()).getProduct_id(), "goToGoodsDetails");
                }

                @Override
                public void onItemTouch(View v, int position, boolean touch) {
                }
            });
            rv_sc.setAdapter(scAdapter);
        }

        // Clearing first makes a refresh replace the doctors instead of adding to them.
        doctorAdapter.clear();
        doctorAdapter.addDataRange(JSON.parseArray(datas.getString("doctor"), Doctor.class));

        // Removes the sections built by the previous refresh so that they are not repeated.
        llProduct.removeAllViews();
        JSONArray goods = datas.getJSONArray("goods");
        // Builds one GoodsTypeShowView per goods type, in the order of the response, each with its
        // own parsed goods list.
        for (int i = 0; i < goods.size(); i++) {
            JSONObject type = goods.getJSONObject(i);
            GoodsTypeShowView typeView = new GoodsTypeShowView(getContext());
            // The name comes first and the id second, matching the order setType takes.
            typeView.setType(type.getString("category_name"), type.getString("category_id"));
            typeView.setGoods(JSON.parseArray(type.getString("lists"), IndexGoods.class));
            llProduct.addView(typeView);
        }

        // Clearing and then adding makes the news list show only this response's items. When the
        // list is empty, the empty view set in init is shown.
        dynamicAdapter.clear();
        dynamicAdapter.addDataRange(JSON.parseArray(datas.getString("dynamic"), LectureInfo.class));
    }

    @Override
    public void showFailedMsg(String msg) {
        // Stops the refresh indicator before the base class reports the failure.
        crl_refresh.refreshComplete();
        super.showFailedMsg(msg);
    }

    @Override
    public void internetError() {
        // Ends the refresh here as well, so the indicator stops after a network error.
        crl_refresh.refreshComplete();
        super.internetError();
    }

    @Override
    public void getBannerSuccess(final List<BannerInfo> body) {
        cbBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolderView();
            }
        }, body)
                .setPageIndicator(new int[]{cn.brasato.common.R.drawable.banner_indicator_unselected, cn.brasato.common.R.drawable.banner_indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // body is the same list handed to setPages, so position maps straight to
                        // the banner that was clicked.
                        BannerInfo bannerInfo = body.get(position);
                        // A banner with an empty or null link does nothing on a tap.
                        if (TextUtils.isEmpty(bannerInfo.getLink())) {
                            return;
                        }
                        if (bannerInfo.getType().equals("1") || bannerInfo.getType().equals("5")) {
                            EventBus.getDefault().post(bannerInfo.getLink(), "goToGoodsDetails");
                        } else if (bannerInfo.getType().equals("2")) {
                            WebPage.startThis(getActivity(), "活动详情", bannerInfo.getLink());
                        } else if (bannerInfo.getType().equals("3")) {
                            EventBus.getDefault().post(bannerInfo.getLink(), "goToCommunityDetails");
                        } else if (bannerInfo.getType().equals("4")) {
                            EventBus.getDefault().post(bannerInfo.getLink(), "goToLectureDetails");
                        }
                    }
                });
        // getBannerSuccess runs on every refresh. The check keeps a turning banner from being
        // started again, and a new banner changes page every 5000 ms.
        if (!cbBanner.isTurning()) {
            cbBanner.startTurning(5000);
        }
    }

    /**
     * This method and the ones after it post true under a fixed tag. Each receiver chooses what to
     * open, and the value carries no data.
     */
    void onActiveClicked1() {
        EventBus.getDefault().post(true, "goActive");
    }

    void onLlWalletClicked() {
        EventBus.getDefault().post(true, "goToWallet");
    }

    void onLlOrderClicked() {
        EventBus.getDefault().post(true, "goToOrder");
    }

    void onLlDoorClicked() {
        EventBus.getDefault().post(true, "goToDoor");
    }

    void onLlCaseClicked() {
        EventBus.getDefault().post(true, "goToCase");
    }

    void onTvIndustryClicked() {
        EventBus.getDefault().post(true, "goToIndustry");
    }

    void onTvCompanyClicked() {
        EventBus.getDefault().post(true, "goToCompany");
    }

    void onSalesRankingClicked() {
        EventBus.getDefault().post(true, "goToSalesRanking");
    }

    void onIntegralRankingClicked() {
        EventBus.getDefault().post(true, "goToIntegralRanking");
    }

    void onCainProjectClicked() {
        EventBus.getDefault().post(true, "goToChainProject");
    }

    void onWalletDayClicked() {
        EventBus.getDefault().post(true, "goToWalletDay");
    }

    void onVideoLecturesClicked() {
        EventBus.getDefault().post(true, "goToVideoLectures");
    }

    /**
     * Posts the same tag as onVideoLecturesClicked, so both entries lead to the same place.
     */
    void onVideoMoreClicked() {
        EventBus.getDefault().post(true, "goToVideoLectures");
    }

    void onIntegralMallClicked() {
        EventBus.getDefault().post(true, "goToIntegralMall");
    }

    void onAllscClicked() {
        EventBus.getDefault().post(true, "goToAllsc");
    }

    void onDynamicMore() {
        EventBus.getDefault().post(true, "goDynamicMore");
    }

    void onlineClicked() {
        startActivity(new Intent(getActivity(), OnlineActivity.class));
    }

    /**
     * Does the same as onlineClicked and starts OnlineActivity directly, without going through
     * EventBus.
     */
    void onlineClicked1() {
        startActivity(new Intent(getActivity(), OnlineActivity.class));
    }
}
