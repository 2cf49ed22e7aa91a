/* Stand-in for SmartRefreshLayout v1's SmartRefreshLayout, written for this project from how the app calls it. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Wraps one content view. Pulling down while the content is at its top starts a refresh
 * (onRefresh); pulling up while it is at its end starts a load (onLoadMore), unless the data was
 * marked complete with setNoMoreData(true). A state lasts until finishRefresh / finishLoadMore,
 * and no new one starts while one is running. During a pull the content follows the finger by
 * half the distance. No header or footer is drawn.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    /** Finger travel (beyond the slop) that triggers a refresh or a load. */
    private final int triggerDistance = DensityUtil.dp2px(60);

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean refreshPending;
    private boolean noMoreData;

    private boolean enableFooterTranslationContent = true;
    private boolean enableAutoLoadMore = true;
    private float footerHeight = 60;
    private boolean enableScrollContentWhenLoaded = true;

    private float downY;
    private boolean dragging;
    private float dragDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        return this;
    }

    /**
     * Starts a refresh on a later turn of the main looper, so a listener set right after this call
     * still gets onRefresh. Returns false if a refresh is already pending or running.
     */
    public boolean autoRefresh() {
        if (refreshing || refreshPending) return false;
        refreshPending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshPending = false;
                startRefresh();
            }
        });
        return true;
    }

    private void startRefresh() {
        if (refreshing || loading) return;
        if (onRefreshListener == null) return;
        refreshing = true;
        onRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (refreshing || loading || noMoreData) return;
        if (onLoadMoreListener == null) return;
        loading = true;
        onLoadMoreListener.onLoadMore(this);
    }

    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /** false: the content does not move with an upward pull. */
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        this.enableFooterTranslationContent = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        this.enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setFooterHeight(float heightDp) {
        this.footerHeight = heightDp;
        return this;
    }

    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        this.enableScrollContentWhenLoaded = enabled;
        return this;
    }

    // ---- pull gestures ----

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Whether the view, or any view inside it, can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    private boolean canPullDown() {
        return onRefreshListener != null && !refreshing && !loading && !canScroll(content(), -1);
    }

    private boolean canPullUp() {
        return onLoadMoreListener != null && !refreshing && !loading && !noMoreData
                && !canScroll(content(), 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                dragDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch: watch it for a pull.
                downY = ev.getY();
                dragging = false;
                dragDistance = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                        dragging = true;
                        downY = ev.getY();
                    }
                    return true;
                }
                dragDistance = dy;
                View content = content();
                if (content != null && (dy > 0 || enableFooterTranslationContent)) {
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                endDrag(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void endDrag(boolean released) {
        View content = content();
        if (content != null) content.setTranslationY(0);
        boolean wasDragging = dragging;
        float distance = dragDistance;
        dragging = false;
        dragDistance = 0;
        if (!released || !wasDragging) return;
        if (distance >= triggerDistance && canPullDown()) {
            startRefresh();
        } else if (distance <= -triggerDistance && canPullUp()) {
            startLoadMore();
        }
    }
}
