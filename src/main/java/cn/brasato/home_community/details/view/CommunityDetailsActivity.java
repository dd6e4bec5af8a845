/*
 * Shows one community post with its paged comments and a reply box. Opening the screen triggers a
 * refresh, which clears the list and asks the presenter for the next page; the response to a load
 * made with an empty list also carries the post, which setContent binds into a list header built
 * once. Replies, comment deletion and post deletion go out through the presenter or EventBus
 * events and come back through view callbacks or tagged subscribers, and the postingComment field
 * decides whether the reply box targets the post or a specific comment.
 */
package cn.brasato.home_community.details.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.ninegridimageview.MyNineGridImageAdapter;
import cn.brasato.common.widget.ninegridimageview.MyNineGridImageView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home_community.R;
import cn.brasato.home_community.details.presenter.CommunityDetailsPresenter;
import cn.brasato.home_community.details.presenter.CommunityDetailsPresenterImpl;
import cn.brasato.home_community.details.presenter.adapter.CommunityCommentAdapter;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.entity.PostingComment;
import cn.brasato.home_community.imagewatch.view.ImageWatchActivity;

import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述：Community details activity
 */
public class CommunityDetailsActivity extends BaseActivity<CommunityDetailsPresenter, CommunityDetailsActivity> implements CommunityDetailsView {
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    RecyclerView rvContent;
    @BindView(R.id.et_reply)
    EditText etReply;

    /**
     * Holds the comments plus the post header and the empty footer; its real item count and page
     * counter decide what getData requests.
     */
    private CommunityCommentAdapter adapter;

    private TextView tvName;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    private MyNineGridImageView mgvImages;
    private TextView tvLike;
    private TextView tvComment;
    private TextView tvDelete;
    private CircleImageView civHead;

    /**
     * Set by setContent and read later by the like and delete handlers, which change it in place.
     */
    private Posting posting;
    /**
     * Null until the first setContent; once set, the header views are already inflated and wired.
     */
    private View contentView;
    private PostingComment postingComment;

    @Override
    protected void init() {
        super.init();
        initTop();
        initRecyclerView();
        initRefreshLayout();
        // Starts the first load: the refresh listener below clears the still empty adapter and
        // calls getData, whose first flag is then true.
        crlRefresh.autoRefresh();
    }

