/*
 * Renders each SelectLzEntity as one text cell whose look depends on two flags, and forwards taps
 * on selectable cells to an AdapterClickListener as code 0 with the row position. Selectable cells
 * show getName on a red background when isCheck is set and on orange otherwise, while
 * non-selectable cells are blanked and grayed.
 */
package tpl.com.pbjh.activity.DdShsxJh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.SelectLzEntity;

public class SelectLzAdapter extends PerfectAdapter<SelectLzEntity> {
    private AdapterClickListener adapterClickListener;

    public SelectLzAdapter(Context mContext, int mLayoutId, List<SelectLzEntity> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    public void setData(PerfectViewholder holder, SelectLzEntity selectLzEntity) {
        TextView tvName = holder.getView(R.id.tv_lzh);
        if (selectLzEntity.isCanCheck()) {
            if (selectLzEntity.isCheck()) {
                tvName.setBackgroundResource(R.drawable.dra_sx_red_jb_radio_4);
            } else {
                tvName.setBackgroundResource(R.drawable.dra_sx_orange_jb_radio_4);
            }
            // The listener is attached only in the selectable branch, and it does nothing while no
            // AdapterClickListener is set.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapterClickListener != null)
                        adapterClickListener.click(0, holder.getAdapterPosition());
                }
            });
            tvName.setText(selectLzEntity.getName());
        } else {
            // Text and listener are cleared explicitly because the view may be recycled from a
            // selectable row that showed a name and reported taps.
            tvName.setText("");
            tvName.setOnClickListener(null);
            tvName.setBackgroundResource(R.drawable.dra_kx_gray_f2f2f2_radio_4);
        }
    }

    public void setClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }
}
