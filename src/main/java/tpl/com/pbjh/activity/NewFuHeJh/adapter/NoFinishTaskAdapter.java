/*
 * Binds one NoStartTaskBean per row into three text views that share one font size. The zhy value
 * is shown as plain text, and the djs and tms counts each follow a black label drawn in their own
 * colour through HTML font tags.
 */
package tpl.com.pbjh.activity.NewFuHeJh.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.NoStartTaskBean;

public class NoFinishTaskAdapter extends PerfectAdapter<NoStartTaskBean> {


    /**
     * Passed in once and applied on every bind through TextView.setTextSize(float), which reads
     * the value in sp.
     */
    private float mSize;

    public NoFinishTaskAdapter(Context mContext, int mLayoutId, List<NoStartTaskBean> mDatas,float mSize) {
        super(mContext, mLayoutId, mDatas);
        this.mSize = mSize;
    }

    @Override
    public void setData(PerfectViewholder holder, NoStartTaskBean bean) {
        TextView tvLh = (TextView) holder.getView(R.id.tv_iten_nofinish_lh);
        TextView tvDjs = (TextView) holder.getView(R.id.tv_iten_nofinish_djs);
        TextView tvTms = (TextView) holder.getView(R.id.tv_iten_nofinish_tms);

        tvLh.setTextSize(mSize);
        tvDjs.setTextSize(mSize);
        tvTms.setTextSize(mSize);

        tvLh.setText(bean.getZhy());
        // The count is concatenated into the markup, so whatever getDjs returns is parsed as HTML
        // along with the label.
        tvDjs.setText(Html.fromHtml("<font color=\"#000000\">单据数：</font><font color=\"#f14822\">" + bean.getDjs() + "</font>"));
        tvTms.setText(Html.fromHtml("<font color=\"#000000\">条目数：</font><font color=\"#2087DE\">" + bean.getTms() + "</font>"));
    }
}
