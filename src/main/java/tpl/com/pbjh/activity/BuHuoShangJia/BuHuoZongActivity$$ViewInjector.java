/*
 * Binds BuHuoZongActivity's views: inject looks up each required view by id in source and stores
 * it in the matching field. It also gives the back button and the search icon click listeners that
 * both forward to onViewClicked, which tells them apart by id. Each description string passed to
 * findRequiredView names the field and method involved, for the error raised when that view is
 * missing. reset sets every bound field back to null.
 */
package tpl.com.pbjh.activity.BuHuoShangJia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tpl.com.pbjh.R;

public class BuHuoZongActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BuHuoZongActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.titlebarTitle = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.et_buhuozong, "field 'etBuhuozong'");
    target.etBuhuozong = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_buhuozong_search, "field 'ivBuhuozongSearch' and method 'onViewClicked'");
    target.ivBuhuozongSearch = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.rvBuhuozong = (RecyclerView) finder.findRequiredView(source, R.id.rv_buhuozong, "field 'rvBuhuozong'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SmartRefreshLayout) view;
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to the
   * views.
   */
  public static void reset(BuHuoZongActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.etBuhuozong = null;
    target.ivBuhuozongSearch = null;
    target.rvBuhuozong = null;
    target.refresh = null;
  }
}
