/*
 * Wraps a PopupWindow that lists strings in a RecyclerView as a dropdown. Tapping a row stores its
 * text in mZcw, calls the OnClicks callback and then closes the popup. Inside that callback the
 * caller reads the choice through getZcw.
 */
package tpl.com.pbjh.utils.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.interfaces.OnClicks;

public class SelectZcwPupwindow {
    private Context mContext;
    private PopupWindow mPup;
    private RecyclerView mRecyclerView;
    private List<String> mList = new ArrayList<>();
    private PerfectAdapter mAdapter;
    /**
     * Empty until a row is tapped. After that it keeps the most recent choice.
     */
    private String mZcw = "";
    private OnClicks onClicks;

    public SelectZcwPupwindow(Context context) {
        mContext = context;

        // Order matters here: initAdapter uses mRecyclerView, which initView creates.
        initView();
        initAdapter();
    }

    /**
     * Copies the strings into the list the adapter holds, then refreshes the rows.
     */
    public void setList(List<String> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }


    private void initAdapter() {
        mAdapter = new PerfectAdapter(mContext, R.layout.item_textview, mList) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                final String zcwStr = (String) o;
                holder.setText(R.id.textview, zcwStr);
                holder.setOnCLickListener(R.id.textview, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored before the callback fires, so getZcw inside OnClicked returns the
                        // tapped text. setOnClicks must have been called first.
                        mZcw = zcwStr;
                        onClicks.OnClicked();
                        dismiss();
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public String getZcw() {
        return mZcw;
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.item_recycleview, null);
        mRecyclerView = ((RecyclerView) view.findViewById(R.id.recyclerView));
        mPup = new PopupWindow();
        // The width is 200 raw pixels, with no dp conversion.
        mPup.setWidth(200);
        mPup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set along with outside-touch, so a tap outside dismisses the
        // popup.
        mPup.setBackgroundDrawable(new BitmapDrawable());
        mPup.setFocusable(true);
        mPup.setOutsideTouchable(true);
        mPup.setContentView(view);
    }

    public void dismiss() {
        mPup.dismiss();
    }

    public void show(View view) {
        // Shows below the anchor, aligned to its left edge and 20 px lower.
        mPup.showAsDropDown(view, 0, 20);
    }

    public void setOnClicks(OnClicks onClicks) {
        this.onClicks = onClicks;
    }
}