    private void initRefreshLayout() {
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the real item count zero, so getData asks for the post
                // again along with the comments.
                adapter.clear();
                getData();
            }
        });
        crlRefresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
    }

    private void initTop() {
        tvTopTitle.setText("帖子详情");
        ivTopRight.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        adapter = new CommunityCommentAdapter();
        rvContent.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getThis());
        rvContent.setLayoutManager(manager);
        rvContent.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getThis())
                .space(AutoUtils.getPercentHeightSize(4))
                .color(Color.parseColor("#f5f5f5"))
                .build());

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_community_details;
    }

    @Override
    protected CommunityDetailsPresenter getPresenter() {
        return new CommunityDetailsPresenterImpl();
    }

    @Override
    protected CommunityDetailsActivity getThis() {
        return this;
    }

    /**
     * artid is the only input; getData and reply both read it back from the launching intent.
     */
    public static void startThis(Context context, String artid){
        Intent intent = new Intent(context, CommunityDetailsActivity.class);
        intent.putExtra("artid", artid);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_top_left, R.id.tv_reply})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_top_left:
                finish();
                break;
            case R.id.tv_reply:
                DelayClickUtils.viewClick(v, new DelayClickUtils.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        // Only an empty field is rejected; text made only of spaces still goes
                        // out.
                        if (etReply.length() <= 0){
                            showFailedMsg("请输入评论内容");
                        }else {
                            hideSoftInput();
                            // Both checks must pass before anything is sent; if either stops here,
                            // the typed text stays in the box.
                            if (checkLogin() && checkIdentification()){
                                // With no selected comment the reply goes to the post itself; for
                                // example after tapping the comment count, postingComment is null
                                // and both cri_id and cri_mid are sent as "N".
                                presenter.reply(
                                        getIntent().getStringExtra("artid"),
                                        etReply.getText().toString(),
                                        postingComment == null ? "N" : postingComment.getCri_id(),
                                        postingComment == null ? "N" : postingComment.getCri_mid()
                                );
                                // The loading text differs between a plain comment and a reply to
                                // a comment.
                                showLoding(postingComment == null ? "评论中":"回复中");
                            }
                        }
                    }
                });
                break;
        }
    }

    public void getData(){
        // first is true only when the adapter holds no comments, as right after clear() in onRefresh,
        // so the posting header is requested then.
        presenter.getData(getIntent().getStringExtra("artid"), adapter.getNextPage(), adapter.getRealItemCount() == 0);
    }

    @Override
    public void setContent(Posting posting) {
        this.posting = posting;
        // Runs on every load made while the list is empty, but the header, its view lookups,
        // listeners and the empty-comments footer are created only the first time; later calls
        // just rebind the fields below.
        if (contentView == null){
            contentView = LayoutInflater.from(getThis()).inflate(R.layout.item_community_details, rvContent, false);
            civHead = ButterKnife.findById(contentView, R.id.civ_head);
            tvName = ButterKnife.findById(contentView, R.id.tv_name);
            tvTime = ButterKnife.findById(contentView, R.id.tv_time);
            tvTitle = ButterKnife.findById(contentView, R.id.tv_title);
            tvContent = ButterKnife.findById(contentView, R.id.tv_content);
            mgvImages = ButterKnife.findById(contentView, R.id.mgv_images);
            tvLike = ButterKnife.findById(contentView, R.id.tv_like);
            tvComment = ButterKnife.findById(contentView, R.id.tv_comment);
            tvDelete = ButterKnife.findById(contentView, R.id.tv_delete);
            initContent();
            adapter.addHeader(contentView);
            View footer = LayoutInflater.from(getThis()).inflate(R.layout.include_empty_tips, rvContent, false);
            initEmptyView("暂无评论", footer);
            adapter.setEmptyView(footer);
        }
        Glide.with(getThis()).load(posting.getHeader()).placeholder(R.mipmap.img_default_head2x).dontAnimate().into(civHead);
        tvName.setText(posting.getNickname());
        tvTitle.setText(posting.getArt_title());
        tvTime.setText(posting.getArt_time());
        mgvImages.setImagesData(posting.getArt_image());
        tvContent.setText(posting.getArt_content());
        tvComment.setText(posting.getArt_cnum());
        // Compared as a string, so only the exact value "1" shows the delete button.
        if (posting.getIsdelete().equals("1")){
            tvDelete.setVisibility(View.VISIBLE);
        }else {
            tvDelete.setVisibility(View.GONE);
        }
        // Called after initContent because setOnClickListener makes tvLike clickable again;
        // initLike restores the clickable state from isclick.
        initLike();
    }

    private void initContent() {
        mgvImages.setAdapter(new MyNineGridImageAdapter(true));
        mgvImages.setItemImageClickListener(new ItemImageClickListener() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                // Copies the untyped list into an ArrayList<String> for
                // ImageWatchActivity.startThis, together with the tapped index.
                ArrayList<String> list2  = new ArrayList<>();
                list2.addAll(list);
                ImageWatchActivity.startThis(getThis(), index, list2);
            }
        });
        tvLike.setClickable(false);
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayClickUtils.viewClick(v, new DelayClickUtils.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        if (checkLogin()){
                            String like = posting.getArt_gnum();
                            // The count is kept as a string, so it is parsed, incremented and
                            // written back, e.g. "12" becomes "13"; a non-numeric value throws
                            // NumberFormatException here.
                            long nextLike = Long.valueOf(like) + 1;
                            posting.setArt_gnum(nextLike + "");
                            // Marking the post as liked makes initLike select the button and
                            // disable further clicks, so the count rises once.
                            posting.setIsclick("1");
                            initLike();
                            // The like is only applied locally here; the event hands the updated
                            // posting to whatever subscriber is registered for this tag.
                            EventBus.getDefault().post(posting, "posting_praise");
                        }
                    }
                });
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayClickUtils.viewClick(v, new DelayClickUtils.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        // The deletion is not sent from this screen; its outcome returns through
                        // the posting_delete_success or posting_delete_failed subscribers below.
                        EventBus.getDefault().post(posting, "posting_delete");
                        showLoding("删除中");
                    }
                });
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null makes the reply box target the post rather than a comment.
                showReply(null);
            }
        });
    }

    /**
     * isclick "1" means liked, so the button is selected and not clickable; "0" leaves it
     * clickable, and any other value leaves it neither selected nor clickable.
     */
    private void initLike() {
        tvLike.setText(posting.getArt_gnum());
        tvLike.setSelected( posting.getIsclick().equals("1"));
        tvLike.setClickable(posting.getIsclick().equals("0"));
    }

    @Subscriber(tag = "reply_comment")
    public void showReply(PostingComment postingComment){
        // Kept until the next showReply call or a sent reply; reply target, loading text and success
        // text all read this field.
        this.postingComment = postingComment;
        if (postingComment != null){
            // The hint shows what is being answered, as the commenter's nickname followed by the
            // comment text.
            etReply.setHint("回复 " + postingComment.getCri_nickname() + ":" + postingComment.getCri_content());
        }else {
            etReply.setHint("请输入要评论的内容");
        }
        // Clears any draft so text typed for another target is not sent to this one.
        etReply.setText("");
        etReply.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etReply, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Closes the screen only after the success message is dismissed; art_id is not used.
     */
    @Subscriber(tag = "posting_delete_success")
    public void deleteSuccess(String art_id){
        showSuccessMsg("已删除", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                finish();
            }
        });
    }

    @Subscriber(tag = "posting_delete_failed")
    public void deleteFailed(String msg){
        showFailedMsg(msg);
    }

    /**
     * Starts the server deletion; the list item is removed only in deleteCommentSuccess once the
     * request succeeds.
     */
    @Subscriber(tag = "posting_comment_delete")
    public void deleteComment(PostingComment postingComment){
        presenter.deleteComment(postingComment);
        showLoding("s");
    }

    @Override
    public void getDataSuccess(PagingData<PostingComment> datas) {
        hideTipsView();
        // The page is added before hasNext is read, so the load-more state reflects the page just
        // received.
        adapter.addPage(datas);
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String message) {
        // Both indicators are stopped because the failed request may have been either a refresh or
        // a load more.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(message);
    }

    @Override
    public void replySuccess() {
        // The message is chosen before postingComment is cleared; swapping these lines would
        // always report a plain comment.
        showSuccessMsg((postingComment == null ? "评论":"回复") + "成功");
        postingComment = null;
        etReply.setText("");
        etReply.setHint("请输入要评论的内容");
        // Reloads from scratch so the new reply shows; the refresh listener clears the list and
        // fetches the post again too.
        crlRefresh.autoRefresh();
    }

    @Override
    public void deleteCommentSuccess(PostingComment postingComment) {
        hideTipsView();
        adapter.delete(postingComment);
    }

    @Override
    public void internetError() {
        // Reuses getDataFailed so the refresh indicators stop and a network-error message shows.
        getDataFailed("网络错误");
    }
}
