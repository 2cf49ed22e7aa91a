/*
 * A ViewPager whose swiping can be switched off with setNoScroll(true); pages can still be changed
 * in code (setCurrentItem). Swiping is on until setNoScroll is called.
 */
package tpl.com.pbjh.view.table;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class APSTSViewPager extends ViewPager {
    private boolean noScroll = false;

    public APSTSViewPager(Context context) {
        super(context);
    }

    public APSTSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * With noScroll set the pager neither steals touches from its pages nor drags itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
