/*
 * Extends the single-wheel bottom dialog with a second wheel. Changes on that wheel go to
 * listenerTwo, and the complete button hands both current items to this class's own two-item
 * listener and then dismisses. onCreate lets the parent set the layout and configure the first
 * wheel, then sets up the second. changeData routes by wheel index.
 */
package cn.brasato.common.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brasato.common.R;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.widget.wheelpicker.MyWheelPicker;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.List;

/**
 * 两个选项的滚轮对话框
 */
public class DoubleSelectDialog<T> extends SingleSelectDialog<T> {
    @BindView(R.id.wp_content_two)
    MyWheelPicker<T> wpContentTwo;
    /**
     * Raw type, so selectChanged receives the second wheel's item unchecked.
     */
    private SingleSelectDialog.OnSelectItemChangedListener listenerTwo;
    /**
     * A field separate from the parent's private one; the overridden onClick reads only this one.
     */
    private OnSelectCompleteListener onSelectCompleteListener;

    public DoubleSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the layout from the overridden getContentViewResID, so
        // wpContentTwo can be found before init uses it.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        wpContentTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object date, int position) {
                if (listenerTwo != null) {
                    // Reports the wheel's current item rather than the callback's arguments.
                    listenerTwo.selectChanged(wpContentTwo.getCurrentItem());
                }
            }
        });
    }


    @Override
    public void changeData(List<T> contentList, int position, T currentContent) {
        // Index 0 goes to the first wheel and 1 to the second; any other index is ignored, so
        // changeData(list, 2, x) changes nothing here.
        if (position == 0) {
            super.changeData(contentList, position, currentContent);
        } else if (position == 1) {
            wpContentTwo.setData(contentList, currentContent);
        }
    }

    public T getSelectTwo() {
        return this.wpContentTwo.getCurrentItem();
    }

    public void setListenerTwo(SingleSelectDialog.OnSelectItemChangedListener listenerTwo) {
        this.listenerTwo = listenerTwo;
    }

    /**
     * This overloads the parent's setter rather than overriding it, because the nested interface
     * here hides the parent's interface of the same name.
     */
    public void setOnSelectCompleteListener(OnSelectCompleteListener onSelectCompleteListener) {
        this.onSelectCompleteListener = onSelectCompleteListener;
    }

    @Override
    protected int getContentViewResID() {
        return R.layout.dialog_double_select;
    }

    @Override
    @OnClick({R.id.tv_complete})
    public void onClick() {
        DelayClickUtils.viewClick(findViewById(R.id.tv_complete), new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                if (onSelectCompleteListener != null) {
                    // Without a listener the tap neither reports nor dismisses, leaving the dialog
                    // open.
                    onSelectCompleteListener.selectCompete(getSelectOne(), getSelectTwo());
                    DoubleSelectDialog.this.dismiss();
                }
            }
        });
    }


    public interface OnSelectCompleteListener<T> {
        void selectCompete(T item1, T item2);
    }
}
