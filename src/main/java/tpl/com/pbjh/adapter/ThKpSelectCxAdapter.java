/*
 * Binds SelectEntity names into item_select rows in black text and reports taps to an optional
 * AdapterClickListener as type 0 with the row's position.
 */
package tpl.com.pbjh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.bean.SelectEntity;

public class ThKpSelectCxAdapter extends PerfectAdapter {
    private AdapterClickListener adapterClickListener;

    public ThKpSelectCxAdapter(Context mContext, List mDatas) {
        super(mContext, R.layout.item_select, mDatas);
    }

    @Override
    public void setData(final PerfectViewholder holder, Object item) {
        SelectEntity je = ((SelectEntity) item);
        // Fetched once through the holder's cache so that color and text are set on the same view.
        TextView tvName = holder.getView(R.id.tv_name);
        // Applied on every bind, so any color declared in the item_select layout is replaced by
        // black.
        tvName.setTextColor(Color.BLACK);
        tvName.setText(je.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
