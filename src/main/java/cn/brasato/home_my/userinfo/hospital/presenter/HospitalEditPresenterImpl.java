/*
 * Connects the hospital edit screen to its model and hands parsed results back to the view.
 * getData turns a successful response into a HospitalInfo for getDataSuccess. editData compresses
 * any selected pictures, adds each one as a numbered file field, and only then posts the edit.
 * Each callback checks checkViewIsNotNull before it touches the view, and failures are shown
 * through showFailedMsg.
 */
package cn.brasato.home_my.userinfo.hospital.presenter;

import android.content.Context;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.HospitalInfo;
import cn.brasato.home_my.userinfo.hospital.model.HospitalEditModel;
import cn.brasato.home_my.userinfo.hospital.model.HospitalEditModelImpl;
import cn.brasato.home_my.userinfo.hospital.view.HospitalEditView;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnMultiCompressListener;
import com.lzy.okgo.model.HttpParams;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HospitalEditPresenterImpl extends BasePresenterImpl<HospitalEditView, HospitalEditModel> implements HospitalEditPresenter {
    @Override
    protected HospitalEditModel getModel() {
        return new HospitalEditModelImpl();
    }

    @Override
    public void getData() {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The base callback runs first, and the view is updated only while
                // checkViewIsNotNull holds.
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getDataSuccess(getData(s, HospitalInfo.class));
                    } else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(myStringCallback);
    }

    @Override
    public void editData(final HttpParams httpParams, List<LocalMedia> selectList, Context context) {
        // Both branches below share this callback, so the edit result is handled the same way
        // whether or not pictures were sent.
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.editSuccess();
                    } else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };

        // An empty list skips compression and posts only the text fields.
        if (selectList.size() > 0) {
            List<File> files = new ArrayList<>();
            for (LocalMedia info : selectList) {
                files.add(new File(info.getPath()));
            }
            // Compression runs with a max size of 500, and the save request is sent only from
            // onSuccess; a picture that cannot be compressed is reported instead.
            Luban.compress(context, files).setMaxSize(500).launch(new OnMultiCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<File> fileList) {
                    // Each compressed file gets its own field named by its position, so three
                    // results give image0, image1 and image2.
                    for (File file : fileList) {
                        List<File> files = new ArrayList<>();
                        files.add(file);
                        httpParams.putFileParams("image" + fileList.indexOf(file), files);
                    }
                    // The edit is posted only after compression finishes, because the file entries
                    // must already be in httpParams.
                    model.editData(httpParams, myStringCallback);
                }

                @Override
                public void onError(Throwable e) {
                    // On a compression error the edit is never sent.
                    if (checkViewIsNotNull()) {
                        baseView.showFailedMsg("图片压缩失败");
                    }
                }
            });
        } else {
            model.editData(httpParams, myStringCallback);
        }
    }
}
