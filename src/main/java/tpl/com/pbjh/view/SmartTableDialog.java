/*
 * Shows a JSON array as a table in a dimmed popup dialog and passes the clicked row to a
 * caller-supplied listener. onCreate wires the views, dims the owning Activity while the dialog is
 * showing, and sizes the window. setData builds a map-based table from the first nested array,
 * hides the columns named in the given array, and swaps the empty-state view for the table only
 * when there are rows. It must be called after onCreate has run.
 */
package tpl.com.pbjh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.MapTableData;
import com.bin.david.form.data.table.TableData;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import tpl.com.pbjh.R;
import tpl.com.pbjh.utils.JsonHelper;
import tpl.com.pbjh.utils.MWindowManager;
import tpl.com.pbjh.utils.TableUtils;
import tpl.com.pbjh.view.table.smart.MessageClickListener;
import tpl.com.pbjh.view.table.smart.OutOrgIdIntercept;
import tpl.com.pbjh.view.table.smart.RowSelectFormat;

public class SmartTableDialog extends Dialog {

    private ImageView ivClose;
    private TextView tvTitle;
    private SmartTable stOrder;
    private Button btnSure;
    private MultipleStatusView msvOrder;

    private Activity self;
    /**
     * Receives each row click; its boolean result decides whether the dialog closes.
     */
    private MessageClickListener messageClickListener;

    public SmartTableDialog(Activity self, MessageClickListener messageClickListener) {
        super(self , R.style.MyDialog);
        this.self = self;
        this.messageClickListener = messageClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_smart_table);

        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        stOrder = findViewById(R.id.st_order);
        btnSure = findViewById(R.id.btn_sure);
        msvOrder = findViewById(R.id.msv_order);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Show and dismiss are paired, so the Activity's dimming is always undone when the dialog
        // closes by any route.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MWindowManager.init(self).lighton();
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                MWindowManager.init(self).lightoff();
            }
        });

        TableUtils.getTableConfig(self, stOrder.getConfig());
        stOrder.setSelectFormat(new RowSelectFormat()); //自定义选择
        // Starts in the empty state; only setData with rows replaces it.
        msvOrder.showEmpty(R.mipmap.no_message, "请查询");

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is the screen width minus 200dp, e.g. a 1080px screen at density 2 gives 1080 -
        // 400 = 680px.
        p.width = d.getWidth() - DensityUtil.dp2px(200);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
    }

    /**
     * Hides the confirm button because a row click alone picks the result.
     */
    public void setData(JSONArray dataJson, String[] outOrgIdArray) throws JSONException {
        btnSure.setVisibility(View.GONE);

        // Expects an array whose first element is the array of row objects; an empty outer array
        // is used as is and gives no rows.
        if (dataJson.length() > 0) {
            dataJson = dataJson.getJSONArray(0);
        }
        // The table rows come from this list in order, so the row index in the click handler
        // points back into it.
        ArrayList list = JsonHelper.jsonToMapList(dataJson.toString());
        MapTableData mapTableM = MapTableData.create("明细", list);
        // Columns whose names appear in outOrgIdArray are left out of the table.
        mapTableM.setFilterColumnIntercept(new OutOrgIdIntercept(outOrgIdArray));

        mapTableM.setOnRowClickListener(new TableData.OnRowClickListener<Object>() {
            @Override
            public void onClick(Column column, Object value, int col, int row) {
                // Status is always 0 here; the dialog closes only if the listener returns true.
                boolean bo = messageClickListener.click(0, list.get(row));
                if(bo) {
                    dismiss();
                }
            }
        });

        stOrder.setTableData(mapTableM);
        // Checks the inner array, so an empty first element leaves the empty-state view in place.
        if (dataJson.length() > 0) {
            msvOrder.showContent();
        }
    }

}
