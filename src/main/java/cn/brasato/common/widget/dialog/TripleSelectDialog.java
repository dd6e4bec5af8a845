/*
 * Adds a third wheel to the two-wheel dialog, with its own change listener and a three-item
 * completion listener used by an overridden complete button handler. Creation runs up the chain:
 * the base sets this class's layout and configures the first wheel, DoubleSelectDialog sets up the
 * second, then this class's init sets up the third. changeData sends indices 0 and 1 up to the
 * parent and keeps 2 for the third wheel.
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
 * 三个选项的滚轮对话框
 */
public class TripleSelectDialog<T> extends DoubleSelectDialog<T> {

    @BindView(R.id.wp_content_three)
    MyWheelPicker<T> wpContentThree;
    private SingleSelectDialog.OnSelectItemChangedListener listenerThree;
    /**
     * Separate from the parents' completion fields; only this class's onClick reads it.
     */
    private OnSelectCompleteListener<T> onSelectCompleteListener;

    public TripleSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the parent chain's onCreate, the layout from this class's getContentViewResID is
        // already set, so wpContentThree can be found.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        wpContentThree.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object date, int position) {
                if (listenerThree != null) {
                    listenerThree.selectChanged(wpContentThree.getCurrentItem());
                }
            }
        });
    }


    @Override
    public void changeData(List<T> contentList, int position, T currentContent) {
        // For example, index 1 passes to DoubleSelectDialog, which fills the second wheel;
        // negative indices and those above 2 change nothing.
        if (position >= 0 && position < 2) {
            super.changeData(contentList, position, currentContent);
        } else if (position == 2) {
            wpContentThree.setData(contentList, currentContent);
        }
    }

    public T getSelectThree() {
        return this.wpContentThree.getCurrentItem();
    }

    public void setListenerThree(OnSelectItemChangedListener listenerThree) {
        this.listenerThree = listenerThree;
    }

    /**
     * Overload taking the three-item interface, which inside this class hides the parents'
     * interfaces of the same name.
     */
    public void setOnSelectCompleteListener(OnSelectCompleteListener<T> onSelectCompleteListener) {
        this.onSelectCompleteListener = onSelectCompleteListener;
    }

    @Override
    protected int getContentViewResID() {
        return R.layout.dialog_triple_select;
    }

    @Override
    @OnClick({R.id.tv_complete})
    public void onClick() {
        DelayClickUtils.viewClick(findViewById(R.id.tv_complete), new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                if (onSelectCompleteListener != null) {
                    // Reads all three wheels at tap time; without a listener nothing is reported
                    // and the dialog stays open.
                    onSelectCompleteListener.selectCompete(getSelectOne(), getSelectTwo(), getSelectThree());
                    dismiss();
                }
            }
        });
    }


    public interface OnSelectCompleteListener<T> {
        void selectCompete(T item1, T item2, T item3);
    }
}
