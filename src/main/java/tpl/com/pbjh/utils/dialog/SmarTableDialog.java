/*
 * Shows a pick-list table built from the first inner array of "Msg_info", optionally filtered by a
 * search box on one column. Setters configure the dialog before onCreate, while setSearchType and
 * setBtnSure also update views that already exist. searchView rebuilds tabList and the table data
 * on every search, and a row tap indexes into tabList. The listener gets type 0 with the row map
 * on a row tap and type 1 with the search text from the add button; sure only closes the dialog.
 */
package tpl.com.pbjh.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.MapTableData;
import com.bin.david.form.data.table.TableData;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.utils.JsonHelper;
import tpl.com.pbjh.utils.TableUtils;
import tpl.com.pbjh.view.InputSearchView;
import tpl.com.pbjh.view.MultipleStatusView;
import tpl.com.pbjh.view.table.smart.RowSelectFormat;

public class SmarTableDialog extends Dialog {

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.st_order)
    SmartTable stOrder;
    @InjectView(R.id.msv_order)
    MultipleStatusView msvOrder;
    @InjectView(R.id.isv_search)
    InputSearchView isvSearch;
    @InjectView(R.id.btn_sure)
    Button btnSure;
    @InjectView(R.id.btn_add)
    Button btnAdd;

    private MessageClickListener messageClickListener;
    private String mTitle="";
    private JSONObject mObject;
    /**
     * Column key the search filters on; an empty value disables both filtering and the search box
     * setup.
     */
    private String mSearchType = "";
    /**
     * Rows currently displayed; it is rebuilt on each search so that row indexes from table clicks
     * match it.
     */
    private ArrayList<Object> tabList = new ArrayList<>();
    /**
     * When not empty, btn_add is shown with this text.
     */
    private String mBtnName = "";


    public SmarTableDialog(@NonNull Context context, MessageClickListener messageClickListener) {
        super(context, R.style.MyDialog);
        this.messageClickListener = messageClickListener;
    }

    public static SmarTableDialog init(@NonNull Context context, MessageClickListener messageClickListener) {
        return new SmarTableDialog(context, messageClickListener);
    }

    @OnClick({R.id.btn_sure,R.id.iv_close, R.id.btn_add})
    public void onViewClicked(View view) {
        boolean bo = false;
        switch (view.getId()) {
            case R.id.btn_sure:
                // A pick is a row tap, so sure hands nothing on (the listeners read type 0 as a
                // row map) and only closes.
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_add:
                // Passes the current search text; the dialog stays open unless the listener
                // returns true.
                bo = messageClickListener.click(1, isvSearch.getEditTextValue());
                if (bo){
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_smarttable);
        ButterKnife.inject(this);

        TableUtils.getTableConfig(getContext(), stOrder.getConfig());
        // Empty mSearchType or mBtnName leaves the layout's own visibility for those views
        // untouched.
        if (!mSearchType.isEmpty()){
            isvSearch.setVisibility(View.VISIBLE);
            isvSearch.setHintText("请输入"+mSearchType);
        }
        if (!mBtnName.isEmpty()){
            btnAdd.setVisibility(View.VISIBLE);
            btnAdd.setText(mBtnName);
        }
        stOrder.setSelectFormat(new RowSelectFormat());

        tvTitle.setText(mTitle);

        // Re-filters with the box's current text; the callback's flag and msg are not used.
        isvSearch.setOnSearchClickListener(new InputSearchView.OnFlagClickListener() {
            @Override
            public void click(int flag, String msg) {
                searchView(isvSearch.getEditTextValue());
            }
        });
        msvOrder.showEmpty(R.mipmap.no_message, "无数据");
        // An empty filter matches every row, since contains("") is always true.
        searchView("");

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth() - DensityUtil.dp2px(200);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    private void searchView(String msg){
        try {
            // The JSON is re-read and re-parsed on each search rather than cached.
            JSONArray array = mObject.getJSONArray("Msg_info");
            if (array.length()>0) {
                array = array.getJSONArray(0);
            }
            ArrayList<Object> list = JsonHelper.jsonToMapList(array.toString());
            tabList.clear();
            if (!mSearchType.isEmpty()) {
                for (Object obj : list) {
                    HashMap<String, Object> map = (HashMap<String, Object>) obj;
                    // Case-sensitive substring match on the chosen column; for example a value
                    // "A12" matches the search "12".
                    if (map.get(mSearchType).toString().contains(msg)) {
                        tabList.add(obj);
                    }
                }
            }else {
                tabList.addAll(list);
            }
            MapTableData tableData = MapTableData.create("明细", tabList);

            tableData.setOnRowClickListener(new TableData.OnRowClickListener<Object>() {
                @Override
                public void onClick(Column column, Object o, int col, int row) {//定义行点击事件
                    // row is the index within the filtered tabList, so the listener gets the row
                    // as currently displayed.
                    boolean bo = messageClickListener.click(0, tabList.get(row));
                    if (bo){
                        dismiss();
                    }
                }
            });

            stOrder.setTableData(tableData);
            // array is the inner array here, so whether content shows depends on the unfiltered
            // row count, not the filter result.
            if (array.length()>0){
                msvOrder.showContent();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Before onCreate the view is null and onCreate applies visibility and hint text; afterwards
     * only visibility is updated here and the hint is not.
     */
    public SmarTableDialog setSearchType(String mSearchType){
        this.mSearchType = mSearchType;
        if (isvSearch!=null) {
            isvSearch.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SmarTableDialog setTitle(String s){
        mTitle = s;
        return this;
    }

    /**
     * This configures btnAdd, not btnSure; its text and visibility are applied immediately once
     * views exist, otherwise in onCreate.
     */
    public SmarTableDialog setBtnSure(String btnStr){
        mBtnName = btnStr;
        if (btnAdd!=null) {
            btnAdd.setVisibility(View.VISIBLE);
            btnAdd.setText(btnStr);
        }
        return this;
    }

    public SmarTableDialog setData(JSONObject object) {
        mObject = object;
        return this;
    }

    /**
     * Listener for row taps and add; the return value decides dismissal.
     */
    public interface MessageClickListener {
        /**
         * 回调接口
         */
        boolean click(int type, Object data);
    }
}
