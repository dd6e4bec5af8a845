/*
 * Drives the post-writing screen. The top bar's send action checks login, identification and the
 * two text fields. Any picked photos are compressed, and the title, content and resulting paths go
 * to the presenter. Photos are added when a "select_photo" event arrives, through a
 * camera-or-album sheet whose results land in the grid adapter. That adapter is both the picker's
 * current selection and the source of files at publish time. On success the screen broadcasts
 * "posting_publish_success" and closes once the success message is dismissed.
 */
package cn.brasato.home_community.publish.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.home_community.R;
import cn.brasato.home_community.publish.presenter.CommunityPublishPresenter;
import cn.brasato.home_community.publish.presenter.CommunityPublishPresenterImpl;
import cn.brasato.home_community.publish.presenter.adapter.PhotoSelectAdapter;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnMultiCompressListener;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;
import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CommunityPublishActivity extends BaseActivity<CommunityPublishPresenter, CommunityPublishActivity> implements CommunityPublishView {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_publish_send)
    TextView tvTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    /**
     * Holds the picked LocalMedia items. It is passed to the picker as the existing selection and
     * read back at publish time.
     */
    private PhotoSelectAdapter adapter;

    @Override
    protected void init() {
        // super.init runs before the title and grid are set up, which use the bound views
        // tvTopTitle, tvTopRight and rvImages.
        super.init();

        initTop();
        initRecyclerView();
    }

    @OnClick(R.id.iv_publish_back)
    public void onIvTopLeftClicked() {
        finish();
    }

    @OnClick(R.id.tv_publish_send)
    public void onTvTopRightClicked() {

        // The keyboard is hidden first. publish then runs only through DelayClickUtils.viewClick's
        // callback on the send view, not directly from the click.
        hideSoftInput();

        DelayClickUtils.viewClick(findViewById(R.id.tv_publish_send), new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });
    }

    private void initTop() {
        tvTopTitle.setText("发布");
        tvTopRight.setText("发表");
    }

    private void initRecyclerView() {
        adapter = new PhotoSelectAdapter();
        rvImages.setAdapter(adapter);
        // Lays the photos out as a vertical grid with three per row.
        rvImages.setLayoutManager(new GridLayoutManager(getThis(), 3, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_community_publish;
    }

    @Override
    protected CommunityPublishPresenter getPresenter() {
        return new CommunityPublishPresenterImpl();
    }

    @Override
    protected CommunityPublishActivity getThis() {
        return this;
    }

    /**
     * Starts this screen from any Context with a plain intent that carries no extras.
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, CommunityPublishActivity.class);
        context.startActivity(intent);
    }

    private void publish() {
        // The checks run in order, and the first failure returns before anything is sent or the
        // loading indicator is shown.
        if (!checkLogin()) return;
        if (!checkIdentification()) return;
        if (!checkInfo()) return;

        // A non-empty selection is compressed before sending. An empty one skips compression and
        // sends an empty list, so the model adds no photo fields.
        if (!adapter.isEmpty()) {
            List<File> fileList = new ArrayList<>();
            for (LocalMedia media : adapter.getList()) {
                fileList.add(new File(media.getPath()));
            }

            // Compressed files are capped with setMaxSize(500). If compression fails, no post is
            // sent and the failure is shown.
            Luban.compress(getThis(), fileList).setMaxSize(500).launch(new OnMultiCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<File> fileList) {
                    // Paths come from the compressed files, not the originals. The title and
                    // content are read at this point, after compression, not at the time of the
                    // click.
                    List<String> images = new ArrayList<>();
                    for (File file : fileList) {
                        images.add(file.getPath());
                    }
                    presenter.publish(
                            etTitle.getText().toString(),
                            etContent.getText().toString(),
                            images);
                }

                @Override
                public void onError(Throwable e) {
                    showFailedMsg("图片压缩失败");
                }
            });
        } else {
            // An empty, non-null list is passed because the model calls size() on it.
            List<String> images = new ArrayList<>();
            presenter.publish(
                    etTitle.getText().toString(),
                    etContent.getText().toString(),
                    images);
        }

        // This runs for both branches, right after the request or the compression has been
        // started.
        showLoding("发布中");
    }

    /**
     * Returns true only when both fields have text. The title is checked first, so with both empty
     * only the title error is shown and the title is focused and selected. A field holding only
     * spaces has a length above zero and passes.
     */
    private boolean checkInfo() {
        if (etTitle.length() <= 0) {
            showFailedMsg("请输入标题");
            etTitle.requestFocus();
            etTitle.selectAll();
        } else if (etContent.length() <= 0) {
            showFailedMsg("请输入内容");
            etContent.requestFocus();
            etContent.selectAll();
        } else {
            return true;
        }

        return false;
    }

    @Subscriber(tag = "select_photo")
    public void selectPhoto(boolean ok) {
        // A false event is ignored. The sheet opens only for true.
        if (!ok) return;

        hideSoftInput();

        new AlertView("选择图片", null, "取消", null, new String[]{"拍照", "从相册选择"},
                getThis(), AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The picker is configured again on every choice. Its own compression and cropping
                // are off because compression happens later, in publish. Selection is capped at 9
                // images.
                FunctionConfig config = new FunctionConfig();
                config.setType(1);
                config.setCompress(false);
                config.setEnableCrop(false);
                config.setCheckNumMode(true);
                config.setShowCamera(true);
                config.setMaxSelectNum(9);
                // Passes the adapter's current list as the existing selection, so the picker
                // starts from what is already picked.
                config.setSelectMedia(adapter.getList());
                config.setImageSpanCount(3);
                PictureConfig.init(config);

                // Position 0 opens the camera and 1 opens the album. Any other position, such as
                // the cancel button, does nothing.
                if (position == 0) {
                    PictureConfig.getPictureConfig().startOpenCamera(getThis(), new PictureConfig.OnSelectResultCallback() {
                        @Override
                        public void onSelectSuccess(List<LocalMedia> resultList) {
                            // Results are appended to the adapter with addDataRange rather than
                            // replacing its contents.
                            adapter.addDataRange(resultList);
                        }
                    });
                } else if (position == 1) {
                    PictureConfig.getPictureConfig().openPhoto(getThis(), new PictureConfig.OnSelectResultCallback() {
                        @Override
                        public void onSelectSuccess(List<LocalMedia> resultList) {
                            adapter.addDataRange(resultList);
                        }
                    });
                }
            }
        }).setCancelable(true).show();
    }

    @Override
    public void publishSuccess() {
        // The screen finishes only when the success message is dismissed, not right away.
        showSuccessMsg("发布成功 ", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                finish();
            }
        });

        // The event is posted immediately, before the message is dismissed, so subscribers to this
        // tag hear of the new post while the screen is still open.
        EventBus.getDefault().post(true, "posting_publish_success");
    }

}
