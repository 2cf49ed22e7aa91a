/*
 * Binds ShzLzActivity's three annotated view fields to views looked up in source and sends clicks
 * on btn_search and btn_dxsd to onViewClicked. findRequiredView takes a description naming the
 * field or method for its failure message. inject must run before the fields are used, and reset
 * sets them back to null.
 */
package tpl.com.pbjh.activity.DdShsxJh.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.MultipleStatusView;

public class ShzLzActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShzLzActivity target, Object source) {
    View view = finder.findRequiredView(source, R.id.rv_lz, "field 'rvLz'");
    target.rvLz = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.msv_lzshl, "field 'msvLzshl'");
    target.msvLzshl = (MultipleStatusView) view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    // btn_dxsd has no field; only its click listener is attached.
    view = finder.findRequiredView(source, R.id.btn_dxsd, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  public static void reset(ShzLzActivity target) {
    target.rvLz = null;
    target.msvLzshl = null;
    target.btnSearch = null;
  }
}
