/*
 * Binds SelectBasketNumActivity's views. inject looks up the back area, title and grid by id and
 * stores them in the activity's fields; a click on the back area calls the no-argument
 * onViewClicked. reset clears the three fields.
 */
package tpl.com.pbjh.activity.ConveryLine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class SelectBasketNumActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectBasketNumActivity target, Object source) {
    View view;
    // findRequiredView fails with this description if titlebar_back is missing from the layout.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // The target method takes no argument, so the clicked view is not passed on.
          target.onViewClicked();
        }
      });
    target.titlebarTitle = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.rvLznum = (RecyclerView) finder.findRequiredView(source, R.id.rv_lznum, "field 'rvLznum'");
  }

  /**
   * Clears only the fields; the listener on the back area stays.
   */
  public static void reset(SelectBasketNumActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rvLznum = null;
  }
}
