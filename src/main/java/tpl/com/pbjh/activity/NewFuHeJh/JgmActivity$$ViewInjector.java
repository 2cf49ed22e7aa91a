/*
 * Binds each annotated view of JgmActivity to its field by resource id. Clicks on the back, search
 * and save views are routed to onViewClicked, which switches on the clicked view's id. inject must
 * run after the content view is set, as onCreate does, because every lookup goes through source.
 * reset only clears the fields, and the click listeners stay on their views.
 */
package tpl.com.pbjh.activity.NewFuHeJh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.MultipleStatusView;

public class JgmActivity$$ViewInjector {
    /**
     * findRequiredView fails when an id is not present in source, and the quoted text names the
     * field or method in that error. Each view is cast to the declared field type, so a layout
     * widget of another type fails here.
     */
    public static void inject(ButterKnife.Finder finder, final JgmActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_jianguanma, "field 'etJianguanma'");
        target.etJianguanma = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_jgm_amount, "field 'tvJgmAmount'");
        target.tvJgmAmount = (TextView) view;
        view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
        target.recycleview = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.mulState, "field 'mulState'");
        target.mulState = (MultipleStatusView) view;
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
        target.titlebarTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rb_d, "field 'rbD'");
        target.rbD = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_z, "field 'rbZ'");
        target.rbZ = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_x, "field 'rbX'");
        target.rbX = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rg_gg, "field 'rgGg'");
        target.rgGg = (RadioGroup) view;
        // These three ids get no field, only a listener, and all three forward to the same
        // handler.
        view = finder.findRequiredView(source, R.id.titlebar_back, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View p0) {
                      target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View p0) {
                      target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View p0) {
                      target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Nulls every bound field; the three views used only for clicks have no field and keep their
     * listeners.
     */
    public static void reset(JgmActivity target) {
        target.etJianguanma = null;
        target.tvJgmAmount = null;
        target.recycleview = null;
        target.mulState = null;
        target.titlebarTitle = null;
        target.rlTitle = null;
        target.rbD = null;
        target.rbZ = null;
        target.rbX = null;
        target.rgGg = null;
    }
}
