package tpl.com.pbjh.utils.doubletime.view;

/**Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() methods invoke when scrolling started and finished events occurs
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed. 滚轮视图
	 */
	void onScrollingStarted(WheelView2 wheel);
	
	/**
	 *滚动完成时调用的回调方法
	 * @param wheel the wheel view whose state has changed. 滚轮视图
	 */
	void onScrollingFinished(WheelView2 wheel);
}
