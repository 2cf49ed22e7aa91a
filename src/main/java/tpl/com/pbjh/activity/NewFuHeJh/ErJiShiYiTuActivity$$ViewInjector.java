/*
 * Binds ErJiShiYiTuActivity's four view fields by resource id and routes back-button clicks to
 * onViewClicked. ButterKnife.inject calls inject, and reset clears the fields again.
 */
package tpl.com.pbjh.activity.NewFuHeJh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tpl.com.pbjh.R;

public class ErJiShiYiTuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ErJiShiYiTuActivity target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so every bound
    // field is non-null afterwards.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_seconddaijian, "field 'rvSeconddaijian'");
    target.rvSeconddaijian = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SmartRefreshLayout) view;
  }

  /**
   * Clears the four references only; the click listener set in inject remains on the view.
   */
  public static void reset(ErJiShiYiTuActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rvSeconddaijian = null;
    target.refresh = null;
  }
}
