/*
 * Connects FhtActivity's layout to its fields: inject finds rv_fht, tv_line and st_mx with
 * findRequiredView and casts each to its field's type, then makes a click on tv_save call
 * onViewClicked. reset nulls the three view fields so the activity drops its references to those
 * views. The click listener stays on the view.
 */
package tpl.com.pbjh.activity.DdShsxJh.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;

import tpl.com.pbjh.R;

public class FhtActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.activity.DdShsxJh.activity.FhtActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fht, "field 'rvFht'");
    target.rvFht = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = (TextView) view;
    view = finder.findRequiredView(source, R.id.st_mx, "field 'stMx'");
    target.stMx = (SmartTable) view;
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked();
        }
      });
  }

  public static void reset(tpl.com.pbjh.activity.DdShsxJh.activity.FhtActivity target) {
    target.rvFht = null;
    target.tvLine = null;
    target.stMx = null;
  }
}
