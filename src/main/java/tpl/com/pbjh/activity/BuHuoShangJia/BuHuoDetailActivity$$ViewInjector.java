/*
 * Binds every view field of BuHuoDetailActivity to its layout view by id, and wires the back and
 * confirm views to onViewClicked; reset clears those fields again. inject is reached through
 * ButterKnife.inject in onCreate after setContentView, because findRequiredView looks the ids up
 * in the source that is passed in. The fields are assigned directly, which works only because they
 * are package-private in the same package.
 */
package tpl.com.pbjh.activity.BuHuoShangJia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class BuHuoDetailActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id fails at injection instead of leaving a
   * null field. The description string names the field, and the bound method where there is one,
   * for that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final BuHuoDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    // The listener forwards the clicked view, so onViewClicked can tell the two clickable views
    // apart by getId.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Some views are cast straight from the lookup and others go through the shared view variable;
    // both forms assign the field the same way.
    target.titlebarTitle = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_dh, "field 'tvBuhuodetailDh'");
    target.tvBuhuodetailDh = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_buhuodetail, "field 'viewBuhuodetail'");
    target.viewBuhuodetail = view;
    target.tvBuhuodetailXuhao = (TextView) finder.findRequiredView(source, R.id.tv_buhuodetail_xuhao, "field 'tvBuhuodetailXuhao'");
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_spmc, "field 'tvBuhuodetailSpmc'");
    target.tvBuhuodetailSpmc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_shl, "field 'tvBuhuodetailShl'");
    target.tvBuhuodetailShl = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_gg, "field 'tvBuhuodetailGg'");
    target.tvBuhuodetailGg = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_bh, "field 'tvBuhuodetailBh'");
    target.tvBuhuodetailBh = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_ph, "field 'tvBuhuodetailPh'");
    target.tvBuhuodetailPh = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_dcjwh, "field 'tvBuhuodetailDcjwh'");
    target.tvBuhuodetailDcjwh = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_drjwh, "field 'tvBuhuodetailDrjwh'");
    target.tvBuhuodetailDrjwh = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_bhxjr, "field 'tvBuhuodetailBhxjr'");
    target.tvBuhuodetailBhxjr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_pzwh, "field 'tvBuhuodetailPzwh'");
    target.tvBuhuodetailPzwh = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_sptm, "field 'tvBuhuodetailSptm'");
    target.tvBuhuodetailSptm = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buhuodetail_cd, "field 'tvBuhuodetailCd'");
    target.tvBuhuodetailCd = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_buhuodetail_jwh, "field 'etBuhuodetailJwh'");
    target.etBuhuodetailJwh = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_buhuodetail_sure, "field 'btnBuhuodetailSure' and method 'onViewClicked'");
    target.btnBuhuodetailSure = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Sets every injected field back to null; the click listeners already set on the views stay in
   * place.
   */
  public static void reset(BuHuoDetailActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.tvBuhuodetailDh = null;
    target.viewBuhuodetail = null;
    target.tvBuhuodetailXuhao = null;
    target.tvBuhuodetailSpmc = null;
    target.tvBuhuodetailShl = null;
    target.tvBuhuodetailGg = null;
    target.tvBuhuodetailBh = null;
    target.tvBuhuodetailPh = null;
    target.tvBuhuodetailDcjwh = null;
    target.tvBuhuodetailDrjwh = null;
    target.tvBuhuodetailBhxjr = null;
    target.tvBuhuodetailPzwh = null;
    target.tvBuhuodetailSptm = null;
    target.tvBuhuodetailCd = null;
    target.etBuhuodetailJwh = null;
    target.btnBuhuodetailSure = null;
  }
}
