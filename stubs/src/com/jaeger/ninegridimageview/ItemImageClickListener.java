// Stand-in for NineGridImageView 1.1.x (com.jaeger.ninegridimageview), not served by any registry: only the members this app calls.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {
    /**
     * index is the tapped image's position in list, the list given to setImagesData.
     */
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
