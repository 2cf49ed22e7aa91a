/*
 * Binds BindLzhEntity rows to an editable field and one action button, and reports user actions to
 * an AdapterClickListener as (code, position): 0 for enter in the field, 1 for tapping '确认', 2 for
 * tapping '重扫'. Codes 0 and 1 first copy the field text into the entity, while code 2 clears it
 * and unlocks the row. setClickListener must run before any of these, because the callbacks call
 * the listener without a null check.
 */
package tpl.com.pbjh.activity.DdShsxJh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.DdShsxJh.entity.BindLzhEntity;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.utils.SoftUtlils;

public class BindLzAdapter extends PerfectAdapter<BindLzhEntity> {
    private AdapterClickListener adapterClickListener;

    public BindLzAdapter(Context mContext, int mLayoutId, List<BindLzhEntity> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    public void setData(PerfectViewholder holder, BindLzhEntity entity) {
        holder.setText(R.id.tv_lzh, entity.getId());
        holder.setText(R.id.tv_order, entity.getJhdjbh());
        final TextView tvSure = holder.getView(R.id.tv_sure);
        final EditText editText = holder.getView(R.id.et_lzh);
        editText.setText(entity.getLzh());
        // The row locks only when both conditions hold, so a flagged entity with an empty value
        // still gets the editable '确认' state.
        if (entity.isLzhExit() && !entity.getLzh().isEmpty()) {
            tvSure.setBackgroundResource(R.drawable.dra_sx_orange_jb_radio_4);
            tvSure.setText("重扫");
            editText.setEnabled(false);
        } else {
            tvSure.setBackgroundResource(R.drawable.dra_sx_red_jb_radio_4);
            tvSure.setText("确认");
            editText.setEnabled(true);
        }
        SoftUtlils.onEnterListener(editText, new SoftUtlils.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                // Newlines are stripped so the entered value is stored without them, and the
                // position is read when the event fires, not when the row was bound.
                entity.setLzh((editText.getText().toString()).replace("\n", ""));
                adapterClickListener.click(0, holder.getAdapterPosition());
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch follows the button's current label, which setData or the reset branch
                // below has set.
                if (tvSure.getText().toString().equals("确认")) {
                    entity.setLzh((editText.getText().toString()).replace("\n", ""));
                    adapterClickListener.click(1, holder.getAdapterPosition());
                } else {
                    // Resets the row in place instead of rebinding, and clears the entity value to
                    // match the emptied field.
                    entity.setLzh("");
                    editText.setText("");
                    editText.setEnabled(true);
                    editText.setFocusable(true);
                    editText.requestFocus();
                    tvSure.setText("确认");
                    tvSure.setBackgroundResource(R.drawable.dra_sx_red_jb_radio_4);
                    adapterClickListener.click(2, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }
}
