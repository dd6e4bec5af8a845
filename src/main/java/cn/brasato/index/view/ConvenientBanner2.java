/*
 * Subclasses the library's ConvenientBanner with only the two constructors, so layouts can inflate
 * it under this name; all behaviour is inherited.
 */
package cn.brasato.index.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * The home tab's banner, placed in its layout.
 */
public class ConvenientBanner2<T> extends ConvenientBanner<T> {

    public ConvenientBanner2(Context context) {
        super(context);
    }

    public ConvenientBanner2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
