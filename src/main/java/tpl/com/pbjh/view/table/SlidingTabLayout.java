/*
 * A horizontally scrolling strip of text tabs tied to a ViewPager, with a line under the current
 * tab that follows page swipes. setViewPager builds one tab per title and listens to the pager,
 * so the selected tab, the line and the scroll position follow page changes. Tapping another tab
 * moves the pager there and reports onTabSelect; tapping the current tab reports onTabReselect.
 * The four-argument setViewPager also gives the pager its own adapter over the given fragments.
 * Views and colours are made in code.
 */
package tpl.com.pbjh.view.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int COLOR_SELECT = Color.parseColor("#1E6FD9");
    private static final int COLOR_UNSELECT = Color.parseColor("#7E7E7E");

    private LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private String[] mTitles = new String[0];
    private OnTabSelectListener mListener;
    /**
     * Page the line is drawn from and how far (0..1) it has moved towards the next page, as the
     * pager last reported.
     */
    private int mCurrentTab = 0;
    private float mCurrentPositionOffset = 0f;

    private Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorHeight;
    private int mTabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // The line is drawn in onDraw, which a scroll view skips unless told otherwise.
        setWillNotDraw(false);
        mIndicatorHeight = dp2px(2);
        mTabPadding = dp2px(20);
        mIndicatorPaint.setColor(COLOR_SELECT);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Ties the strip to a pager that already has its adapter; one tab per title, in order. Can be
     * called again with new titles, which rebuilds the tabs.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mTitles = titles == null ? new String[0] : titles;
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = mViewPager.getCurrentItem();
        mCurrentPositionOffset = 0f;
        buildTabs();
    }

    /**
     * Gives the pager an adapter over the fragments (fragment i under title i) from the activity's
     * fragment manager, then ties the strip to it as above.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        setViewPager(vp, titles);
    }

    private void buildTabs() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(mTitles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(mTabsContainer.indexOfChild(v));
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateTabSelection(mCurrentTab);
        // Tabs have no size until laid out, so the scroll to the current tab waits for that.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToCurrentTab();
            }
        });
    }

    private void onTabClick(int position) {
        if (position < 0 || mViewPager == null) return;
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
            if (mListener != null) mListener.onTabSelect(position);
        } else {
            if (mListener != null) mListener.onTabReselect(position);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECT : COLOR_UNSELECT);
        }
    }

    /**
     * Scrolls the strip so the (partly swiped-to) current tab sits in the middle where possible.
     */
    private void scrollToCurrentTab() {
        View cur = mTabsContainer.getChildAt(mCurrentTab);
        if (cur == null) return;
        int offset = (int) (mCurrentPositionOffset * cur.getWidth());
        int x = mTabsContainer.getLeft() + cur.getLeft() + offset - (getWidth() - cur.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View cur = mTabsContainer.getChildAt(mCurrentTab);
        if (cur == null) return;
        float left = cur.getLeft();
        float right = cur.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // Between two pages the line slides and stretches from one tab towards the next.
        if (mCurrentPositionOffset > 0f && next != null) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        float base = mTabsContainer.getLeft();
        int h = getHeight();
        canvas.drawRect(base + left, h - mIndicatorHeight, base + right, h, mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mCurrentPositionOffset = 0f;
        updateTabSelection(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Serves the given fragments in order, titled from the matching titles.
     */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles != null && position < titles.length ? titles[position] : "";
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
