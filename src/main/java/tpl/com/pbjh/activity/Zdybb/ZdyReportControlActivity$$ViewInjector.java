/*
 * Binds ZdyReportControlActivity's four views by id into its fields, casting each to the field's
 * type, and reset sets them back to null. findRequiredView fails if an id is missing, so the
 * layout must contain all four.
 */
package tpl.com.pbjh.activity.Zdybb;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.MultipleStatusView;
import tpl.com.pbjh.view.table.SlidingTabLayout;

public class ZdyReportControlActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ZdyReportControlActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tl_zdy, "field 'tlZdy'");
        target.tlZdy = (SlidingTabLayout) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.vp_zdy, "field 'vpZdy'");
        target.vpZdy = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.msv_zdy_control, "field 'msvZdyControl'");
        target.msvZdyControl = (MultipleStatusView) view;
    }

    /**
     * Clears the bound fields so the activity no longer references the views.
     */
    public static void reset(ZdyReportControlActivity target) {
        target.tlZdy = null;
        target.toolbar = null;
        target.vpZdy = null;
        target.msvZdyControl = null;
    }
}
