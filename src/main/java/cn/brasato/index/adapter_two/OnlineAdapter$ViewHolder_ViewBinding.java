/*
 * Wires the three row views of an OnlineAdapter.ViewHolder to its fields by view id and clears
 * them again on unbind. The constructor must run before unbind, and unbind works only once,
 * because a second call finds the stored holder already set to null and throws.
 */
package cn.brasato.index.adapter_two;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brasato.index.R;

public class OnlineAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OnlineAdapter.ViewHolder target;

    @UiThread
    public OnlineAdapter$ViewHolder_ViewBinding(OnlineAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from the row
        // layout or the view has another type, so the layout must contain all three ids with these
        // view types.
        target.iv_online_img = Utils.findRequiredViewAsType(source, R.id.iv_online_img, "field 'iv_online_img'", ImageView.class);
        target.tv_online_status = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tv_online_status'", TextView.class);
        target.tv_online_name = Utils.findRequiredViewAsType(source, R.id.tv_online_name, "field 'tv_online_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_online_img = null;
        target.tv_online_status = null;
        target.tv_online_name = null;
    }
}
