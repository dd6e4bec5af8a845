/*
 * Keeps a typed copy of the wheel's data, so the selected entry can be read back as T and can be
 * selected by value as well as by index.
 */
package cn.brasato.common.widget.wheelpicker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class MyWheelPicker<T> extends WheelPicker {
    private List<T> dataList=new ArrayList<>();
    public MyWheelPicker(Context context) {
        this(context,null);
    }
    public MyWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getCurrentItem(){
        // Returns null when the wheel position lies outside the copied list, as it does with an
        // empty list.
        return dataList!=null&&getCurrentItemPosition()<dataList.size()?dataList.get(getCurrentItemPosition()):null;
    }

    @Override
    public void setData(List dataList) {
        super.setData(dataList);
        this.dataList.clear();
        // The copy is cleared first, so repeated calls replace entries instead of adding to them.
        // A null list throws at addAll.
        this.dataList.addAll(dataList);
    }
    public void setData(List dataList,int currentPosition){
        setData(dataList);
        setSelectedItemPosition(currentPosition);
    }
    public void setData(List dataList,T currentItem){
        setData(dataList);
        setSelectedItem(currentItem);
    }

    @Override
    public void setSelectedItemPosition(int position) {
        super.setSelectedItemPosition(position);
        /*locating the correct position*/
        Handler handler=new Handler();
        // Queues the picker's own run() on the calling thread's looper after the superclass has
        // stored the position. The calling thread must therefore have a Looper.
        handler.post(this);
    }
    public void setSelectedItem(T currentItem){
        int position=dataList.indexOf(currentItem);
        // The match uses equals and takes the first hit. An item not in the list selects index 0:
        // item d in [a, b, c] gives -1, so 0 is selected.
        setSelectedItemPosition(position>=0?position:0);
    }
}
