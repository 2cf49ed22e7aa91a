/*
 * Connects the picking screen's layout to its fields: each view is found by id and stored in the
 * matching field. The back, prev, next and submit views get a click listener that forwards to
 * onViewClicked, whose switch on the view id picks the action. reset clears every bound field when
 * the views go away.
 */
package tpl.com.pbjh.activity.ConveryLine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class ConveryLinePickingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.activity.ConveryLine.ConveryLinePickingActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that failure.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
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
    view = finder.findRequiredView(source, R.id.tv_past, "field 'tvPast' and method 'onViewClicked'");
    target.tvPast = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvDzyname = (TextView) finder.findRequiredView(source, R.id.tv_dzyname, "field 'tvDzyname'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.rvConveryLine = (RecyclerView) finder.findRequiredView(source, R.id.rvConveryLine, "field 'rvConveryLine'");
    // tv_right is bound as a plain field with no click listener; it shows the task counter.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
  }

  /**
   * Sets every injected field back to null, so the activity holds no view references after its
   * layout goes away.
   */
  public static void reset(tpl.com.pbjh.activity.ConveryLine.ConveryLinePickingActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.tvPast = null;
    target.tvNext = null;
    target.tvDzyname = null;
    target.tvSubmit = null;
    target.rvConveryLine = null;
    target.tvRight = null;
  }
}
