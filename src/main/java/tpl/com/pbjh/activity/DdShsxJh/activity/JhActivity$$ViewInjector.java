/*
 * Binds JhActivity's annotated view fields to the views found by id and routes clicks on six views
 * to its onViewClicked. inject runs once per activity through ButterKnife.inject, and reset nulls
 * every bound field again.
 */
package tpl.com.pbjh.activity.DdShsxJh.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.MultipleStatusView;

public class JhActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a label naming the field or method, which ButterKnife puts
   * into the exception it throws when the id is missing from the layout. A layout without any of
   * these ids therefore fails here, in inject, not at a later use of the field.
   */
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.activity.DdShsxJh.activity.JhActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_lzh, "field 'tvLzh'");
    target.tvLzh = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhzhx, "field 'tvZhzhx'");
    target.tvZhzhx = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jwh, "field 'tvJwh'");
    target.tvJwh = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shl, "field 'tvShl'");
    target.tvShl = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_spmch, "field 'tvSpmch'");
    target.tvSpmch = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gg, "field 'tvGg'");
    target.tvGg = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ph, "field 'tvPh'");
    target.tvPh = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zbz, "field 'tvZbz'");
    target.tvZbz = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zbzshl, "field 'tvZbzshl'");
    target.tvZbzshl = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cj, "field 'tvCj'");
    target.tvCj = (TextView) view;
    // These four views are both stored in fields and given click listeners; every listener calls
    // the same onViewClicked, which branches on the view id.
    view = finder.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onViewClicked'");
    target.tvDesc = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tj, "field 'tvTj' and method 'onViewClicked'");
    target.tvTj = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // rv_lzh is cast in the same expression as the lookup instead of going through the shared view
    // variable.
    target.rvLzh = (RecyclerView) finder.findRequiredView(source, R.id.rv_lzh, "field 'rvLzh'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_kpdw, "field 'tvKpdw'");
    target.tvKpdw = (TextView) view;
    view = finder.findRequiredView(source, R.id.msv_rwmx, "field 'msvRwmx'");
    target.msvRwmx = (MultipleStatusView) view;
    view = finder.findRequiredView(source, R.id.et_scan, "field 'etScan'");
    target.etScan = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_jhwc, "field 'ivJhwc'");
    target.ivJhwc = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rv_tdyl, "field 'rvTdyl'");
    target.rvTdyl = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_jyjwh, "field 'llJyJwh'");
    target.llJyJwh = (LinearLayout) view;
    // tv_xgshl and tv_spbd are looked up only to attach a listener, so they have no field on the
    // activity and are reached only through onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_xgshl, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_spbd, "method 'onViewClicked'");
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
   * Nulls only the fields; the click listeners set in inject stay attached to their views.
   */
  public static void reset(tpl.com.pbjh.activity.DdShsxJh.activity.JhActivity target) {
    target.tvBack = null;
    target.tvRight = null;
    target.tvLzh = null;
    target.tvZhzhx = null;
    target.tvJwh = null;
    target.tvShl = null;
    target.tvSpmch = null;
    target.tvGg = null;
    target.tvPh = null;
    target.tvZbz = null;
    target.tvZbzshl = null;
    target.tvCj = null;
    target.tvLast = null;
    target.tvNext = null;
    target.tvDesc = null;
    target.tvTj = null;
    target.rvLzh = null;
    target.tvOther = null;
    target.tvKpdw = null;
    target.msvRwmx = null;
    target.etScan = null;
    target.ivJhwc = null;
    target.rvTdyl = null;
    target.llJyJwh = null;
  }
}
