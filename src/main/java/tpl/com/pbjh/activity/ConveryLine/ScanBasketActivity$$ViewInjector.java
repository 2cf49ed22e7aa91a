/*
 * Binds ScanBasketActivity's views and click handlers. inject looks up the back area, title, list
 * and submit text by id, stores each in the activity's field, and sends clicks on the back area
 * and submit text to onViewClicked. reset clears the four fields.
 */
package tpl.com.pbjh.activity.ConveryLine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class ScanBasketActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ScanBasketActivity target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout lacks the id, so binding stops
    // at the first missing view.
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
    target.rvScanLanzi = (RecyclerView) finder.findRequiredView(source, R.id.rv_scanLanzi, "field 'rvScanLanzi'");
    view = finder.findRequiredView(source, R.id.tv_submitLanzi, "field 'tvSubmitLanzi' and method 'onViewClicked'");
    target.tvSubmitLanzi = (TextView) view;
    // Both listeners pass the clicked view, so onViewClicked uses its id to choose between going
    // back and submitting.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears only the field references; listeners set by inject stay on the views.
   */
  public static void reset(ScanBasketActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rvScanLanzi = null;
    target.tvSubmitLanzi = null;
  }
}
