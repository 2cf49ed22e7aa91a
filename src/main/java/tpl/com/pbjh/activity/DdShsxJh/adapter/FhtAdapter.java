/*
 * Shows each FhtEntity's getXh, getLzh and getZcw values in three text views and makes the whole
 * row tappable, reporting code 0 with the row's position to an optional AdapterClickListener.
 */
package tpl.com.pbjh.activity.DdShsxJh.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.DdShsxJh.entity.FhtEntity;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;

public class FhtAdapter extends PerfectAdapter<FhtEntity> {
    private AdapterClickListener adapterClickListener;

    public FhtAdapter(Context mContext, int mLayoutId, List<FhtEntity> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    public void setData(PerfectViewholder holder, FhtEntity entity) {
        holder.setText(R.id.tv_xh, entity.getXh());
        holder.setText(R.id.tv_lzh, entity.getLzh());
        holder.setText(R.id.tv_fht, entity.getZcw());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setClickListener is called, and the position is read at
                // tap time so it reflects later list changes.
                if (adapterClickListener != null)
                    adapterClickListener.click(0, holder.getAdapterPosition());
            }
        });
    }

    public void setClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }
}
