package tpl.com.pbjh.utils.doubletime.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轴 条目适配器 
 *
 */
public interface WheelViewAdapter {

	/**获取适配数据集项数量
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**获取指定下标项布局视图 
	 * @param index the item index
	 * @param cachedView the old view for reusing if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);
	
	/** 获取空 View
	 * @param cachedView the old view for reusing if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item View
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**注册数据集监听 
	 * @param observer the observer to be added.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	

	 /** 注销数据集监听
	  * @param observer the observer to be removed
	  */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
