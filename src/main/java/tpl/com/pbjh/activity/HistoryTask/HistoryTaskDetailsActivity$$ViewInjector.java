/*
 * Binds HistoryTaskDetailsActivity's title bar, list and refresh layout by id and routes the back
 * area's click to onViewClicked. reset nulls the four fields.
 */
package tpl.com.pbjh.activity.HistoryTask;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tpl.com.pbjh.R;

public class HistoryTaskDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.activity.HistoryTask.HistoryTaskDetailsActivity target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so each bound id
    // must exist in activity_history_task_details.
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
    view = finder.findRequiredView(source, R.id.rvHistoryDetail, "field 'rvHistoryDetail'");
    target.rvHistoryDetail = (RecyclerView) view;
    // Must be bound before initView runs, because initView calls autoRefresh and sets the
    // listeners on this view.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) view;
  }

  /**
   * Only the fields are cleared, and the listener on the back view stays attached.
   */
  public static void reset(tpl.com.pbjh.activity.HistoryTask.HistoryTaskDetailsActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rvHistoryDetail = null;
    target.refreshLayout = null;
  }
}
