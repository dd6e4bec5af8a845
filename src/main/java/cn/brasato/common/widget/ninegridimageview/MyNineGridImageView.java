/*
 * Makes one or two images use show style 1 and three or more use show style 0, and sizes a lone
 * image to the view's laid-out width. It also keeps its own references to the adapter and click
 * listener, so callers can read them back.
 */
package cn.brasato.common.widget.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

public class MyNineGridImageView<T> extends NineGridImageView<T>{

    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> mItemImageClickListener;
    public MyNineGridImageView(Context context) {
        super(context);
    }

    public MyNineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImagesData(List lists) {
        // A null or empty list leaves the current style unchanged, and the list still goes to the
        // superclass. Example: 2 images give style 1 and 3 images give style 0.
        if(lists != null && lists.size() >0) {
            if(lists.size() <= 2)
                setShowStyle(1);
            else
                setShowStyle(0);
        }
        super.setImagesData(lists);
    }

    public NineGridImageViewAdapter getadapter() {
        return adapter;
    }

    @Override
    public void setAdapter(NineGridImageViewAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setItemImageClickListener(ItemImageClickListener<T> itemImageViewClickListener) {
        super.setItemImageClickListener(itemImageViewClickListener);
        mItemImageClickListener = itemImageViewClickListener;
    }
    public ItemImageClickListener<T> getItemImageClickListener(){
        return mItemImageClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs before the superclass places its children, so the single-image size already equals
        // the current width (r minus l) when they are laid out.
        setSingleImgSize(r-l);
        super.onLayout(changed, l, t, r, b);
    }
}
