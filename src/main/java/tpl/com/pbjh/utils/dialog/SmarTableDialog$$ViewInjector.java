/*
 * Connects SmarTableDialog to its layout: inject finds each required id in source, fills the six
 * view fields, and routes clicks on btn_sure, btn_add and iv_close to onViewClicked. That method
 * then switches on the clicked view's id. reset nulls every view field, and the click listeners
 * stay attached to the views.
 */
package tpl.com.pbjh.utils.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.InputSearchView;
import tpl.com.pbjh.view.MultipleStatusView;

public class SmarTableDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SmarTableDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.st_order, "field 'stOrder'");
    target.stOrder = (SmartTable) view;
    view = finder.findRequiredView(source, R.id.msv_order, "field 'msvOrder'");
    target.msvOrder = (MultipleStatusView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // isvSearch must exist in the layout even when no search type is set, since every lookup here
    // is required.
    view = finder.findRequiredView(source, R.id.isv_search, "field 'isvSearch'");
    target.isvSearch = (InputSearchView) view;
    // btn_sure is bound both as a field and as a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // btnAdd is stored as a field so setBtnSure can change it after the dialog is created.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The close icon has no field; only its click is routed.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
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
   * Clearing the fields makes later setters such as setSearchType skip their view updates through
   * their null checks.
   */
  public static void reset(SmarTableDialog target) {
    target.stOrder = null;
    target.msvOrder = null;
    target.tvTitle = null;
    target.isvSearch = null;
    target.btnSure = null;
    target.btnAdd = null;
  }
}
