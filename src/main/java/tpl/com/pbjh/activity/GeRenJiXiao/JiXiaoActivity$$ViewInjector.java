/*
 * Binds JiXiaoActivity's annotated fields to views and routes their clicks. inject looks up each
 * id through the Finder, casts the view and assigns it, and gives the six clickable ids a listener
 * that forwards to onViewClicked, which tells them apart by view id. reset nulls the same ten
 * fields. inject has to run after the content view is set, as onCreate does through
 * ButterKnife.inject.
 */
package tpl.com.pbjh.activity.GeRenJiXiao;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import lecho.lib.hellocharts.view.ColumnChartView;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.MultipleStatusView;

public class JiXiaoActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given description when an id is missing, so every id here must
   * exist in the layout the source holds.
   */
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.activity.GeRenJiXiao.JiXiaoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_jixiao_today, "field 'btnJixiaoToday' and method 'onViewClicked'");
    target.btnJixiaoToday = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // All six listeners call the same method; the branch is chosen by the view's id inside
          // onViewClicked.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_jixiao_week, "field 'btnJixiaoWeek' and method 'onViewClicked'");
    target.btnJixiaoWeek = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_jixiao_month, "field 'btnJixiaoMonth' and method 'onViewClicked'");
    target.btnJixiaoMonth = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_jixiao_start, "field 'btnJixiaoStart' and method 'onViewClicked'");
    target.btnJixiaoStart = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_jixiao_end, "field 'btnJixiaoEnd' and method 'onViewClicked'");
    target.btnJixiaoEnd = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The list, title, status view and chart are only stored; they get no click listener.
    target.rvJixiao = (RecyclerView) finder.findRequiredView(source, R.id.rv_jixiao, "field 'rvJixiao'");
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.titlebarTitle = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.msv_grjx, "field 'msvGrjx'");
    target.msvGrjx = (MultipleStatusView) view;
    view = finder.findRequiredView(source, R.id.chart_grjx, "field 'ccvGrjx'");
    target.ccvGrjx = (ColumnChartView) view;
  }

  /**
   * After this, any use of these fields throws NullPointerException, so call it only once the
   * views are no longer used.
   */
  public static void reset(tpl.com.pbjh.activity.GeRenJiXiao.JiXiaoActivity target) {
    target.btnJixiaoToday = null;
    target.btnJixiaoWeek = null;
    target.btnJixiaoMonth = null;
    target.btnJixiaoStart = null;
    target.btnJixiaoEnd = null;
    target.rvJixiao = null;
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.msvGrjx = null;
    target.ccvGrjx = null;
  }
}
