/*
 * Binds HistoryTaskActivity's three annotated views by id and routes the back area's click to
 * onViewClicked. inject runs when the activity calls ButterKnife.inject, and reset nulls the same
 * fields.
 */
package tpl.com.pbjh.activity.HistoryTask;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class HistoryTaskActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.activity.HistoryTask.HistoryTaskActivity target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so each id bound
    // here must exist in activity_history_task.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rvHistoryTask, "field 'rvHistoryTask'");
    target.rvHistoryTask = (RecyclerView) view;
  }

  /**
   * Only the fields are cleared, and the click listener stays on the view.
   */
  public static void reset(tpl.com.pbjh.activity.HistoryTask.HistoryTaskActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rvHistoryTask = null;
  }
}
