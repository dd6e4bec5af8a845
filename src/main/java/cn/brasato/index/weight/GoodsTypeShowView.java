/*
 * Compound view showing a titled grid of goods with a "more" icon. The constructors inflate
 * item_goods_type into this layout, bind the title and grid, and attach a GoodTypeAdapter once.
 * setGoods then swaps the adapter's contents, while setType sets the title and the parentId that a
 * tap on the more icon forwards to GoodsMoreActivity.
 */
package cn.brasato.index.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brasato.index.R;
import cn.brasato.index.activity.more.view.GoodsMoreActivity;
import cn.brasato.index.entity.IndexGoods;
import cn.brasato.index.fragment.presenter.adapter.GoodTypeAdapter;

import java.util.List;

public class GoodsTypeShowView extends LinearLayout implements View.OnClickListener {

    TextView tvType;
    GridView gvContent;
    private GoodTypeAdapter adapter;

    private String parentId;

    public GoodsTypeShowView(Context context) {
        this(context, null);
    }

    public GoodsTypeShowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsTypeShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes this LinearLayout the parent, so the findViewById
        // calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.item_goods_type, this, true);
        tvType = (TextView) findViewById(R.id.tv_type);
        gvContent = (GridView) findViewById(R.id.gv_content);
        findViewById(R.id.iv_more).setOnClickListener(this);
        // The optional type_text attribute from XML gives the initial title, and the TypedArray is
        // recycled right after it is read.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GoodsTypeShowView);
            String typeText = typedArray.getString(R.styleable.GoodsTypeShowView_type_text);
            typedArray.recycle();
            tvType.setText(typeText);
        }
        init();
        setFocusable(false);
    }

    private void init() {
        adapter = new GoodTypeAdapter(getContext());
        gvContent.setAdapter(adapter);
    }

    public void setType(String type, String parentId) {
        tvType.setText(type);
        this.parentId = parentId;
    }

    /**
     * Replaces rather than appends: the adapter is cleared before the new list is added.
     */
    public void setGoods(List<IndexGoods> indexGoodsList){
        adapter.clear();
        adapter.addRange(indexGoodsList);
    }

    @Override
    public void onClick(View v) {
        // parentId is null here until setType has been called.
        GoodsMoreActivity.startThis(getContext(), parentId);
    }
}
