/*
 * Screen that shows and edits a hospital's name, phone, address, description and pictures. init
 * asks the presenter for the current record. getDataSuccess fills the fields and downloads each
 * picture into a temp folder under the external cache, adding it to the adapter as both current
 * and original data. Saving first checks the required fields, then collects only the text fields
 * that differ, and submits if either a field or the pictures changed. A select_photo event opens
 * photo picking, and onDestroy cancels downloads tagged with this activity and deletes the temp
 * folder.
 */
package cn.brasato.home_my.userinfo.hospital.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.view.BaseActivity;
import cn.brasato.home.R;
import cn.brasato.home_my.entity.HospitalInfo;
import cn.brasato.home_my.userinfo.hospital.presenter.HospitalEditPresenter;
import cn.brasato.home_my.userinfo.hospital.presenter.HospitalEditPresenterImpl;
import cn.brasato.home_my.userinfo.hospital.presenter.adapter.ImageSelectAdapter;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;
import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.Subscriber;

public class HospitalEditActivity extends BaseActivity<HospitalEditPresenter, HospitalEditActivity> implements HospitalEditView {
    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;
    @OnClick(R.id.iv_top_left)
    public void onIvTopLeftClicked() {
        finish();
    }
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @OnClick(R.id.tv_top_right)
    public void onTvTopRightClicked() {
        // Nothing is sent unless checkLogin passes and the name, phone and address are all filled.
        if (checkLogin() && checkEmptyInfo()) {
            HttpParams httpParams = getChangedParam();
            // A true result from adapter.isChanged is enough to save, even if no text field
            // differs.
            if (httpParams.urlParamsMap.size() > 0 || adapter.isChanged()) {
                // When no picture remains, the default goods image is written as a PNG into the
                // temp folder and added to the list, so the request carries one picture unless
                // that write fails.
                if (adapter.getList().size() <= 0) {
                    Drawable drawable = ContextCompat.getDrawable(getThis(), cn.brasato.home_my.R.mipmap.img_default_goods);
                    // The cast relies on the resource decoding to a BitmapDrawable.
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    Bitmap bitmap = bd.getBitmap();

                    String filePath = getExternalCacheDir().getPath() + File.separator + "temp";
                    File file = new File(filePath);
                    if (!file.exists())
                        file.mkdirs();
                    // nanoTime gives each written default image its own name inside the shared
                    // temp folder.
                    filePath += File.separator + System.nanoTime() + ".png";
                    try {
                        OutputStream outputStream = new FileOutputStream(filePath);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.close();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(filePath);
                        adapter.getList().add(localMedia);
                    } catch (Exception e) {
                        Log.e("TAG", "", e);
                    }
                }
                // submitting blocks repeat taps: it stays true for 2000 ms after a send, so two
                // taps 500 ms apart produce one request.
                if (!submitting) {
                    // The adapter's own list is passed, including any default image just added to
                    // it.
                    presenter.editData(httpParams, adapter.getList(), getThis());
                    submitting = true;
                    showLoding("请稍后");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            submitting = false;
                        }
                        // 2秒内限制提交一次
                    }, 2000);
                }
            } else {
                showFailedMsg("未发现更改项");
            }
        }
    }


    /**
     * Compares each field with the loaded hospitalInfo, which is empty until getDataSuccess has
     * run, so every field is sent then. Unchanged fields are left out of the request.
     */
    private HttpParams getChangedParam() {
        HttpParams httpParams = new HttpParams();
        if (!etName.getText().toString().equals(hospitalInfo.getHospital_name())) {
            httpParams.put("hospital_name", etName.getText().toString());
        }
        if (!etAddress.getText().toString().equals(hospitalInfo.getHospital_address())) {
            httpParams.put("hospital_address", etAddress.getText().toString());
        }
        if (!etPhone.getText().toString().equals(hospitalInfo.getHopital_phone())) {
            httpParams.put("hopital_phone", etPhone.getText().toString());
        }
        if (!etDescription.getText().toString().equals(hospitalInfo.getDiscribe())) {
            httpParams.put("discribe", etDescription.getText().toString());
        }
        return httpParams;
    }

    /**
     * Checks the name, then the phone, then the address, and reports only the first empty one; the
     * description may stay empty.
     */
    private boolean checkEmptyInfo() {
        boolean needContinue = true;
        if (etName.length() <= 0) {
            needContinue = false;
            showFailedMsg("请输入诊所名称");
        } else if (etPhone.length() <= 0) {
            needContinue = false;
            showFailedMsg("请输入联系方式");
        } else if (etAddress.length() <= 0) {
            needContinue = false;
            showFailedMsg("请输入详细地址");
        }
        return needContinue;
    }

    @BindView(cn.brasato.home_my.R.id.et_name)
    EditText etName;
    @BindView(cn.brasato.home_my.R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;


    /**
     * Starts as an empty record so getChangedParam has something to compare against before the
     * load completes.
     */
    private HospitalInfo hospitalInfo = new HospitalInfo();
    private ImageSelectAdapter adapter;

    @Override
    protected void init() {
        super.init();
        initTop();
        initRecyclerView();
        // The loading tip is shown after the request starts; getDataSuccess later calls
        // hideTipsView.
        presenter.getData();
        showLoding("请稍后");
    }

    private void initRecyclerView() {
        adapter = new ImageSelectAdapter();
        rvImages.setAdapter(adapter);
        // Pictures appear in a vertical grid with three columns.
        rvImages.setLayoutManager(new GridLayoutManager(getThis(), 3, OrientationHelper.VERTICAL, false));
    }

    private void initTop() {
        tvTopTitle.setText("我的诊所");
        tvTopRight.setText("保存");
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_hospital_edit;
    }

    @Override
    protected HospitalEditPresenter getPresenter() {
        return new HospitalEditPresenterImpl();
    }

    @Override
    protected HospitalEditActivity getThis() {
        return this;
    }

    public static void startThis(Context context) {
        Intent intent = new Intent(context, HospitalEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs when a select_photo event is posted, and a false value does nothing. In the sheet, item
     * 0 opens the camera and item 1 opens the album.
     */
    @Subscriber(tag = "select_photo")
    public void selectPhoto(boolean showAlert) {
        if (showAlert) {
            hideSoftInput();
            new AlertView("选择图片", null, "取消", null, new String[]{"拍照", "从相册选择"}, getThis(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // The picker allows at most 5 pictures in a 3-column grid, has its own
                    // compression and cropping turned off, and starts from the adapter's list as
                    // already selected.
                    FunctionConfig functionConfig = new FunctionConfig();
                    functionConfig.setType(1);
                    functionConfig.setCompress(false);
                    functionConfig.setEnableCrop(false);
                    functionConfig.setCheckNumMode(true);
                    functionConfig.setShowCamera(true);
                    functionConfig.setMaxSelectNum(5);
                    functionConfig.setSelectMedia(adapter.getList());
                    functionConfig.setImageSpanCount(3);
                    PictureConfig.init(functionConfig);

                    if (position == 0) {
                        // 拍照
                        PictureConfig.getPictureConfig().startOpenCamera(getThis(), new PictureConfig.OnSelectResultCallback() {
                            @Override
                            public void onSelectSuccess(List<LocalMedia> resultList) {
                                // Picked results are appended to the adapter through addDataRange.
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
    }

    @Override
    public void getDataSuccess(HospitalInfo hospitalInfo) {
        this.hospitalInfo = hospitalInfo;
        hideTipsView();
        etName.setText(hospitalInfo.getHospital_name());
        etAddress.setText(hospitalInfo.getHospital_address());
        etDescription.setText(hospitalInfo.getDiscribe());
        etPhone.setText(hospitalInfo.getHopital_phone());

        // A null or empty image list skips downloading, so the grid stays empty.
        if (hospitalInfo.getImages() != null && hospitalInfo.getImages().size() > 0) {
            String filePath = getExternalCacheDir().getPath() + File.separator + "temp";
            File file = new File(filePath);
            if (!file.exists())
                file.mkdirs();
            for (String url : hospitalInfo.getImages()) {
                // The name keeps its leading slash: a url ending in /a/b.jpg gives /b.jpg, which
                // FileCallback uses as the file name inside the temp folder.
                String backUrl = url.substring(url.lastIndexOf("/"));
                // Downloads are tagged with this activity so onDestroy can cancel them. They can
                // finish in any order, so pictures may not appear in record order.
                OkGo.get(url).tag(getThis()).execute(new FileCallback(file.getPath(), backUrl) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(file.getPath());
                        // Each downloaded picture is added both to the shown list and to the
                        // origin list.
                        adapter.addData(localMedia);
                        adapter.addOriginData(localMedia);
                    }
                });
            }
        }
    }

    @Override
    public void editSuccess() {
        // The activity closes only after the success tip is dismissed.
        showSuccessMsg("保存成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                finish();
            }
        });
    }

    /**
     * Set when a save is sent and cleared by a Handler 2000 ms later.
     */
    private boolean submitting = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending downloads are cancelled before the folder they write into is deleted.
        OkGo.getInstance().cancelTag(getThis());
        // The temp folder holds both the downloaded pictures and any default image, so deleting it
        // removes every file this screen wrote there.
        String filePath = getExternalCacheDir().getPath() + File.separator + "temp";
        File file = new File(filePath);
        deleteDir(file);
    }


    /**
     * Deletes depth-first, so a directory's contents are removed before the directory itself,
     * because delete on a non-empty directory fails.
     */
    private void deleteDir(File dir) {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    deleteDir(file);
                }
                dir.delete();
            } else if (dir.isFile()) {
                dir.delete();
            }
        }
    }
}
