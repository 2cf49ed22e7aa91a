/*
 * Binds ThKpActivity's annotated fields to the views with matching ids in source, and routes
 * clicks on tv_right to onViewClicked. ButterKnife.inject in onCreate leads here, so the fields
 * are set before any other code in onCreate reads them. findRequiredView gets a description of the
 * field so a missing view can be named in its error. reset sets every bound field back to null.
 */
package tpl.com.pbjh.activity.ThKp;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.InputEditTextView;
import tpl.com.pbjh.view.InputSearchView;
import tpl.com.pbjh.view.MultipleStatusView;

public class ThKpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ThKpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iet_djbh, "field 'ietDjbh'");
    target.ietDjbh = (InputEditTextView) view;
    view = finder.findRequiredView(source, R.id.iet_kprq, "field 'ietKprq'");
    target.ietKprq = (InputEditTextView) view;
    view = finder.findRequiredView(source, R.id.iet_thrq, "field 'ietThrq'");
    target.ietThrq = (InputEditTextView) view;
    view = finder.findRequiredView(source, R.id.isv_dwmc, "field 'isvDwmc'");
    target.isvDwmc = (InputSearchView) view;
    view = finder.findRequiredView(source, R.id.isv_thdh, "field 'isvThdh'");
    target.isvThdh = (InputSearchView) view;
    view = finder.findRequiredView(source, R.id.isv_spjs, "field 'isvSpjs'");
    target.isvSpjs = (InputSearchView) view;
    view = finder.findRequiredView(source, R.id.isv_md, "field 'isvMd'");
    target.isvMd = (InputSearchView) view;
    view = finder.findRequiredView(source, R.id.isv_remark, "field 'isvRemark'");
    target.isvRemark = (InputSearchView) view;
    view = finder.findRequiredView(source, R.id.st_order, "field 'stOrder'");
    target.stOrder = (SmartTable) view;
    view = finder.findRequiredView(source, R.id.msv_order, "field 'msvOrder'");
    target.msvOrder = (MultipleStatusView) view;
    // The one view that both fills a field and gets a click listener.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          // target is final so the listener can reach the activity when the click happens.
          target.onViewClicked();
        }
      });
  }

  /**
   * Only clears the field references; the click listener set on tv_right stays on the view.
   */
  public static void reset(ThKpActivity target) {
    target.ietDjbh = null;
    target.ietKprq = null;
    target.ietThrq = null;
    target.isvDwmc = null;
    target.isvThdh = null;
    target.isvSpjs = null;
    target.isvMd = null;
    target.isvRemark = null;
    target.stOrder = null;
    target.msvOrder = null;
    target.tvRight = null;
  }
}
