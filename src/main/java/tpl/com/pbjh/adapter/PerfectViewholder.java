/*
 * Row holder that caches child views by id and offers chained setters for text, visibility,
 * listeners and backgrounds. NewInstance inflates the row layout, and the constructor tags the
 * root view with the holder so a tag lookup can recover it. Every setter reaches its view through
 * getView, which looks the view up once and reuses it when the recycled row is bound again.
 */
package tpl.com.pbjh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PerfectViewholder extends RecyclerView.ViewHolder {
    private Context mContext;
    /**
     * Maps a view id to the child found for it; getView fills it lazily.
     */
    private SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;
    private int mLayoutId;

    public PerfectViewholder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mConvertView.setTag(this);
    }

    public static PerfectViewholder NewInstance(Context context, View convertView, ViewGroup parent, int layoutId) {
        PerfectViewholder holder;
        // Null means a new root is inflated. attachToRoot is false because RecyclerView adds the
        // view to the parent itself.
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new PerfectViewholder(context, itemView);
            holder.mLayoutId = layoutId;
        } else {
            // Otherwise the holder stored by the constructor's setTag is reused unchanged.
            holder = (PerfectViewholder) convertView.getTag();
        }
        return holder;
    }

    /**
     * True shows the view; false uses GONE, so the view also gives up its layout space.
     */
    public PerfectViewholder setVisible(int viewId, boolean boo) {
        View ll = getView(viewId);
        if (boo) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
        return this;
    }

    public PerfectViewholder setCheck(int viewId, boolean boo) {
        CheckBox checkBox = getView(viewId);
        checkBox.setChecked(boo);
        return this;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * The cast is unchecked: asking for a CheckBox, Button or LinearLayout on a view of another
     * type fails with ClassCastException in the calling setter. A null result from findViewById is
     * cached too, so the lookup runs again on the next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public PerfectViewholder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }


    public PerfectViewholder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public PerfectViewholder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }


    public PerfectViewholder setOnCLickListener(int viewId, View.OnClickListener onClickListener) {
        View tv = getView(viewId);
        tv.setOnClickListener(onClickListener);
        return this;
    }

    public PerfectViewholder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener onClickListener) {
        CheckBox tv = getView(viewId);
        tv.setOnCheckedChangeListener(onClickListener);
        return this;
    }

    public PerfectViewholder setEnabled(int viewId, boolean boo) {
        Button btn = getView(viewId);
        btn.setEnabled(boo);
        return this;
    }

    /**
     * The value goes to setBackgroundResource, so it must be a resource id, not a raw color value.
     */
    public PerfectViewholder setBackgroundResource(int viewId, int resId) {
        View btn = getView(viewId);
        btn.setBackgroundResource(resId);
        return this;
    }

    public PerfectViewholder setLLBackgroundResource(int viewId, int resId) {
        LinearLayout btn = getView(viewId);
        btn.setBackgroundResource(resId);
        return this;
    }


}
