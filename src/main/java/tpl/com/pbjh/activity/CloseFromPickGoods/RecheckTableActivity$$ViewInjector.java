/*
 * Binds RecheckTableActivity's annotated fields to the views found by id in the given source, and
 * routes clicks on the back area, the right action, the zcwbh text and the update button to the
 * activity's single onViewClicked. reset clears every bound field again.
 */
package tpl.com.pbjh.activity.CloseFromPickGoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class RecheckTableActivity$$ViewInjector {

    /**
     * findRequiredView fails when an id is missing from the layout; the description string names
     * the field, and the method where one is bound, for that failure message.
     */
    public static void inject(ButterKnife.Finder finder, final RecheckTableActivity target, Object source) {
        View view;
        // The listener passes the clicked view through, so onViewClicked can tell the four views
        // apart by id.
        view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
        target.titlebarTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
        target.llRight = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_rechecktable_fhtbh, "field 'tvRechecktableFhtbh'");
        target.tvRechecktableFhtbh = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_rechecktable_zcwbh, "field 'tvRechecktableZcwbh' and method 'onViewClicked'");
        target.tvRechecktableZcwbh = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.bt_rechecktable_update, "field 'btRechecktableUpdate' and method 'onViewClicked'");
        target.btRechecktableUpdate = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.rv_recheck_table, "field 'rvRecheckTable'");
        target.rvRecheckTable = (RecyclerView) view;
    }

    /**
     * Sets each field set by inject back to null, so the activity stops referencing its views; it
     * attaches no listeners and clears none.
     */
    public static void reset(RecheckTableActivity target) {
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.tvRight = null;
        target.llRight = null;
        target.tvRechecktableFhtbh = null;
        target.tvRechecktableZcwbh = null;
        target.btRechecktableUpdate = null;
        target.rvRecheckTable = null;
    }
}
