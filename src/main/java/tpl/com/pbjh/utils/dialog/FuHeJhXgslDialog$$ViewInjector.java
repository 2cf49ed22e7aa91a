/*
 * Binds the three view fields of FuHeJhXgslDialog by id from source, and routes submit button
 * clicks to onViewClicked.
 */
package tpl.com.pbjh.utils.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.MultipleStatusView;

public class FuHeJhXgslDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FuHeJhXgslDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_xgsl, "field 'rvXgsl'");
    target.rvXgsl = (RecyclerView) view;
    // The same view is stored in the field and also given a listener that calls onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_submit_xgsl, "field 'btnSubmitXgsl' and method 'onViewClicked'");
    target.btnSubmitXgsl = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onViewClicked();
        }
      });
    target.msvState = (MultipleStatusView) finder.findRequiredView(source, R.id.msv, "field 'msvState'");
  }

  /**
   * Clears the three view references so the views are no longer held.
   */
  public static void reset(FuHeJhXgslDialog target) {
    target.rvXgsl = null;
    target.btnSubmitXgsl = null;
    target.msvState = null;
  }
}
