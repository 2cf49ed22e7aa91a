/*
 * Binds PrintLclBoxActivity's views by id and sends clicks on titlebar_back and ll_right to
 * onViewClicked. inject must run before any field is used, and reset nulls the same fields again.
 */
package tpl.com.pbjh.activity.SaoMaZhuangXiang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class PrintLclBoxActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PrintLclBoxActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is missing; the text names the field and method for that
    // error.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.rvPrintLclBox, "field 'rvPrintLclBox'");
    target.rvPrintLclBox = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  public static void reset(PrintLclBoxActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rvPrintLclBox = null;
    target.tvRight = null;
    target.llRight = null;
  }
}
