/*
 * Binds the menu activity's RecyclerView and SmartRefreshLayout by id into its fields, failing if
 * either is missing from the layout. reset sets both fields back to null.
 */
package tpl.com.pbjh.activity.Zdybb;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tpl.com.pbjh.R;

public class ZdyReportMenuActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ZdyReportMenuActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_zdybb_main, "field 'rvZdybbMain'");
        target.rvZdybbMain = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.srl_zdy_main, "field 'srlZdyMain'");
        target.srlZdyMain = (SmartRefreshLayout) view;
    }

    public static void reset(ZdyReportMenuActivity target) {
        target.rvZdybbMain = null;
        target.srlZdyMain = null;
    }
}
