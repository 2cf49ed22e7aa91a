/*
 * Binds AccountPageActivity's views. Each id is looked up in source, cast and stored in the
 * matching field, and clicks on ll_add and ll_lshdzh are routed to onViewClicked. reset clears the
 * fields again. findRequiredView fails if an id is missing from the layout.
 */
package tpl.com.pbjh.activity.Zdybb;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.table.APSTSViewPager;
import tpl.com.pbjh.view.table.SlidingTabLayout;

public class AccountPageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AccountPageActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tl_dzh, "field 'tlDzh'");
        target.tlDzh = (SlidingTabLayout) view;
        view = finder.findRequiredView(source, R.id.vp_dzh, "field 'vpDzh'");
        target.vpDzh = (APSTSViewPager) view;
        view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
        target.llAdd = (LinearLayout) view;
        // ll_add is both a field and a click target, so the same view also receives the listener.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // ll_lshdzh is bound only for clicks and is never stored in a field.
        view = finder.findRequiredView(source, R.id.ll_lshdzh, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views.
     */
    public static void reset(AccountPageActivity target) {
        target.tlDzh = null;
        target.vpDzh = null;
        target.llAdd = null;
    }
}
