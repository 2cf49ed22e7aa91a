/*
 * Binds JgmEntity items into item_jgm rows and forwards row taps to an optional
 * AdapterClickListener. The superclass inflates each row and calls setData during binding. setData
 * fills two text views, toggles a state view and attaches a click (type 0) and a long-click (type 1)
 * listener that read the holder's position at tap time, so setClickListener may be called before
 * or after the list is shown.
 */
package tpl.com.pbjh.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.bean.JgmEntity;

public class JgmAdapter extends PerfectAdapter {
    private AdapterClickListener adapterClickListener;

    public JgmAdapter(Context mContext, List mDatas) {
        super(mContext, R.layout.item_jgm, mDatas);
    }

    @Override
    public void setData(final PerfectViewholder holder, Object item) {
        JgmEntity je = ((JgmEntity) item);

        holder.setText(R.id.tv_jgm, je.getJgm());
        holder.setText(R.id.tv_jgm_bs, je.getLx());
        // Shown when getState is true; otherwise set to GONE, so it takes no space.
        holder.setVisible(R.id.tv_jgm_state, je.getState());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListener != null) {
                    adapterClickListener.click(0, holder.getPosition());
                }
            }
        });
        // A long press reports type 1 with the holder's position, both read when it happens.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (adapterClickListener != null) {
                    adapterClickListener.click(1, holder.getPosition());
                }
                return true;
            }
        });

    }

    public void setClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }
}
