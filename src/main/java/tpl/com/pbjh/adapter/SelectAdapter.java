/*
 * Binds SelectEntity names into item_select rows and reports taps to an optional
 * AdapterClickListener as type 0 with the row's position.
 */
package tpl.com.pbjh.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.bean.SelectEntity;

public class SelectAdapter extends PerfectAdapter {
    private AdapterClickListener adapterClickListener;

    public SelectAdapter(Context mContext, List mDatas) {
        super(mContext, R.layout.item_select, mDatas);
    }

    @Override
    public void setData(final PerfectViewholder holder, Object item) {
        // Items must be SelectEntity; the raw list accepts any type, and any other type fails this
        // cast.
        holder.setText(R.id.tv_name, ((SelectEntity) item).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still receives
                // the click.
                if (adapterClickListener != null) {
                    adapterClickListener.click(0, holder.getPosition());
                }
            }
        });
    }

    public void setClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }
}
