/*
 * Binds the tip, cancel and confirm views of SettingIpTipsDialog by id. Both buttons are wired to
 * onViewClicked, which tells them apart by view id.
 */
package tpl.com.pbjh.utils.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class SettingIpTipsDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingIpTipsDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = (TextView) view;
    // The clicked view is passed on as v, so onViewClicked can switch on v.getId().
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    // Uses the same handler as cancel, and only the id differs.
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Clears all three view references. It adds no listener handling.
   */
  public static void reset(SettingIpTipsDialog target) {
    target.tvTips = null;
    target.tvCancle = null;
    target.tvSure = null;
  }
}
