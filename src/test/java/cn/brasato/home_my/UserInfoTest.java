/*
 * Tests the profile and clinic edit screens, including picking pictures from the device gallery
 * and uploading them. pictures copies the server's placeholder image into the public Pictures
 * folder, where the picker can find it. fillClinic and pickPictures cover the usual clinic input.
 * Each test checks the result through ask against the server, and the failure tests check that the
 * server keeps what it had.
 */
package cn.brasato.home_my;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.userinfo.edit.view.EditUserInfoActivity;
import cn.brasato.home_my.userinfo.hospital.view.HospitalEditActivity;
import cn.brasato.home_my.userinfo.show.view.ShowUserInfoActivity;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserInfoTest extends MyTest {

    /** Puts pictures (the server's placeholder) in the device's Pictures folder for the picker. */
    private static void pictures(String... names) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The image bytes are fetched from the test server itself, so each file is a picture the
        // app can decode and compress.
        Request request = new Request.Builder().url(server.getBaseUrl() + "/img/photo.png").build();
        byte[] png;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            png = response.body().bytes();
        }
        for (String name : names) {
            try (OutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(png);
            }
        }
    }

    /** Types the clinic's name, phone and address. */
    private static void fillClinic(HospitalEditActivity clinic) {
        type(clinic, R.id.et_name, "仁心诊所");
        type(clinic, R.id.et_phone, "020-88886666");
        type(clinic, R.id.et_address, "海珠区新港中路1号");
    }

    /** Taps the add tile of the images and picks from the gallery. */
    private static void pickPictures(HospitalEditActivity clinic, RecyclerView images) {
        // The last child of the image list is the add tile, which opens the picker dialog.
        images.getChildAt(images.getChildCount() - 1).performClick();
        idleFor(10);
        tap(clinic, "从相册选择");
        idleFor(10);
    }

    @Test
    public void aProfileEditIsSavedAndReadBack() throws Exception {
        logInAs("13908040501", "abc123");
        pictures("license.png");
        ShowUserInfoActivity show = open(ShowUserInfoActivity.class);
        // The area text is filled in from the server's reply, so waiting for it means the profile
        // has loaded.
        waitFor(() -> text(show, R.id.tv_area).equals("广东省广州市天河区"));
        assertEquals("13908040501", text(show, R.id.tv_name));

        show.findViewById(R.id.iv_top_right).performClick();
        // The edit screen comes in front, so the profile screen is paused first and resumed after
        // the save, just as on a device.
        paused(show, true);
        EditUserInfoActivity edit = next(show, EditUserInfoActivity.class);
        assertEquals("13908040501", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "李医生");
        edit.findViewById(R.id.rl_license).performClick();
        tap(edit, "从相册选择");
        idleFor(10);
        edit.findViewById(R.id.tv_top_right).performClick();

        waitFor(() -> shows(edit, "保存成功"));
        idleFor(1500);
        assertTrue(edit.isFinishing());
        // Resuming the profile screen must load it again and show the new name.
        paused(show, false);
        waitFor(() -> text(show, R.id.tv_name).equals("李医生"));
        JSONObject info = (JSONObject) ask("Member/getMemberInfo");
        // The license picture was uploaded and stored as a URL under the server's /img/ path.
        // id_card was left empty.
        assertTrue(info.getString("license_picture").startsWith(server.getBaseUrl() + "/img/"));
        assertEquals("", info.getString("id_card"));
    }

    @Test
    public void aClinicIsSavedWithTwoPictures() throws Exception {
        logInAs("13908040502", "abc123");
        pictures("room.png", "door.png");
        HospitalEditActivity clinic = open(HospitalEditActivity.class);
        // Wait until the screen's first request has been made and its "请稍后" wait message has gone.
        waitFor(() -> server.getApiRequestCount() > 0 && !shows(clinic, "请稍后"));
        RecyclerView images = (RecyclerView) clinic.findViewById(R.id.rv_images);

        fillClinic(clinic);
        pickPictures(clinic, images);
        // Three children: the two picked pictures plus the add tile.
        waitFor(() -> images.getChildCount() == 3);
        clinic.findViewById(R.id.tv_top_right).performClick();

        waitFor(() -> shows(clinic, "保存成功"));
        JSONObject saved = (JSONObject) ask("Hospital/getHospitalInfo");
        assertEquals("仁心诊所", saved.getString("hospital_name"));
        // "hopital_phone" is the key this server reply uses.
        assertEquals("020-88886666", saved.getString("hopital_phone"));
        assertEquals(2, saved.getJSONArray("images").size());

        HospitalEditActivity again = open(HospitalEditActivity.class);
        RecyclerView shown = (RecyclerView) again.findViewById(R.id.rv_images);
        // A second opening of the screen loads the saved name and both pictures back.
        waitFor(() -> text(again, R.id.et_name).equals("仁心诊所") && shown.getChildCount() == 3);
    }

    @Test
    public void aClinicWithoutAPhoneIsNotSent() throws Exception {
        logInAs("13908040503", "abc123");
        HospitalEditActivity clinic = open(HospitalEditActivity.class);
        // The extra idle lets any follow-up request finish before the baseline count is taken.
        waitFor(() -> server.getApiRequestCount() > 0 && !shows(clinic, "请稍后"));
        idleFor(1000);
        int before = server.getApiRequestCount();

        type(clinic, R.id.et_name, "仁心诊所");
        clinic.findViewById(R.id.tv_top_right).performClick();

        // Without a phone the screen shows "请输入联系方式" and sends nothing, so the count stays the
        // same.
        assertTrue(shows(clinic, "请输入联系方式"));
        Thread.sleep(300);
        idleFor(100);
        assertEquals(before, server.getApiRequestCount());
    }

    @Test
    public void aClinicIsSavedAfterItsLoadFailed() throws Exception {
        logInAs("13908040504", "abc123");
        // The server fails the next clinic load with code "210", so the screen starts from an
        // empty form.
        server.failNext("Hospital/getHospitalInfo", "210");
        HospitalEditActivity clinic = open(HospitalEditActivity.class);
        waitForAnswers();

        fillClinic(clinic);
        clinic.findViewById(R.id.tv_top_right).performClick();

        waitFor(() -> shows(clinic, "保存成功"));
        JSONObject saved = (JSONObject) ask("Hospital/getHospitalInfo");
        assertEquals("仁心诊所", saved.getString("hospital_name"));
        // Saving still works after the failed load, and the address is kept.
        assertEquals("海珠区新港中路1号", saved.getString("hospital_address"));
    }

    @Test
    public void aPictureGoneBeforeTheSaveIsReportedAndNothingSaved() throws Exception {
        logInAs("13908040505", "abc123");
        pictures("scan.png");
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "scan.png");
        HospitalEditActivity clinic = open(HospitalEditActivity.class);
        waitForAnswers();
        RecyclerView images = (RecyclerView) clinic.findViewById(R.id.rv_images);
        fillClinic(clinic);
        pickPictures(clinic, images);
        // Two children: the one picked picture plus the add tile.
        waitFor(() -> images.getChildCount() == 2);
        // The file is deleted after it was picked, so compressing it on save fails.
        assertTrue(picture.delete());
        clinic.findViewById(R.id.tv_top_right).performClick();
        waitFor(() -> shows(clinic, "图片压缩失败"));
        // An empty clinic name on the server shows that the failed save sent nothing.
        assertEquals("", ((JSONObject) ask("Hospital/getHospitalInfo")).getString("hospital_name"));

        // The file is put back so the profile half of the test can pick it, and it is deleted
        // again before saving.
        pictures("scan.png");
        ShowUserInfoActivity show = open(ShowUserInfoActivity.class);
        waitFor(() -> text(show, R.id.tv_area).equals("广东省广州市天河区"));
        show.findViewById(R.id.iv_top_right).performClick();
        paused(show, true);
        EditUserInfoActivity edit = next(show, EditUserInfoActivity.class);
        type(edit, R.id.et_name, "李医生");
        edit.findViewById(R.id.rl_license).performClick();
        tap(edit, "从相册选择");
        idleFor(10);
        assertTrue(picture.delete());
        // Another test's network error may have been shown less than 5 s ago, which hides this one.
        ReflectionHelpers.setStaticField(BasePresenterImpl.class, "lastTime", 0L);
        edit.findViewById(R.id.tv_top_right).performClick();
        waitFor(() -> shows(edit, "网络错误"));
        // The nickname is still the phone number, so the failed profile save changed nothing on
        // the server.
        assertEquals("13908040505", ((JSONObject) ask("Member/getMemberInfo")).getString("nickname"));
    }
}
