/*
 * Butter Knife view binder for SettingIpActivity. inject finds each required view by id and
 * assigns it to the matching field. It also attaches a click listener to the back area that calls
 * onViewClicked, which closes the screen. reset nulls the four fields, while the listener stays on
 * the view.
 */
package tpl.com.pbjh.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

// Generated code from Butter Knife. Do not modify!
public class SettingIpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.activity.login.SettingIpActivity target, Object source) {
    View view;
    // This description names both a field and a method because this one view feeds both; the text
    // appears in the error raised if the view is missing.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_idAdress, "field 'etIdAdress'");
    target.etIdAdress = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_port, "field 'etPort'");
    target.etPort = (EditText) view;
  }

  public static void reset(tpl.com.pbjh.activity.login.SettingIpActivity target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.etIdAdress = null;
    target.etPort = null;
  }
}
