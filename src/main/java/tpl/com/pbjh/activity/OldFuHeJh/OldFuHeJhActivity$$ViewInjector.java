/*
 * Binds the activity's views from the inflated layout to its fields and routes clicks on the back
 * area, previous, next, submit and sort views to onViewClicked. inject has to run after
 * setContentView so the views exist, and reset clears the fields again.
 */
package tpl.com.pbjh.activity.OldFuHeJh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class OldFuHeJhActivity$$ViewInjector {
  /**
   * Butter Knife's findRequiredView throws when an id is missing from source, naming the field and
   * method from the description string, so all eleven views must be present in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final OldFuHeJhActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    // All five click listeners forward to the one handler, which branches on the clicked view's
    // id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.titlebarTitle = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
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
    target.tvDzyname = (TextView) finder.findRequiredView(source, R.id.tv_dzyname, "field 'tvDzyname'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.llBottom = (LinearLayout) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_px, "field 'tvPx' and method 'onViewClicked'");
    target.tvPx = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Drops every view reference held by the activity; the click listeners set by inject stay
   * attached to the views.
   */
  public static void reset(OldFuHeJhActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.tvRight = null;
    target.llRight = null;
    target.recyclerView = null;
    target.tvPast = null;
    target.tvNext = null;
    target.tvDzyname = null;
    target.tvSubmit = null;
    target.llBottom = null;
    target.tvPx = null;
  }
}
