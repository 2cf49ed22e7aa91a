/*
 * Binds BindLzActivity's views for ButterKnife: inject looks up rv_lz and assigns it to rvLz, and
 * makes a click on btn_search call onViewClicked. reset clears the field. Both lookups use
 * findRequiredView, so a layout missing either id fails inside inject.
 */
package tpl.com.pbjh.activity.DdShsxJh.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class BindLzActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.activity.DdShsxJh.activity.BindLzActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_lz, "field 'rvLz'");
    target.rvLz = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked();
        }
      });
  }

  public static void reset(tpl.com.pbjh.activity.DdShsxJh.activity.BindLzActivity target) {
    target.rvLz = null;
  }
}
