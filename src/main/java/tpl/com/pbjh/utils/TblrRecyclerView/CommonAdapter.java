/*
 * A RecyclerView adapter that inflates one layout per row and hands each row's holder and item to
 * bindData. It keeps the caller's list itself rather than a copy, so after the caller changes that
 * list a notify call is enough to show the change.
 */
package tpl.com.pbjh.utils.TblrRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private Context mContext;
    private List<?> mData;
    private int mLayoutId;

    public CommonAdapter(Context context, List<?> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(mContext, LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindData(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 绑定一行数据，data 是列表中该行的对象
     */
    public abstract void bindData(CommonViewHolder holder, Object data);
}
