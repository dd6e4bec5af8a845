/*
 * Tests publishing a post: one with a picture picked from the gallery, one without a title, and
 * one whose picture cannot be decoded. pictureOnDevice writes a small PNG into the public Pictures
 * folder with the desktop imaging API before the screen opens. The tests then lay out the publish
 * screen so that its image grid has a cell to tap.
 */
package cn.brasato.home_community;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.fragment.presenter.adapter.PostingAdapter;
import cn.brasato.home_community.publish.view.CommunityPublishActivity;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommunityPublishTest extends CommunityTest {

    /** A picture in the device's Pictures folder, where the gallery finds it. */
    private static void pictureOnDevice(String name) throws Exception {
        // mkdirs creates the folder if it is absent. The picture is an 80 by 60 solid fill.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        BufferedImage img = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x2196f3));
        g.fillRect(0, 0, 80, 60);
        g.dispose();
        ImageIO.write(img, "png", new File(dir, name));
    }

    @Test
    public void aPostWithAPictureIsPublishedAndShowsAtTheTopOfTheTab() throws Exception {
        logInAs("13911000601", "abc123");
        pictureOnDevice("tooth.png");
        final Host host = openTab();
        final CommunityPublishActivity publish = open(CommunityPublishActivity.class);
        final RecyclerView images = (RecyclerView) publish.findViewById(R.id.rv_images);

        // Without a layout the RecyclerView makes no rows, and getChildAt(0) would be null.
        layout(publish);
        images.getChildAt(0).performClick();
        idleFor(100);
        find(publish, "从相册选择").performClick();
        idleFor(100);
        layout(publish);
        // After one picture is picked from the gallery, the adapter holds two items.
        assertEquals(2, images.getAdapter().getItemCount());

        ((EditText) publish.findViewById(R.id.et_title)).setText("拔牙后的饮食");
        ((EditText) publish.findViewById(R.id.et_content)).setText("拔牙后两小时再吃东西。");
        publish.findViewById(R.id.tv_publish_send).performClick();
        // The expected tip is compared including its trailing space.
        waitFor(() -> shows(publish, "发布成功 "));

        JSONObject posted = serverPost("拔牙后的饮食");
        assertEquals("拔牙后两小时再吃东西。", posted.getString("art_content"));
        assertEquals(1, posted.getJSONArray("art_image").size());
        // The server stores one image path for the post, and that path contains /img/upload_.
        assertTrue(posted.getJSONArray("art_image").getString(0).contains("/img/upload_"));

        idleFor(200);
        final PostingAdapter tab = (PostingAdapter) ((EmptyRecyclerView) host.findViewById(R.id.can_content_view)).getAdapter();
        // Polls the tab's adapter until the new post is its first item, then checks its id and its
        // isdelete value of "1".
        waitFor(() -> tab.getRealItemCount() > 0 && "拔牙后的饮食".equals(tab.getItem(0).getArt_title()));
        Posting top = tab.getItem(0);
        assertEquals(posted.getString("art_id"), top.getArt_id());
        assertEquals("1", top.getIsdelete());

        // A further 1.1 s of idling must leave the publish screen finishing after the success tip.
        idleFor(1100);
        assertTrue(publish.isFinishing());
    }

    @Test
    public void aPostWithoutTitleIsNotSent() throws Exception {
        logInAs("13911000602", "abc123");
        CommunityPublishActivity publish = open(CommunityPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_content)).setText("只有内容");
        // No request may reach the server: the count read before the click is compared after a
        // real 300 ms sleep and 1.1 s of idling.
        int before = server.getApiRequestCount();

        publish.findViewById(R.id.tv_publish_send).performClick();
        assertTrue(shows(publish, "请输入标题"));
        // Along with the tip, focus moves to the title box.
        assertTrue(publish.findViewById(R.id.et_title).isFocused());
        Thread.sleep(300);
        idleFor(1100);
        assertEquals(before, server.getApiRequestCount());
    }

    @Test
    public void aPictureThatCannotBeCompressedIsReportedAndNothingIsSent() throws Exception {
        logInAs("13911000603", "abc123");
        pictureOnDevice("broken.png");
        final CommunityPublishActivity publish = open(CommunityPublishActivity.class);
        layout(publish);
        ((RecyclerView) publish.findViewById(R.id.rv_images)).getChildAt(0).performClick();
        idleFor(100);
        find(publish, "从相册选择").performClick();
        idleFor(100);
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "broken.png");
        // The file is overwritten with text after it was picked, so compressing it meets bytes
        // that are not an image.
        Files.write(picked.toPath(), "not a picture".getBytes());
        // As on a device, a file that is no picture decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);

        ((EditText) publish.findViewById(R.id.et_title)).setText("坏掉的图片");
        ((EditText) publish.findViewById(R.id.et_content)).setText("内容");
        publish.findViewById(R.id.tv_publish_send).performClick();
        waitFor(() -> shows(publish, "图片压缩失败"));
        // After the failure tip, no publishing tip is showing and the server holds no post with
        // that title.
        idleFor(1100);
        assertFalse(shows(publish, "发布中"));
        assertNull(serverPost("坏掉的图片"));
    }
}
