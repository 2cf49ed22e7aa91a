/*
 * Generic RecyclerView adapter that inflates one fixed layout for every row and leaves filling
 * each row to setData in subclasses. Rows are created through PerfectViewholder.NewInstance and
 * bound with the item at the same list index.
 */
package tpl.com.pbjh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * @param <T> 列表项的实体类型
 * 可以直接在setData中编写对应实体数据的方法
 * 点击事件或其他事件由重写后得到监听接口
 *
 */
public abstract class PerfectAdapter<T> extends RecyclerView.Adapter<PerfectViewholder> {
    private int size = 0;

    private Context mContext;
    private List<T> mDatas;
    private int mLayoutId;

    public PerfectAdapter(Context mContext, int mLayoutId, List<T> mDatas) {
        this.mContext = mContext;
        this.mLayoutId = mLayoutId;
        this.mDatas = mDatas;
    }

    /**
     * A nonzero value overrides the row count. With size 3 and five items, only three rows show. A
     * size above the list length makes binding throw on mDatas.get.
     */
    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public PerfectViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PerfectViewholder.NewInstance(mContext, null, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(final PerfectViewholder holder, int position) {
        setData(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return size == 0 ? mDatas.size() : size;
    }

    public abstract void setData(PerfectViewholder holder, T t);
}
