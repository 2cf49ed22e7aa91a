/*
 * Spinner adapter over SpinnerEntity choices: item i is list entry i and shows its key in
 * android's simple_spinner_item row, both closed and in the drop-down. ControlManager matches the
 * default selection on the key and ControlFragment reads the chosen entry's value by position.
 */
package tpl.com.pbjh.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tpl.com.pbjh.bean.SpinnerEntity;

public class SpAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Kept by reference, so later changes to the caller's list show after notifyDataSetChanged.
     */
    private ArrayList<SpinnerEntity> mList;

    public SpAdapter(Activity context, ArrayList<SpinnerEntity> list) {
        this.mContext = context;
        this.mList = list == null ? new ArrayList<SpinnerEntity>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SpinnerEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = (TextView) LayoutInflater.from(mContext)
                    .inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        tv.setText(mList.get(position).getKey());
        return tv;
    }
}
