/*
 * Binds CloseFromTaskActivity's annotated fields to the views in its layout, and sends clicks on
 * the back, previous, next and submit views to onViewClicked. reset nulls those fields again.
 * inject needs the content view to be set, which onCreate does before calling ButterKnife.inject.
 */
package tpl.com.pbjh.activity.CloseFromPickGoods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class CloseFromTaskActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final CloseFromTaskActivity target, Object source)
    {
        View view;
        // findRequiredView fails with the given description if the id is absent, so every listed
        // view must exist in activity_close_from_task.
        view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onViewClicked(view);
            }

        }
);
        // Views without click handlers are only cast and stored.
        target.titlebarTitle = (TextView)finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView)view;
        view = finder.findRequiredView(source, R.id.rv_hdtask, "field 'rvHdtask'");
        target.rvHdtask = (RecyclerView)view;
        view = finder.findRequiredView(source, R.id.tv_past, "field 'tvPast' and method 'onViewClicked'");
        target.tvPast = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onViewClicked(view);
            }

        }
);
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onViewClicked(view);
            }

        }
);
        target.tvDzyname = (TextView)finder.findRequiredView(source, R.id.tv_dzyname, "field 'tvDzyname'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onViewClicked(view);
            }

        }
);
    }

    /**
     * Clears only the view fields; listeners already set on the views remain attached.
     */
    public static void reset(CloseFromTaskActivity target)
    {
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.tvRight = null;
        target.rvHdtask = null;
        target.tvPast = null;
        target.tvNext = null;
        target.tvDzyname = null;
        target.tvSubmit = null;
    }

}
