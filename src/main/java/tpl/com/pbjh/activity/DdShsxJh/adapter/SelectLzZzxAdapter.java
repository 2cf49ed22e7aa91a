/*
 * Renders each LzhEntity as a cell with a getXh label, a getLzh line and a check icon, and
 * forwards taps on selectable cells to an AdapterClickListener as code 0 with the row position.
 * isCanCheck decides the background family, the text colours and whether the second line shows,
 * and isJhwc picks green or orange among selectable cells. isCheck alone controls the icon, so a
 * non-selectable entity can still show as checked. Colours are read through AppManager.activity,
 * which must be non-null whenever rows are bound.
 */
package tpl.com.pbjh.activity.DdShsxJh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.DdShsxJh.entity.LzhEntity;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.utils.AppManager;

public class SelectLzZzxAdapter extends PerfectAdapter<LzhEntity> {
    private AdapterClickListener adapterClickListener;

    public SelectLzZzxAdapter(Context mContext, int mLayoutId, List<LzhEntity> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    public void setData(PerfectViewholder holder, LzhEntity selectLzEntity) {
        TextView tvName = holder.getView(R.id.tv_lzh);
        TextView tvContent = holder.getView(R.id.tv_zzx);
        LinearLayout llLz = holder.getView(R.id.ll_lz);
        ImageView ivCheck = holder.getView(R.id.iv_check);
        // Both branches set the background, text colours, label and visibility, so a recycled view
        // never keeps a previous row's look.
        if (selectLzEntity.isCanCheck()) {
            if (selectLzEntity.isJhwc()) {
                llLz.setBackgroundResource(R.drawable.dra_sx_lvse_jb_radio_4);
            } else {
                llLz.setBackgroundResource(R.drawable.dra_sx_orange_jb_radio_4);
            }
            tvName.setTextColor(AppManager.activity.getResources().getColor(R.color.baise));
            tvContent.setTextColor(AppManager.activity.getResources().getColor(R.color.baise));
            tvName.setText(selectLzEntity.getXh());
            tvContent.setText(selectLzEntity.getLzh());
            tvContent.setVisibility(View.VISIBLE);
        } else {
            llLz.setBackgroundResource(R.drawable.dra_kx_gray_f2f2f2_radio_4);
            tvName.setTextColor(AppManager.activity.getResources().getColor(R.color.black_646464));
            tvContent.setTextColor(AppManager.activity.getResources().getColor(R.color.black_646464));
            tvName.setText(selectLzEntity.getXh());
            // GONE also frees the second line's space, and its old text is left but never shown.
            tvContent.setVisibility(View.GONE);
        }
        if (selectLzEntity.isCheck()) {
            ivCheck.setBackgroundResource(R.drawable.ic_select_lz_red);
        } else {
            // Resource id 0 removes the icon background, so an unchecked row shows no mark.
            ivCheck.setBackgroundResource(0);
        }
        llLz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCanCheck is tested again at tap time on the entity captured at bind, so gray
                // cells never report a tap.
                if (adapterClickListener != null && selectLzEntity.isCanCheck()) {
                    adapterClickListener.click(0, holder.getAdapterPosition());
                }
            }
        });

    }

    public void setClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }
}
