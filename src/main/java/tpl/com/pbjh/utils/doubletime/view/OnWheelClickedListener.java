package tpl.com.pbjh.utils.doubletime.view;

/**滚轮点击事件接口
 *
 */
public interface OnWheelClickedListener {
	/**启用单击滚轮时调用的回调方法
	 * @param wheel  被点击的滚轮视图
	 * @param itemIndex 单击项索引
	 */
	void onItemClicked(WheelView2 wheel, int itemIndex);
}
