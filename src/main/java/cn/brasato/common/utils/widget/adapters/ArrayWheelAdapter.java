/*
 * Supplies WheelView rows from a fixed array, building a styled single-line TextView per row or
 * reusing one passed as convertView. Padding positions get the same kind of TextView with empty
 * text. The DataSetObservable holds the observers that the wheel registers and unregisters.
 */
package cn.brasato.common.utils.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is a centred TextView showing String.valueOf(item).
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private static final int TEXT_SIZE_SP = 16;
    private static final int TEXT_COLOR = 0xFF333333;

    private final Context context;
    private final T[] items;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null array counts as empty, so the wheel shows only blank rows.
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            // Returns null for out-of-range indexes; WheelView itself asks for empty rows at those
            // positions.
            return null;
        }
        TextView view = getTextView(convertView);
        // A null element shows as the text "null" through String.valueOf.
        view.setText(String.valueOf(items[index]));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView);
        view.setText("");
        return view;
    }

    private TextView getTextView(View convertView) {
        if (convertView instanceof TextView) {
            // A reused view keeps its existing styling; only its text is replaced.
            return (TextView) convertView;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        view.setTextColor(TEXT_COLOR);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        // Padding is 10 dp top and bottom and 5 dp at the sides, which is 30 and 15 px at density
        // 3.0; the vertical padding makes up much of the row height that WheelView measures.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding / 2, padding, padding / 2, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
