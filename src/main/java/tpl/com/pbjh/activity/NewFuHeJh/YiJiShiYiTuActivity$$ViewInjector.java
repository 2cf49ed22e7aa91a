/*
 * Binds each view field of YiJiShiYiTuActivity by id from source and sends clicks on the back bar
 * to onViewClicked; reset sets the same fields back to null. findRequiredView is used for every
 * id, so a layout missing any of these ids fails at inject time instead of leaving a null field.
 */
package tpl.com.pbjh.activity.NewFuHeJh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tpl.com.pbjh.R;

public class YiJiShiYiTuActivity$$ViewInjector {
    /**
     * Called through ButterKnife.inject(this) after setContentView, because the ids are looked up
     * in the layout already set on source.
     */
    public static void inject(ButterKnife.Finder finder, final YiJiShiYiTuActivity target, Object source) {
        View view;
        // The description string names both the field and the click method so the failure message
        // shows what needed this id.
        view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = (LinearLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                  View p0
                ) {
                  target.onViewClicked();
                }
            });
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
        target.titlebarTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.rv_daijianrenwu_weijian, "field 'rvDaijianrenwuWeijian'");
        target.rvDaijianrenwuWeijian = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.rv_daijianrenwu_zhengjian, "field 'rvDaijianrenwuZhengjian'");
        target.rvDaijianrenwuZhengjian = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = (SmartRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.tv_weijian, "field 'tvWeijian'");
        target.tvWeijian = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_zhengjian, "field 'tvZhengjian'");
        target.tvZhengjian = (TextView) view;
    }

    /**
     * Only the field references are cleared; the click listener stays set on the view.
     */
    public static void reset(YiJiShiYiTuActivity target) {
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.rvDaijianrenwuWeijian = null;
        target.rvDaijianrenwuZhengjian = null;
        target.refresh = null;
        target.tvWeijian = null;
        target.tvZhengjian = null;
    }
}
