/*
 * Binds the single inner list view of a ProductActivitiesAdapter.ViewHolder by id and clears it on
 * unbind. The lookup requires a view with that id that is an EmptyRecyclerView, and unbind can run
 * only once, since a repeat call finds the holder reference null and throws.
 */
package cn.brasato.index.adapter_two;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.index.R;

public class ProductActivitiesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductActivitiesAdapter.ViewHolder target;

    @UiThread
    public ProductActivitiesAdapter$ViewHolder_ViewBinding(ProductActivitiesAdapter.ViewHolder target, View source) {
        this.target = target;

        target.can_content_view_content = Utils.findRequiredViewAsType(source, R.id.can_content_view_content, "field 'can_content_view_content'", EmptyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductActivitiesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.can_content_view_content = null;
    }
}
