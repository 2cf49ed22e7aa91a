/*
 * Binds MenuEntity titles into item_zdy_menu rows, showing the title's first character as a tip
 * next to the trimmed title, and reports row taps to an optional AdapterClickListener.
 */
package tpl.com.pbjh.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.bean.MenuEntity;

public class ZdyMenuAdapter extends PerfectAdapter {
    private AdapterClickListener adapterClickListener;

    public ZdyMenuAdapter(Context mContext, List mDatas) {
        super(mContext, R.layout.item_zdy_menu, mDatas);
    }

    @Override
    public void setData(final PerfectViewholder holder, Object item) {
        MenuEntity je = (MenuEntity) item;

        // An empty title empties both views, so a recycled row drops the text of the item it
        // showed before. A null title throws here.
        if (!je.getTitle().isEmpty()) {
            // The character is taken before trimming: the title "  Home" gives the tip " " and the
            // title "Home".
            holder.setText(R.id.tv_menu_tip, je.getTitle().substring(0, 1));
            holder.setText(R.id.tv_menu_title, je.getTitle().trim());
        } else {
            holder.setText(R.id.tv_menu_tip, "");
            holder.setText(R.id.tv_menu_title, "");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListener != null) {
                    adapterClickListener.click(0, holder.getPosition());
                }
            }
        });
        // Reports type 1 with the position, read at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListener != null) {
                    adapterClickListener.click(1, holder.getPosition());
                }
            }
        });
    }

    public void setClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }
}
