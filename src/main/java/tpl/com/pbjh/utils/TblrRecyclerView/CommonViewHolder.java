/*
 * The row holder of CommonAdapter: the app's PerfectViewholder, which looks views up by id once,
 * caches them and chains its setters.
 */
package tpl.com.pbjh.utils.TblrRecyclerView;

import android.content.Context;
import android.view.View;

import tpl.com.pbjh.adapter.PerfectViewholder;

public class CommonViewHolder extends PerfectViewholder {
    public CommonViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
