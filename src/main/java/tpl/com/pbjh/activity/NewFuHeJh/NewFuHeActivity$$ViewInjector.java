/*
 * Binds NewFuHeActivity's view fields by looking up each id through the Finder and casting it to
 * the field's type. For titlebar_back, ll_right, iv_clear_sptm and btn_scangood_select it also
 * sets a click listener that passes the tapped view to onViewClicked, which switches on its id.
 * reset nulls the same fields.
 */
package tpl.com.pbjh.activity.NewFuHeJh;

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

public class NewFuHeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.activity.NewFuHeJh.NewFuHeActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and this description string names the field
    // and method in that failure.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_scangood_tm, "field 'etScangoodTm'");
    target.etScangoodTm = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_clear_sptm, "field 'ivClearSptm' and method 'onViewClicked'");
    target.ivClearSptm = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_scangood_select, "field 'btnScangoodSelect' and method 'onViewClicked'");
    target.btnScangoodSelect = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vht_reviewtask_content, "field 'vhtReviewtaskContent'");
    target.vhtReviewtaskContent = (HRecyclerView) view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SmartRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_rightContent, "field 'rvRightContent'");
    target.rvRightContent = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) view;
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(tpl.com.pbjh.activity.NewFuHeJh.NewFuHeActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.tvRight = null;
    target.llRight = null;
    target.etScangoodTm = null;
    target.ivClearSptm = null;
    target.btnScangoodSelect = null;
    target.vhtReviewtaskContent = null;
    target.refresh = null;
    target.rvRightContent = null;
    target.drawerLayout = null;
  }
}
