/*
 * Connects DdjhActivity's view fields to the views in its layout by id, and routes clicks on the
 * back, previous, next and submit views to onViewClicked. inject must run after the layout is set,
 * and reset clears the same fields afterwards.
 */
package tpl.com.pbjh.activity.Ddjh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class DdjhActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, using the description string in its message; each
   * clickable view gets its own listener that passes the clicked view, and onViewClicked switches
   * on that view's id.
   */
  public static void inject(final ButterKnife.Finder finder, final tpl.com.pbjh.activity.Ddjh.DdjhActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_past, "field 'tvPast' and method 'onViewClicked'");
    target.tvPast = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dzyname, "field 'tvDzyname'");
    target.tvDzyname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_ddjh, "field 'rvDdjh'");
    target.rvDdjh = (RecyclerView) view;
  }

  /**
   * Nulls only the fields that inject assigned; the click listeners stay on the views.
   */
  public static void reset(tpl.com.pbjh.activity.Ddjh.DdjhActivity target) {
    target.tvPast = null;
    target.tvNext = null;
    target.tvDzyname = null;
    target.tvSubmit = null;
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.tvRight = null;
    target.rvDdjh = null;
  }
}
