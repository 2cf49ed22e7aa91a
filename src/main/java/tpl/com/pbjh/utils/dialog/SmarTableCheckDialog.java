/*
 * Shows a modal table of rows taken from the first inner array of "Msg_info" in a JSON object.
 * Columns named in mChecks, which always gains "选择", draw a check icon and flip between "true" and
 * "false" when tapped. Callers chain init, setTitle and setData before showing the dialog, because
 * onCreate reads mTitle, mObject and mChecks only once. Each tap updates both the column's cell
 * data and the matching row map in mList, so the two stay in step. The sure button hands the
 * checked rows to the listener, and the dialog closes only if the listener returns true.
 */
package tpl.com.pbjh.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.table.MapTableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.JsonHelper;
import tpl.com.pbjh.utils.TableUtils;
import tpl.com.pbjh.view.MultipleStatusView;
import tpl.com.pbjh.view.table.smart.RowSelectFormat;

public class SmarTableCheckDialog extends Dialog {

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.st_order)
    SmartTable stOrder;
    @InjectView(R.id.msv_order)
    MultipleStatusView msvOrder;

    private MessageClickListener messageClickListener;
    private String mTitle="";
    private JSONObject mObject;
    /**
     * Row maps parsed from the JSON; the table's row positions index straight into this list, and
     * the sure button reads and edits these same maps.
     */
    private ArrayList<Object> mList;

    /**
     * Names of columns that get the check icon and toggle behaviour; onCreate appends "选择", so a
     * list passed to setData(check, object) is changed in place.
     */
    private ArrayList<String> mChecks = new ArrayList<>();

    public SmarTableCheckDialog(@NonNull Context context, MessageClickListener messageClickListener) {
        super(context, R.style.MyDialog);
        this.messageClickListener = messageClickListener;
    }

    public static SmarTableCheckDialog init(@NonNull Context context, MessageClickListener messageClickListener) {
        return new SmarTableCheckDialog(context, messageClickListener);
    }

    /**
     * Draws a 20 by 20 icon in each cell, resolving the drawable through AppManager.activity
     * rather than the dialog's own context.
     */
    private ImageResDrawFormat checkImg = new ImageResDrawFormat<Object>(20, 20) {
        @Override
        protected Context getContext() {
            return AppManager.activity;
        }

        @Override
        protected int getResourceID(Object data, String value, int position) {
            // "true".equals(data) is null-safe, so a null or any other value shows the unchecked
            // icon.
            return "true".equals(data)?R.drawable.ic_calculator_check:R.drawable.ic_calculator_uncheck;
        }
    };

    @OnClick({R.id.btn_sure, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                ArrayList<Object> list = new ArrayList<>();
                // Keeps only rows whose "选择" value is "true"; the key is removed from a copy, so
                // for rows A (true) and B (false) the listener gets [A] without its "选择" entry,
                // and the table's rows keep theirs for a second press.
                for (Object object : mList) {
                    Map<String, Object> map = (Map<String, Object>) object;
                    if (map.get("选择").equals("true")) {
                        map = new LinkedHashMap<>(map);
                        map.remove("选择");
                        list.add(map);
                    }
                }
                // Type 1 carries the selected rows; a false return keeps the dialog open.
                boolean bo = messageClickListener.click(1, list);
                if (bo){
                    dismiss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_smarttable_check);
        ButterKnife.inject(this);

        TableUtils.getTableConfig(getContext(), stOrder.getConfig());
        stOrder.setSelectFormat(new RowSelectFormat());

        tvTitle.setText(mTitle);

        // The empty state is shown first and is swapped for the table only when the rows below are
        // actually present.
        msvOrder.showEmpty(R.mipmap.no_message, "无数据");
        try {
            // "Msg_info" is read as an array of arrays and only the first inner array is used; an
            // empty outer array is converted as is and yields no rows.
            JSONArray array = mObject.getJSONArray("Msg_info");
            if (array.length()>0){
                array = array.getJSONArray(0);
            }
            mList = JsonHelper.jsonToMapList(array.toString());
            MapTableData tableData = MapTableData.create("明细", mList);
            List<Column> columns = tableData.getColumns();

            mChecks.add("选择");
            for (Column column : columns) {
                for (String keys : mChecks) {
                    if (column.getColumnName().equals(keys)) {
                        column.setDrawFormat(checkImg);
                        column.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                            @Override
                            public void onClick(Column column, String value, Object o, int position) {
                                // Flips the cached cell value, so any value other than "true"
                                // becomes "true"; position is the row index, which is also used on
                                // mList.
                                column.getDatas().set(position, column.getDatas().get(position).toString().equals("true") ? "false" : "true");
                                // 数据Map对象中设置值
                                ((Map<String, Object>) mList.get(position)).put(column.getColumnName(), column.getDatas().get(position).toString());
                                stOrder.invalidate();
                            }
                        });
                    }
                }
            }

            stOrder.setTableData(tableData);
            // array now holds the inner array, so content is shown only when that inner array has
            // rows; an empty outer array leaves the empty state.
            if (array.length()>0){
                msvOrder.showContent();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is the screen width minus 200dp; for example a 1080px screen at density 3 gives
        // 1080 - 600 = 480px.
        lp.width = display.getWidth() - DensityUtil.dp2px(200);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public SmarTableCheckDialog setTitle(String s){
        mTitle = s;
        return this;
    }

    public SmarTableCheckDialog setData(JSONObject object) throws JSONException {
        mObject = object;
        return this;
    }

    /**
     * Sets which columns act as checkboxes; it has an effect only when called before the dialog is
     * first shown.
     */
    public SmarTableCheckDialog setData(ArrayList<String> check,JSONObject object) throws JSONException {
        mObject = object;
        mChecks = check;
        return this;
    }

    /**
     * The sure button passes type 1 and a list of the selected row maps; returning true closes the
     * dialog.
     */
    public interface MessageClickListener {
        /**
         * 回调接口
         */
        boolean click(int type, Object data);
    }
}
