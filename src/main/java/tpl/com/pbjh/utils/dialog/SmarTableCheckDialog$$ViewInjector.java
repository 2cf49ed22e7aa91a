/*
 * Connects SmarTableCheckDialog to its layout: inject looks up each required id in source and
 * assigns stOrder, msvOrder and tvTitle. It then routes clicks on iv_close and btn_sure to
 * onViewClicked, and reset clears the three view fields.
 */
package tpl.com.pbjh.utils.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.MultipleStatusView;

public class SmarTableCheckDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SmarTableCheckDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.st_order, "field 'stOrder'");
    target.stOrder = (SmartTable) view;
    view = finder.findRequiredView(source, R.id.msv_order, "field 'msvOrder'");
    target.msvOrder = (MultipleStatusView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // Both buttons share the one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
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
   * Only the view fields are cleared; the click listeners stay on the views.
   */
  public static void reset(SmarTableCheckDialog target) {
    target.stOrder = null;
    target.msvOrder = null;
    target.tvTitle = null;
  }
}
