/*
 * Binds LoinActivity's view fields to views found under a source object, and clears them again.
 * inject looks up each id through the finder, casts the view to the field's type and stores it.
 * Five of the views also get click listeners, and all of them forward to the single onViewClicked
 * handler, which tells them apart by id. reset sets every bound field to null, so it belongs after
 * the views are no longer used.
 */
package tpl.com.pbjh.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class LoinActivity$$ViewInjector {
  /**
   * Every lookup is required: the quoted text names the field, and the method where present, for
   * the failure raised when an id is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final LoinActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_zhanghao, "field 'etZhanghao'");
    target.etZhanghao = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_iv_jzmm, "field 'ivIvJzmm'");
    target.ivIvJzmm = (ImageView) view;
    // The remember-password, auto-login, login, settings and update views share one listener
    // target, so each id bound here needs a matching case in onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_jzmm, "field 'llJzmm' and method 'onViewClicked'");
    target.llJzmm = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_zddl, "field 'ivZddl'");
    target.ivZddl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_zddl, "field 'llZddl' and method 'onViewClicked'");
    target.llZddl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_bottom_anim, "field 'ivBottomAnim'");
    target.ivBottomAnim = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_login_logo, "field 'ivLoginLogo'");
    target.ivLoginLogo = (ImageView) view;
  }

  /**
   * Drops all twelve view references so the views can be released along with the activity.
   */
  public static void reset(LoinActivity target) {
    target.etZhanghao = null;
    target.etPwd = null;
    target.ivIvJzmm = null;
    target.llJzmm = null;
    target.ivZddl = null;
    target.llZddl = null;
    target.btnLogin = null;
    target.tvSetting = null;
    target.tvUpdate = null;
    target.tvVersion = null;
    target.ivBottomAnim = null;
    target.ivLoginLogo = null;
  }
}
