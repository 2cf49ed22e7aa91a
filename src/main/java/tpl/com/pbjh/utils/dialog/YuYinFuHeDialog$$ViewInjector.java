/*
 * Binds each view field of YuYinFuHeDialog to the view with the matching id in source, and sends
 * taps on four of them (close icon, cancel, OK, change quantity) to the dialog's onViewClicked.
 * YuYinFuHeDialog.onCreate reaches inject through ButterKnife.inject(this), after the layout is
 * set. reset sets every field back to null.
 */
package tpl.com.pbjh.utils.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class YuYinFuHeDialog$$ViewInjector {
  /**
   * findRequiredView fails and quotes the given field description when an id is missing from the
   * layout, so every id listed here must exist in dialog_yuyin_fuhe. The lookups run in a fixed
   * order, and each result is cast to its field's type.
   */
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.utils.dialog.YuYinFuHeDialog target, Object source) {
    // A single local is reused for every lookup, and each listener registration relies on it still
    // holding the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.iv_dialog_fuhe_cancle, "field 'ivDialogFuheCancle' and method 'onViewClicked'");
    target.ivDialogFuheCancle = (ImageButton) view;
    // Forwards the tapped view to onViewClicked, which picks the action by switching on that
    // view's id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_spmc, "field 'tvDialogFuheSpmc'");
    target.tvDialogFuheSpmc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_erpdj, "field 'tvDialogFuheErpdj'");
    target.tvDialogFuheErpdj = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_dwmc, "field 'tvDialogFuheDwmc'");
    target.tvDialogFuheDwmc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_fhtzcw, "field 'tvDialogFuheFhtzcw'");
    target.tvDialogFuheFhtzcw = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_spgg, "field 'tvDialogFuheSpgg'");
    target.tvDialogFuheSpgg = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_sccj, "field 'tvDialogFuheSccj'");
    target.tvDialogFuheSccj = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_spsl, "field 'tvDialogFuheSpsl'");
    target.tvDialogFuheSpsl = (TextView) view;
    // The change-quantity label is both a bound field and a click target, so it also gets a
    // listener.
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_xgsl, "field 'tvDialogFuheXgsl' and method 'onViewClicked'");
    target.tvDialogFuheXgsl = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_ph, "field 'tvDialogFuhePh'");
    target.tvDialogFuhePh = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_jlgg, "field 'tvDialogFuheJlgg'");
    target.tvDialogFuheJlgg = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_scan_lz, "field 'etScanLz'");
    target.etScanLz = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_scan_lz, "field 'llScanLz'");
    target.llScanLz = (LinearLayout) view;
    // The view with id "view" is stored as a plain View, without a cast.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_cancle, "field 'tvDialogFuheCancle' and method 'onViewClicked'");
    target.tvDialogFuheCancle = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dialog_fuhe_ok, "field 'tvDialogFuheOk' and method 'onViewClicked'");
    target.tvDialogFuheOk = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) view;
  }

  /**
   * Clears every bound field; the click listeners set in inject stay on the views. Once this has
   * run, getTvShl and getEdText return null and setShowContext cannot fill the labels.
   */
  public static void reset(tpl.com.pbjh.utils.dialog.YuYinFuHeDialog target) {
    target.ivDialogFuheCancle = null;
    target.tvDialogFuheSpmc = null;
    target.tvDialogFuheErpdj = null;
    target.tvDialogFuheDwmc = null;
    target.tvDialogFuheFhtzcw = null;
    target.tvDialogFuheSpgg = null;
    target.tvDialogFuheSccj = null;
    target.tvDialogFuheSpsl = null;
    target.tvDialogFuheXgsl = null;
    target.tvDialogFuhePh = null;
    target.tvDialogFuheJlgg = null;
    target.etScanLz = null;
    target.llScanLz = null;
    target.view = null;
    target.tvDialogFuheCancle = null;
    target.tvDialogFuheOk = null;
    target.linearLayout = null;
  }
}
