/*
 * Connects FuHeSelectActivity's annotated fields to the views in its layout and routes their
 * clicks. inject looks up each id in source through the Finder, casts the view to the field's type
 * and stores it. Seven views get listeners that pass the clicked view to onViewClicked, which
 * tells them apart by id: the title bar back, the date, three filter buttons, the query button and
 * the back-to-summary text. reset sets every bound field to null so the activity keeps no views
 * after unbinding.
 */
package tpl.com.pbjh.activity.FuHeSelect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.MultipleStatusView;

public class FuHeSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.activity.FuHeSelect.FuHeSelectActivity target, Object source) {
    View view;
    // The description text names the field and the method in the error raised when the id is not
    // in the layout, so it must change if either is renamed.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    // The cast must match the field type; a layout view of another class fails here with a
    // ClassCastException.
    target.titlebarBack = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Passes p0, the clicked view, which is what lets one handler switch on the view id.
          target.onViewClicked(p0);
        }
      });
    // The title, input box, detail label, list, refresh layout and status view are bound without
    // click listeners.
    target.titlebarTitle = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.et_select_kpdh, "field 'etSelectKpdh'");
    target.etSelectKpdh = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_select_fuhe_riqi, "field 'btnSelectFuheRiqi' and method 'onViewClicked'");
    target.btnSelectFuheRiqi = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_select_fuhe_jh, "field 'btnSelectFuheJh' and method 'onViewClicked'");
    target.btnSelectFuheJh = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_select_fuhe_fh, "field 'btnSelectFuheFh' and method 'onViewClicked'");
    target.btnSelectFuheFh = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_select_fuhe_wwc, "field 'btnSelectFuheWwc' and method 'onViewClicked'");
    target.btnSelectFuheWwc = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_select_fuhe_chaxun, "field 'btnSelectFuheChaxun' and method 'onViewClicked'");
    target.btnSelectFuheChaxun = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fuhe_back, "field 'tvFuheBack' and method 'onViewClicked'");
    target.tvFuheBack = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvFuheMx = (TextView) finder.findRequiredView(source, R.id.tv_fuhe_mx, "field 'tvFuheMx'");
    view = finder.findRequiredView(source, R.id.rv_select_fuhe_content, "field 'rvSelectFuheContent'");
    target.rvSelectFuheContent = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.msv_fhcx, "field 'msvFhcx'");
    target.msvFhcx = (MultipleStatusView) view;
  }

  /**
   * Clears exactly the fields that inject sets, so a newly bound field needs a line in both
   * methods.
   */
  public static void reset(tpl.com.pbjh.activity.FuHeSelect.FuHeSelectActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.etSelectKpdh = null;
    target.btnSelectFuheRiqi = null;
    target.btnSelectFuheJh = null;
    target.btnSelectFuheFh = null;
    target.btnSelectFuheWwc = null;
    target.btnSelectFuheChaxun = null;
    target.tvFuheBack = null;
    target.tvFuheMx = null;
    target.rvSelectFuheContent = null;
    target.refreshLayout = null;
    target.msvFhcx = null;
  }
}
