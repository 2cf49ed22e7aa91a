/*
 * Builds a wheel row view for one position of a data collection.
 */
package tpl.com.pbjh.utils.doubletime.genview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IGenWheelView {

	/**
	 * 传对象参数后初始化视图
	 */
	public View setup(Context ctx, int position, View view, ViewGroup parent,
			Object beans);
}
