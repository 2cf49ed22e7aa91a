/*
 * Renders each LzhEntity as a getLzh label with a check icon and reports taps anywhere on the row
 * to an AdapterClickListener as code 1 with the row position. Unlike SelectLzZzxAdapter it ignores
 * isCanCheck, so every row is tappable.
 */
package tpl.com.pbjh.activity.DdShsxJh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.DdShsxJh.entity.LzhEntity;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;

public class TdylAdapter extends PerfectAdapter<LzhEntity> {
    private AdapterClickListener adapterClickListener;

    public TdylAdapter(Context mContext, int mLayoutId, List<LzhEntity> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    public void setData(PerfectViewholder holder, LzhEntity selectLzEntity) {
        TextView tvName = holder.getView(R.id.tv_td);
        ImageView ivCheck = holder.getView(R.id.iv_check);
        // isJhwc selects a green background, otherwise orange, and the check icon below depends
        // only on isCheck.
        if (selectLzEntity.isJhwc()) {
            tvName.setBackgroundResource(R.drawable.dra_sx_lvse_jb_radio_4);
        } else {
            tvName.setBackgroundResource(R.drawable.dra_sx_orange_jb_radio_4);
        }
        if (selectLzEntity.isCheck()) {
            ivCheck.setBackgroundResource(R.drawable.ic_select_lz_red);
        } else {
            // Resource id 0 clears the icon, which matters when a recycled view last showed a
            // checked row.
            ivCheck.setBackgroundResource(0);
        }
        tvName.setText(selectLzEntity.getLzh());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is reported while no listener is set, and the position is read at tap
                // time.
                if (adapterClickListener != null)
                    adapterClickListener.click(1, holder.getAdapterPosition());
            }
        });
    }

    public void setClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }
}
