/*
 * Binds FuHeJhActivity's annotated view fields and click handlers. inject looks up each id in
 * source through the Finder and stores the view in the matching field. For the five clickable ids
 * it also sets a listener that forwards to onViewClicked, which switches on the view id. reset
 * nulls the fields. inject has to run, through ButterKnife.inject in onCreate, before any of these
 * fields is read.
 */
package tpl.com.pbjh.activity.NewFuHeJh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class FuHeJhActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FuHeJhActivity target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = (LinearLayout) view;
        // Each listener passes the clicked view itself, so onViewClicked can tell the buttons
        // apart by getId().
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields without a click handler are only looked up and cast.
        target.titlebarTitle = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
        target.llRight = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_paixu, "field 'ivPaixu' and method 'onViewClicked'");
        target.ivPaixu = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTitle = (RelativeLayout) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.rvTask, "field 'rvTask'");
        target.rvTask = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.tv_past, "field 'tvPast' and method 'onViewClicked'");
        target.tvPast = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDzyname = (TextView) finder.findRequiredView(source, R.id.tv_dzyname, "field 'tvDzyname'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears only the field references; the click listeners stay attached to the views.
     */
    public static void reset(FuHeJhActivity target) {
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.tvRight = null;
        target.llRight = null;
        target.ivPaixu = null;
        target.rlTitle = null;
        target.rvTask = null;
        target.tvPast = null;
        target.tvNext = null;
        target.tvDzyname = null;
        target.tvSubmit = null;
    }
}
