/*
 * A popup window that shows a RecyclerView of SelectEntity items through SelectAdapter. Row clicks
 * go to the AdapterClickListener passed to the constructor. The constructor builds the content and
 * adapter once, setData swaps the items, and show places the popup centred over an anchor view and
 * above it.
 */
package tpl.com.pbjh.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

import tpl.com.pbjh.R;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.adapter.SelectAdapter;
import tpl.com.pbjh.bean.SelectEntity;

public class SelectPopuWindow extends PopupWindow {

    private View mView;
    private RecyclerView rvSelect;
    private SelectAdapter mAdapter;
    /**
     * Shared with SelectAdapter and changed only in place by setData.
     */
    private ArrayList<SelectEntity> mList = new ArrayList<>();

    public SelectPopuWindow(Activity context, AdapterClickListener clickListener) {
        super(context);
        // Assigned before the adapter is built, because the adapter is created with src.
        src = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Content, size and adapter are set up only when an inflater is returned. Otherwise the
        // popup has no content, and mAdapter and rvSelect stay null.
        if (inflater != null) {
            mView = inflater.inflate(R.layout.popu_recyclerview, null);
            setContentView(mView);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The width is fixed at 120 dp, converted to pixels. The height follows the content.
            setWidth(DensityUtil.dp2px(120f));

            setFocusable(true);
            // Uses a fully transparent background together with focus and outside-touch. A tap
            // outside the popup then dismisses it without drawing any frame.
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
            setBackgroundDrawable(dw);
            setOutsideTouchable(true);
            initView();

            mAdapter = new SelectAdapter(src, mList);
            mAdapter.setClickListener(clickListener);
            rvSelect.setLayoutManager(new LinearLayoutManager(src));
            rvSelect.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            rvSelect.setAdapter(mAdapter);
        }


    }

    /**
     * Replaces all items, copying the given list into the list the adapter uses.
     */
    public void setData(ArrayList<SelectEntity> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }


    private Activity src;

    public void show(View locationView) {

        int[] location = new int[2];
        locationView.getLocationOnScreen(location);

        // The popup's horizontal centre is aligned with the anchor's. For an anchor at x 100 and
        // 80 px wide, with a popup 240 px wide, x = 100 + 40 − 120 = 20.
        int x = location[0] + locationView.getWidth() / 2 - this.getWidth() / 2;
        // Measured up from the anchor's top edge by the popup's height plus the anchor's height.
        // getHeight() is the wrap-content constant, so the content is measured for its height.
        mView.measure(View.MeasureSpec.makeMeasureSpec(this.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int y = location[1] - mView.getMeasuredHeight() - locationView.getHeight();

        showAtLocation(locationView, Gravity.NO_GRAVITY, x, y);

    }

    /**
     * Requires mView to have been inflated, which the constructor does before calling this.
     */
    private void initView() {


        rvSelect = (RecyclerView) mView.findViewById(R.id.rv_select);


    }


}
