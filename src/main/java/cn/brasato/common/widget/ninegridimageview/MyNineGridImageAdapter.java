package cn.brasato.common.widget.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

/**
 * Loads each image URL of a nine-grid. With centerCrop the images fill their cells; otherwise
 * they are shown whole.
 */
public class MyNineGridImageAdapter extends NineGridImageViewAdapter<String> {

    private boolean centerCrop;

    public MyNineGridImageAdapter(boolean centerCrop) {
        this.centerCrop = centerCrop;
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String url) {
        imageView.setScaleType(centerCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        Glide.with(context)
                .load(url)
                .crossFade()
                .into(imageView);
    }
}
