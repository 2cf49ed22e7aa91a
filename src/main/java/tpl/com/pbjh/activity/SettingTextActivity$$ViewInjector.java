/*
 * Binds SettingTextActivity's four annotated fields to views in its layout and attaches click
 * listeners that forward to onViewClicked. Each lookup uses findRequiredView, which fails with the
 * given description if the id is absent, so the layout must be set before inject runs. reset
 * undoes only the field assignments.
 */
package tpl.com.pbjh.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class SettingTextActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SettingTextActivity target, Object source) {
        View view;
        // Back, save and the size label each get both a field and a listener, all sharing one
        // handler that switches on the view id.
        view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // The title has no click handler, so only its field is set.
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
        target.titlebarTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_setting_text, "field 'tvSettingText' and method 'onViewClicked'");
        target.tvSettingText = (TextView) view;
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
     * Clears the field references only; the click listeners remain on the views.
     */
    public static void reset(SettingTextActivity target) {
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.tvRight = null;
        target.tvSettingText = null;
    }
}
