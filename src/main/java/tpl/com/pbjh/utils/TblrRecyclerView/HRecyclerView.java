/*
 * A table that scrolls sideways as a whole: a header row of titles sits above a vertical
 * RecyclerView, and both move together inside this HorizontalScrollView. setHeaderListData
 * replaces the titles and setAdapter fills the rows. Once rows are laid out, each title takes the
 * width of the cell under it when the row holds as many cells as there are titles, so the columns
 * line up.
 */
package tpl.com.pbjh.utils.TblrRecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HRecyclerView extends HorizontalScrollView {
    private LinearLayout mHeader;
    private RecyclerView mRecyclerView;

    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.HORIZONTAL);
        mHeader.setBackgroundColor(Color.parseColor("#E0E0E0"));
        column.addView(mHeader, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        column.addView(mRecyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));

        addView(column, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Posted, because the header must not be resized in the middle of a layout pass.
        mRecyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        alignHeader();
                    }
                });
            }
        });
    }

    /**
     * 设置表头，每个字符串一列
     */
    public void setHeaderListData(String[] titles) {
        mHeader.removeAllViews();
        int padding = dp2px(8);
        for (String title : titles) {
            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(title);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(padding, padding, padding, padding);
            mHeader.addView(tvTitle, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Copies the cell widths of the first row onto the titles. Wrappers with a single child are
     * stepped through to reach the row of cells; when the cell count differs from the title count
     * the titles keep their own widths.
     */
    private void alignHeader() {
        if (mHeader.getChildCount() == 0 || mRecyclerView.getChildCount() == 0) {
            return;
        }
        View row = mRecyclerView.getChildAt(0);
        while (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 1) {
            row = ((ViewGroup) row).getChildAt(0);
        }
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() != mHeader.getChildCount()) {
            return;
        }
        ViewGroup cells = (ViewGroup) row;
        boolean changed = false;
        for (int i = 0; i < cells.getChildCount(); i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeader.getChildAt(i).getLayoutParams();
            int width = cells.getChildAt(i).getWidth();
            if (params.width != width) {
                params.width = width;
                changed = true;
            }
        }
        if (changed) {
            mHeader.requestLayout();
        }
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
