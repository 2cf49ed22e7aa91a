/*
 * Binds ControlFragment's four view fields by id from a layout source and wires the search
 * button's click to onViewClicked. It assigns the package-private fields directly, so it must stay
 * in the fragment's package. findRequiredView is used for every id, so a layout that lacks any of
 * them fails the binding. reset clears the same fields.
 */
package tpl.com.pbjh.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.MultipleStatusView;

public class ControlFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ControlFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_controls, "field 'llControls'");
    target.llControls = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_zdy_search, "field 'btnZdySearch' and method 'onViewClicked'");
    target.btnZdySearch = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.msv_zdy_control, "field 'msvZdyControl'");
    target.msvZdyControl = (MultipleStatusView) view;
    view = finder.findRequiredView(source, R.id.st_mx, "field 'stMx'");
    target.stMx = (SmartTable) view;
  }

  /**
   * Nulls every bound field so released views are not kept by the fragment; the click listener
   * stays on the button itself.
   */
  public static void reset(ControlFragment target) {
    target.llControls = null;
    target.btnZdySearch = null;
    target.msvZdyControl = null;
    target.stMx = null;
  }
}
