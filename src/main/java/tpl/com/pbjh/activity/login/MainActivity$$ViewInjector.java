/*
 * Butter Knife view binder for MainActivity. inject finds each required view by id in source,
 * casts it to the field's type and assigns it. reset sets the same four fields back to null. The
 * quoted text names the field in the error Butter Knife raises when a view is missing from the
 * layout.
 */
package tpl.com.pbjh.activity.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final tpl.com.pbjh.activity.login.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
    target.titlebarBack = (LinearLayout) view;
  }

  public static void reset(tpl.com.pbjh.activity.login.MainActivity target) {
    target.titlebarTitle = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.titlebarBack = null;
  }
}
