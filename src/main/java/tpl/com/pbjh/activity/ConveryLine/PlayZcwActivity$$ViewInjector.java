/*
 * Binds PlayZcwActivity's views and click handlers. inject looks up each view by id, stores it in
 * the activity's field, and sends clicks on the back area and the right title text to
 * onViewClicked. reset clears the same four fields.
 */
package tpl.com.pbjh.activity.ConveryLine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class PlayZcwActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlayZcwActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // without titlebar_back stops binding here.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    // Passes the clicked view through, so onViewClicked can tell the two clickable views apart by
    // id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.titlebarTitle = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.rvPlayZCW = (RecyclerView) finder.findRequiredView(source, R.id.rvPlayZCW, "field 'rvPlayZCW'");
  }

  /**
   * Nulls only the fields that inject set; the click listeners stay on the views.
   */
  public static void reset(PlayZcwActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.tvRight = null;
    target.rvPlayZCW = null;
  }
}
