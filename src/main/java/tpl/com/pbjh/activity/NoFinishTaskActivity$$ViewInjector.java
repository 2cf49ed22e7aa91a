/*
 * Used by ButterKnife.inject to bind NoFinishTaskActivity's annotated fields to their views and
 * route clicks on tv_right and tv_back to onViewClicked. reset clears the same fields.
 */
package tpl.com.pbjh.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

/**
 * Injector for NoFinishTaskActivity.
 */
public class NoFinishTaskActivity$$ViewInjector {
	/**
	 * Finds and injects all butterknife-annotated views in the specified target object.
	 */
	public static void inject(final ButterKnife.Finder finder, final NoFinishTaskActivity target, Object source) {
		View view;
		// findRequiredView fails with the given description when the id is absent from the layout,
		// so every bound view must exist.
		target.titlebarBack = (LinearLayout) finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
		target.titlebarTitle = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
		target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		// One lookup serves both the tvRight field and its click listener.
		view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
		target.tvRight = (TextView) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override public void onClick(
						View p0
					) {
						target.onViewClicked(p0);
					}
				});
		// tv_back has no field, only a click listener.
		view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override public void onClick(
						View p0
					) {
						target.onViewClicked(p0);
					}
				});
	}

	/**
	 * Resets all butterknife-annotated views in the specified target object.
	 */
	public static void reset(NoFinishTaskActivity target) {
		// Only the fields are cleared; the click listeners stay on the views.
		target.titlebarBack = null;
		target.titlebarTitle = null;
		target.recyclerView = null;
		target.tvRight = null;
	}
}
