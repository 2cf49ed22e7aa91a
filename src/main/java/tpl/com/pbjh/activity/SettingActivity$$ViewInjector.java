/*
 * Binds SettingActivity's annotated fields to views in the inflated layout and routes clicks on
 * three views to its onViewClicked. inject must run after setContentView, because each lookup uses
 * findRequiredView, which fails with the given description when the id is missing. reset later
 * clears only the field references.
 */
package tpl.com.pbjh.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;
import tpl.com.pbjh.view.SliderFont;

public class SettingActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
        View view;
        // The back view is both stored in a field and given a click listener, so one lookup serves
        // the field and the handler.
        view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        // The clicked view itself is passed on, so onViewClicked tells the three
                        // sources apart by getId.
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
        target.titlebarTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = (TextView) view;
        view = finder.findRequiredView(source, R.id.slider, "field 'slider'");
        // The cast needs the view with id slider in the layout to be a SliderFont, or binding
        // fails here.
        target.slider = (SliderFont) view;
        view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
        target.linearLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_textsize, "field 'tvTextsize' and method 'onViewClicked'");
        target.tvTextsize = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // ll_right gets no field, only a listener, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_right, "method 'onViewClicked'");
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
     * Nulls the bound fields only; the listeners set in inject stay attached to their views.
     */
    public static void reset(SettingActivity target) {
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.tvRight = null;
        target.text = null;
        target.slider = null;
        target.linearLayout = null;
        target.tvTextsize = null;
    }
}
