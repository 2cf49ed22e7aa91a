/*
 * Connects the activity's annotated fields to views in its layout. It also sends clicks on the
 * back bar, the right title text, the clear icon and the search button to onViewClicked;
 * ButterKnife.inject(this) in onCreate applies it.
 */
package tpl.com.pbjh.activity.OldFuHeJh;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tpl.com.pbjh.R;
import tpl.com.pbjh.utils.TblrRecyclerView.HRecyclerView;

public class OldFuHejhFhActivity$$ViewInjector {
  /**
   * source is the root that the finder searches. findRequiredView fails with the given description
   * when an id is absent, so every id listed here must exist in the activity's layout.
   */
  public static void inject(ButterKnife.Finder finder, final OldFuHejhFhActivity target, Object source) {
    View view;
    // All click-bound views share onViewClicked, which switches on the view id. Adding a clickable
    // id here needs a matching case there.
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
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.etScangoodTm = (EditText) finder.findRequiredView(source, R.id.et_scangood_tm, "field 'etScangoodTm'");
    view = finder.findRequiredView(source, R.id.iv_clear_sptm, "field 'ivClearSptm' and method 'onViewClicked'");
    target.ivClearSptm = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_scangood_select, "field 'btnScangoodSelect' and method 'onViewClicked'");
    target.btnScangoodSelect = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.vhtReviewtaskContent = (HRecyclerView) finder.findRequiredView(source, R.id.vht_reviewtask_content, "field 'vhtReviewtaskContent'");
    // These three get no listener here. The activity sets them up itself in initView,
    // drawRightContent and postSureFH.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refresh'");
    target.refresh = (SmartRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_rightContent, "field 'rvRightContent'");
    target.rvRightContent = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) view;
  }

  /**
   * Nulls every bound field so the activity drops its view references. Listeners already set on
   * the views stay in place.
   */
  public static void reset(OldFuHejhFhActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.tvRight = null;
    target.etScangoodTm = null;
    target.ivClearSptm = null;
    target.btnScangoodSelect = null;
    target.vhtReviewtaskContent = null;
    target.refresh = null;
    target.rvRightContent = null;
    target.drawerLayout = null;
  }
}
