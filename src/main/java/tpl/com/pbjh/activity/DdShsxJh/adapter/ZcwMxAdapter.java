/*
 * Shows only each ZcwMxEntity's getXh value and makes the whole row tappable, reporting code 0
 * with the row position to an optional AdapterClickListener.
 */
package tpl.com.pbjh.activity.DdShsxJh.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.DdShsxJh.entity.ZcwMxEntity;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;

public class ZcwMxAdapter extends PerfectAdapter<ZcwMxEntity> {
    private AdapterClickListener adapterClickListener;

    public ZcwMxAdapter(Context mContext, int mLayoutId, List<ZcwMxEntity> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    public void setData(PerfectViewholder holder, ZcwMxEntity entity) {
        holder.setText(R.id.tv_xh, entity.getXh());
        // The click listener is replaced on every bind, so a recycled row always reports its
        // current position, read when tapped rather than when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListener != null)
                    adapterClickListener.click(0, holder.getAdapterPosition());
            }
        });
    }

    public void setClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }
}
