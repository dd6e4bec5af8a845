/*
 * Shows a bottom-anchored, full-width dialog holding one wheel picker of T items. Selection
 * changes go to listenerOne, the cancel button dismisses and notifies cancelLister, and the
 * complete button passes the current item to the completion listener and dismisses. Subclasses
 * swap the layout through getContentViewResID and add wheels, relying on onCreate setting that
 * layout before binding views and running init. changeData fills the wheel with a list and an
 * initial item.
 */
package cn.brasato.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brasato.common.R;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.widget.wheelpicker.MyWheelPicker;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.List;

/**
 * 单个选项的滚轮对话框
 */

public class SingleSelectDialog<T> extends Dialog {
    @BindView(R.id.wp_content_one)
    MyWheelPicker<T> wpContentOne;
    private OnSelectItemChangedListener<T> listenerOne;
    private OnSelectCompleteListener<T> onSelectCompleteListener;

    /**
     * Only the cancel button calls this; back press and other dismissals don't.
     */
    private OnCancelLister cancelLister;

    public void setCancelLister(OnCancelLister cancelLister) {
        this.cancelLister = cancelLister;
    }

    public SingleSelectDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * The raw parameter is stored into the typed field and read when the complete button is
     * tapped, so it may be set before or after show.
     */
    public void setOnSelectCompleteListener(OnSelectCompleteListener onSelectCompleteListener) {
        this.onSelectCompleteListener = onSelectCompleteListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede binding, since ButterKnife looks views up in the content view; calling the
        // overridable getContentViewResID here is what lets subclasses supply a layout with more
        // wheels.
        setContentView(getContentViewResID());
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the display's pixel width; with bottom gravity above, the dialog spans the
        // screen's lower edge.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        wpContentOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object date, int position) {
                if (listenerOne != null) {
                    listenerOne.selectChanged(wpContentOne.getCurrentItem());
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies, so the listener runs with the dialog already
                // closing.
                dismiss();
                if (cancelLister != null) cancelLister.cancel();
            }
        });

    }

    public void setListenerOne(OnSelectItemChangedListener listenerOne) {
        this.listenerOne = listenerOne;
    }

    /**
     * 改变数据
     *
     * @param contentList    备选内容
     * @param position       选项位置
     * @param currentContent 当前内容
     */
    public void changeData(List<T> contentList, int position, T currentContent) {
        // position is unused at this level; subclasses override this to route by wheel index.
        wpContentOne.setData(contentList, currentContent);
    }

    public T getSelectOne() {
        return wpContentOne.getCurrentItem();
    }

    protected int getContentViewResID() {
        return R.layout.dialog_single_select;
    }

    @OnClick({R.id.tv_complete})
    public void onClick() {
        DelayClickUtils.viewClick(findViewById(R.id.tv_complete), new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                if (onSelectCompleteListener != null) {
                    // Dismissal only follows when a listener is set; with none, the tap leaves the
                    // dialog open.
                    onSelectCompleteListener.selectCompete(getSelectOne());
                    SingleSelectDialog.this.dismiss();
                }
            }
        });
    }

    public interface OnSelectCompleteListener<T> {
        void selectCompete(T item);
    }

    public interface OnSelectItemChangedListener<T> {
        void selectChanged(T item);
    }

    public interface OnCancelLister {
        void cancel();
    }

}
