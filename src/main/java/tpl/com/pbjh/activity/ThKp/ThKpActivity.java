/*
 * Builds a return order as a list of row maps shown in a SmartTable, lets the user edit cells
 * through pickers, and submits the rows plus header fields through ThKpPresenter. Each presenter
 * reply comes back through getData, where an integer tag picks the handler: 0 fills the cxlx
 * lookup maps, 1, 2, 7 and 8 open pickers, 3 receives a new djbh, 4 and 5 fill one cell, and 6
 * clears after a save. The field list holds the data; every edit changes both the Column data and
 * the matching map in list, then updateGoods writes list as JSON into ThkpDbHelper under the
 * current djbh. onCreate restores a saved draft from that store. The Column fields are reassigned
 * on every initTableData, so cell handlers depend on the table having been built.
 */
package tpl.com.pbjh.activity.ThKp;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextImageDrawFormat;
import com.bin.david.form.data.table.MapTableData;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.bin.david.form.utils.ColumnHelper;
import com.bin.david.form.utils.DensityUtils;
import com.bin.david.form.utils.TableBackgroundView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.bean.SelectEntity;
import tpl.com.pbjh.bean.ThkpEntity;
import tpl.com.pbjh.database.helper.ThkpDbHelper;
import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.presenter.ThKpPresenter;
import tpl.com.pbjh.presenter.ThKpTag;
import tpl.com.pbjh.utils.JsonHelper;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.TableUtils;
import tpl.com.pbjh.utils.TimeUtil;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;
import tpl.com.pbjh.utils.dialog.SmarTableCheckDialog;
import tpl.com.pbjh.utils.dialog.SmarTableDialog;
import tpl.com.pbjh.utils.doubletime.OnSureLisener;
import tpl.com.pbjh.utils.doubletime.TimeDilaogUtils;
import tpl.com.pbjh.utils.doubletime.bean.DateType;
import tpl.com.pbjh.view.InputEditTextView;
import tpl.com.pbjh.view.InputSearchView;
import tpl.com.pbjh.view.MultipleStatusView;
import tpl.com.pbjh.view.ShowNumEditDialog;
import tpl.com.pbjh.view.ShowSelectDialog;
import tpl.com.pbjh.view.table.smart.MessageClickListener;

/**
 * Also acts as the row-click listener of every TableData it builds, so cell taps reach onClick
 * below.
 */
public class ThKpActivity extends BaseActivity implements TagView, TableData.OnRowClickListener {
    @InjectView(R.id.iet_djbh)
    InputEditTextView ietDjbh;
    @InjectView(R.id.iet_kprq)
    InputEditTextView ietKprq;
    @InjectView(R.id.iet_thrq)
    InputEditTextView ietThrq;
    @InjectView(R.id.isv_dwmc)
    InputSearchView isvDwmc;
    @InjectView(R.id.isv_thdh)
    InputSearchView isvThdh;
    @InjectView(R.id.isv_spjs)
    InputSearchView isvSpjs;
    @InjectView(R.id.isv_md)
    InputSearchView isvMd;
    @InjectView(R.id.isv_remark)
    InputSearchView isvRemark;
    @InjectView(R.id.st_order)
    SmartTable stOrder;
    @InjectView(R.id.msv_order)
    MultipleStatusView msvOrder;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    /**
     * Set to today by onCreate (or to a restored draft's date) and replaced by the date picker;
     * save sends this value, not the ietThrq text.
     */
    private String mThDate = "";
    /**
     * Filled by tag 0 as value to key; for an entry {"key":"A","value":"1"}, this holds "1" to
     * "A". Turns stored codes into the text shown in the table.
     */
    private HashMap<String, String> mCxlx2Name = new HashMap<>();
    /**
     * The reverse of mCxlx2Name ("A" to "1" in the same example); turns a shown type back into the
     * code sent to the presenter.
     */
    private HashMap<String, String> mCxlx2Id = new HashMap<>();
    /**
     * Row index of the last tapped cell. Replies that arrive later (tags 4 and 5, the number and
     * type dialogs) write into this row, so it must still point at the same entry of list.
     */
    private int mClickColumnPosition = 0;
    private ThKpPresenter presenter;
    /**
     * Each element is a Map<String, Object> keyed by column name; its index equals the table row,
     * so one row index addresses both the map and Column.getDatas().
     */
    private ArrayList<Object> list = new ArrayList<>();
    private ShowSelectDialog selectDialog;
    private ShowSelectDialog selectRemarkDialog;
    private String mDwbh = "";//单位编码
    private String mThDh = "";//退货单号
    /**
     * Set when a return order is picked (tag 7); copied into mThDh only once tag 8 leaves list
     * non-empty.
     */
    private String mThDhCopy = "";//选择的退货单号
    private ThkpDbHelper dbHelper;
    private SettingIpTipsDialog tipsDialog;
    /**
     * These five are null until initTableData first builds a table, and are replaced on each
     * rebuild.
     */
    private Column mNumColumn;
    private Column mGoodsIdColumn;
    private Column mCxlxColumn;
    private Column mJwhColumn;
    private Column mZcxpColumn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_th_kp);
        ButterKnife.inject(this);
        setTitle("退货开票");
        tvRight.setText("提交");
        presenter = new ThKpPresenter(this);
        // Becomes the default for both the return and invoice date fields.
        mThDate = TimeUtil.getStringDateShort();
        dbHelper = new ThkpDbHelper();
        tipsDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        ietThrq.setOnIetTouchListener(thrqTouchListener);
        ietThrq.setEvText(mThDate);
        ietKprq.setEnable(false);
        ietKprq.setEvText(mThDate);
        isvDwmc.setOnSearchClickListener(isvDwmcSearch);
        isvThdh.setOnSearchClickListener(isvThDhSearch);
        isvSpjs.setOnSearchClickListener(isvSpjsSearch);
        isvRemark.setOnIetTouchListener(remarkTouchListener);
        TableConfig config = stOrder.getConfig();
        TableUtils.getTableConfig(this, config);
        config.setShowYSequence(true);
        msvOrder.showEmpty(R.mipmap.no_message, "请选择退货明细");
        // The reply arrives as tag 0 and fills the two type maps.
        presenter.getCxLx();
        // A saved draft locks the djbh field and reloads its rows, so edits keep going to the same
        // stored record.
        ThkpEntity te = dbHelper.queryOrder();
        if (te != null) {
            ietDjbh.setEnable(false);
            ietDjbh.setEvText(te.getDjbh());
            ietKprq.setEvText(te.getKprq());
            mThDate = te.getThrq();
            ietThrq.setEvText(te.getThrq());
            isvDwmc.setEvText(te.getDwmch());
            mDwbh = te.getDwbh();
            // The regex matches a literal backslash followed by n, removing escaped newlines from
            // the stored JSON before it is parsed.
            String json = te.getGoods().replaceAll("\\\\n", "");
            list = JsonHelper.jsonToMapList(json);
            initTableData();
        }
    }

    /**
     * Dispatches presenter replies by tag, one of the ThKpTag codes that ThKpPresenter sends.
     */
    @Override
    public void getData(int tag, JSONObject data) throws JSONException {
        switch (tag) {
            case ThKpTag.GET_CX:
                // Entries are read from the first array inside "Msg_info".
                JSONArray object = data.getJSONArray("Msg_info").getJSONArray(0);
                if (object.length() > 0)
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject json = object.getJSONObject(i);
                        mCxlx2Name.put(json.optString("value"), json.optString("key"));
                        mCxlx2Id.put(json.optString("key"), json.optString("value"));
                    }
                break;
            case ThKpTag.GET_DWMCH:
                //选择单位
                SmarTableDialog.init(this, new SmarTableDialog.MessageClickListener() {
                    @Override
                    public boolean click(int flag, Object obj) {
                        Map<String, Object> maps = (Map<String, Object>) obj;
                        // Trims and strips newlines from the picked unit, then stores the name and
                        // code against the current djbh.
                        isvDwmc.setEvText(String.valueOf(maps.get("单位名称")).trim().replaceAll("\n", ""));
                        mDwbh = String.valueOf(maps.get("单位编号")).trim().replaceAll("\n", "");
                        dbHelper.updateDw(ietDjbh.getEditTextValue(), isvDwmc.getEditTextValue(), mDwbh);
                        return true;
                    }
                }).setData(data).setTitle("选择单位").show();
                break;
            case ThKpTag.SEARCH_GOODS:
                SmarTableDialog.init(this, new SmarTableDialog.MessageClickListener() {
                    @Override
                    public boolean click(int flag, Object obj) {
                        Map<String, Object> maps = (Map<String, Object>) obj;
                        // Rows are unique by "商品ID"; a duplicate only shows a toast. New rows go
                        // to the top, index 0.
                        if (isHasGoods(maps.get("商品ID"))) {
                            ShowUtils.showToast("重复添加\n【" + maps.get("商品名称") + "】");
                        } else {
                            list.add(0, obj);
                            initTableData();
                            msvOrder.showContent();
                            updateGoods();//更新本地数据
                        }
                        // Clears the search box whether or not the row was added.
                        isvSpjs.setEvText("");
                        return true;
                    }
                }).setData(data).setTitle("选择商品").show();
                break;
            case ThKpTag.GET_DJBH:
                JSONArray array = data.getJSONArray("Msg_info").getJSONArray(0);
                if (array.length() > 0) {
                    // Only the first entry's "djbh" is used.
                    String djbh = array.getJSONObject(0).optString("djbh");
                    // The djbh text must be set before updateGoods, which skips writing while that
                    // field is empty.
                    ietDjbh.setEnable(false);
                    ietDjbh.setEvText(djbh);
                    // Creates the local draft with an empty goods string; the updateGoods call
                    // right after fills it from list.
                    dbHelper.insertGoods(
                            djbh,
                            ietKprq.getEditTextValue(),
                            ietThrq.getEditTextValue(),
                            isvDwmc.getEditTextValue(),
                            mDwbh,
                            ""
                    );
                    updateGoods();//更新本地数据
                }
                break;
            case ThKpTag.GET_JWH:
                SmarTableDialog.init(this, new SmarTableDialog.MessageClickListener() {
                    @Override
                    public boolean click(int flag, Object obj) {
                        String jwh = "";
                        // flag 0 hands back a picked row map, read through the jwh column name;
                        // flag 1 hands back the typed text itself.
                        if (flag == 0) {
                            Map<String, Object> maps = (Map<String, Object>) obj;
                            jwh = maps.get(mJwhColumn.getColumnName()).toString();
                        }
                        if (flag == 1) {
                            jwh = String.valueOf(obj);
                        }
                        // The bounds check keeps a stale row index from throwing if the table has
                        // fewer rows.
                        if (mJwhColumn.getDatas().size() > mClickColumnPosition) {
                            mJwhColumn.getDatas().set(mClickColumnPosition, jwh);
                            ((Map<String, Object>) list.get(mClickColumnPosition)).put(mJwhColumn.getColumnName(), jwh);
                            updateGoods();//更新本地数据
                            // measureView runs before invalidate because the new text can change
                            // the column width.
                            stOrder.measureView();
                            stOrder.invalidate();
                        }
                        return true;
                    }
                }).setData(data).setSearchType("架位号").setTitle("选择架位号").setBtnSure("添加").show();
                break;
            case ThKpTag.GET_ZCXP:
                SmarTableDialog.init(this, new SmarTableDialog.MessageClickListener() {
                    @Override
                    public boolean click(int flag, Object obj) {
                        Map<String, Object> maps = (Map<String, Object>) obj;
                        if (mZcxpColumn.getDatas().size() > mClickColumnPosition) {
                            // Uses the picked row's "商品ID" if it has one; otherwise the row's own
                            // goods id is copied into zcxp.
                            if (maps.containsKey("商品ID")) {
                                mZcxpColumn.getDatas().set(mClickColumnPosition, maps.get("商品ID").toString());
                            } else {
                                mZcxpColumn.getDatas().set(mClickColumnPosition, mGoodsIdColumn.getDatas().get(mClickColumnPosition));
                            }
                            ((Map<String, Object>) list.get(mClickColumnPosition)).put(mZcxpColumn.getColumnName(), mZcxpColumn.getDatas().get(mClickColumnPosition).toString());
                            updateGoods();//更新本地数据
                            stOrder.measureView();
                            stOrder.invalidate();
                        }
                        return true;
                    }
                }).setData(data).setTitle("选择促销品").show();
                break;
            case ThKpTag.SAVE:
                ShowUtils.showToast("提交成功");
                // Deletes the local draft, then empties the djbh field and list; with an empty
                // list initTableData shows the empty state again.
                dbHelper.deleteDjbh(ietDjbh.getEditTextValue());
                mThDh = "";
                ietDjbh.setEvText("");
                list.clear();
                initTableData();
                break;
            case ThKpTag.GET_DJBH_HZ:
                SmarTableDialog.init(this, new SmarTableDialog.MessageClickListener() {
                    @Override
                    public boolean click(int flag, Object obj) {
                        Map<String, Object> maps = (Map<String, Object>) obj;
                        // Remembered so tag 8 can tie the chosen rows to this order; the detail
                        // reply comes back as tag 8.
                        mThDhCopy = maps.get("退货单号").toString();
                        presenter.searThdjMx(mThDhCopy);
                        return true;
                    }
                }).setData(data).setTitle("选择退货单").show();
                break;
            case ThKpTag.GET_DJBH_MX:
                SmarTableCheckDialog.init(this, new SmarTableCheckDialog.MessageClickListener() {
                    @Override
                    public boolean click(int flag, Object obj) {
                        // flag 1 hands over the checked rows. New rows are appended at the end,
                        // unlike tag 2, and the names of duplicates are joined with commas for a
                        // single toast.
                        if (flag == 1) {
                            ArrayList<Object> datas = (ArrayList<Object>) obj;
                            StringBuilder goods = new StringBuilder();
                            for (Object d : datas) {
                                Map<String, Object> maps = (Map<String, Object>) d;
                                if (isHasGoods(maps.get("商品ID"))) {
                                    goods.append(maps.get("商品名称")).append(",");
                                } else {
                                    list.add(d);
                                }
                            }
                            // Checks the whole list, so mThDh is also taken when every checked row
                            // was a duplicate but earlier rows exist.
                            if (list.size() > 0) {
                                mThDh = mThDhCopy;
                                initTableData();
                                msvOrder.showContent();
                                updateGoods();//更新本地数据
                            }
                            if (!goods.toString().isEmpty()) {
                                ShowUtils.showToast("重复添加\n【" + goods.toString() + "】");
                            }
                        }
                        return true;
                    }
                }).setData(data).setTitle("选择退货单商品").show();
                break;
        }
    }

    /**
     * Rebuilds the table from list. An empty list shows the empty view and returns early, so the
     * Column fields keep pointing at the previous table's columns.
     */
    private void initTableData() {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            msvOrder.showEmpty(R.mipmap.no_message, "请选择退货明细");
            return;
        }
        msvOrder.showContent();
        // Asks for a new djbh when none is set; the reply is tag 3, which arrives after this table
        // is built.
        if (ietDjbh.getEditTextValue().isEmpty()) {
            presenter.getDjbh();
        }
        // Codes must become display text before the table data is created from list.
        resetCxlx();
        TableData tableData = MapTableData.create("明细", list);
        tableData.setOnRowClickListener(this);
        stOrder.setTableData(tableData);
        List<Column> columns = stOrder.getTableData().getColumns();
        // Removes the first "行号" column only; the break also ends the loop right after the
        // removal.
        for (Column column : columns) {
            if (column.getColumnName().equals("行号")) {
                columns.remove(column);
                break;
            }
        }
        // Inserts a delete button column at index 0; the position it gets is the row index in
        // list.
        columns.add(0, ColumnHelper.getBtnColumn(this, "删除", 0, new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value0, Object o, final int position) {
                tipsDialog.show();
                tipsDialog.setTips("是否删除【" + (String) ((Map<String, Object>) list.get(position)).get("商品名称"));
                tipsDialog.setButnOk("删除");
                tipsDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
                    @Override
                    public void onClickButton(int tag) {
                        if (tag == 1) {
                            // Removes the row, rebuilds the table so indexes shift down, then
                            // saves the shorter list.
                            list.remove(position);
                            initTableData();
                            updateGoods();//更新本地数据
                            tipsDialog.dismiss();
                        }
                    }
                });
            }
        }));
        // Caches columns by name for later cell edits; a name missing from the data leaves that
        // field as it was.
        for (Column column : columns) {
            if (column.getColumnName().equals("数量")) {
                mNumColumn = column;
                initColumnColor(column, R.color.red_F00B19, 0);
            }
            if (column.getColumnName().equals("商品ID")) {
                mGoodsIdColumn = column;
            }
            if (column.getColumnName().equals("促销类型")) {
                mCxlxColumn = column;
                initColumnPic(column);
            }
            if (column.getColumnName().equals("架位号")) {
                mJwhColumn = column;
                initColumnPicAndColor(column, R.color.red_F00B19, 0);
            }
            if (column.getColumnName().equals("zcxp")) {
                mZcxpColumn = column;
                initColumnPic(column);
            }
        }
    }

    @Override
    public void error(int tag, String error) {
        ShowUtils.showToast(error);
    }

    @Override
    public void start() {
        showLoadingDialog();
    }

    @Override
    public void end() {
        dismissLoadingDialog();
    }

    /**
     * Replaces each row's "促销类型" code with its name in place. A row whose value has no entry, for
     * example because tag 0 has not arrived or the value is already a name, is left unchanged.
     */
    private void resetCxlx() {
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> maps = (Map<String, Object>) list.get(i);
            Object key = mCxlx2Name.get(maps.get("促销类型"));
            if (key != null && key != "") {
                maps.put("促销类型", key);
            }
        }
    }

    /**
     * Draws the cell text with a down arrow of 15 dp square, marking the column as opening a
     * picker.
     */
    private void initColumnPic(Column column) {
        int size = DensityUtils.dp2px(this, 15);
        column.setDrawFormat(new TextImageDrawFormat(size, size, 2, 0) {
            @Override
            protected Context getContext() {
                return ThKpActivity.this;
            }

            @Override
            protected int getResourceID(Object v, String value, int state) {
                return R.drawable.ic_keyboard_arrow_down_grey_700_24dp;
            }
        });
    }

    /**
     * A backColor of 0 means no background colour instead of a resource lookup.
     */
    private void initColumnColor(Column column, int textColor, int backColor) {
        column.setDrawFormat(new TableBackgroundView(this, getResources().getColor(textColor), backColor == 0 ? 0 : getResources().getColor(backColor)));
    }

    /**
     * Same arrow as initColumnPic, plus a text colour and an optional background resolved as in
     * initColumnColor.
     */
    private void initColumnPicAndColor(Column column, int textColor, int backColor) {
        int size = DensityUtils.dp2px(this, 15);
        column.setDrawFormat(new TextImageDrawFormat(size, size, 2, 0, getResources().getColor(textColor), backColor == 0 ? 0 : getResources().getColor(backColor)) {
            @Override
            protected Context getContext() {
                return ThKpActivity.this;
            }

            @Override
            protected int getResourceID(Object v, String value, int state) {
                return R.drawable.ic_keyboard_arrow_down_grey_700_24dp;
            }
        });
    }

    /**
     * Linear scan comparing each row's "商品ID" with equals; a null list gives false.
     */
    private boolean isHasGoods(Object goodsid) {
        boolean is = false;
        if (list != null) {
            for (Object json : list) {
                Map<String, Object> maps = (Map<String, Object>) json;
                if (maps.get("商品ID").equals(goodsid)) {
                    is = true;
                    break;
                }
            }
        }
        return is;
    }

    /**
     * Stores the tapped row first, because every branch and its later callback read
     * mClickColumnPosition.
     */
    @Override
    public void onClick(Column column, Object o, int col, int row) {
        mClickColumnPosition = row;
        switch (column.getColumnName()) {
            case "数量":
                final ShowNumEditDialog numEditDialog = new ShowNumEditDialog(this);
                numEditDialog.setTitle("修改数量");
                numEditDialog.setNum("", new ShowNumEditDialog.OnObtainQuantityListener() {
                    @Override
                    public void returnNum(EditText editText, int num) {
                        // The number is written as an int to both the column data and the row map,
                        // so the table and the saved JSON agree.
                        mNumColumn.getDatas().set(mClickColumnPosition, num);
                        ((Map<String, Object>) list.get(mClickColumnPosition)).put(mNumColumn.getColumnName(), num);
                        updateGoods();//更新本地数据
                        stOrder.invalidate();
                    }

                    @Override
                    public void returnVar(EditText editText, String num) {
                    }
                });
                numEditDialog.show();
                break;
            case "架位号":
                // Translates the row's shown type to its code and asks for shelf numbers for that
                // goods id; the reply opens as tag 4.
                if (mCxlxColumn.getDatas().size() > mClickColumnPosition) {
                    String cxlx = mCxlxColumn.getDatas().get(mClickColumnPosition).toString();
                    presenter.getJwh(mCxlx2Id.get(cxlx), mGoodsIdColumn.getDatas().get(mClickColumnPosition).toString());
                }
                break;
            case "促销类型":
                // Built once, so its options come from mCxlx2Name as it stood at the first tap.
                // Each entry pairs the name with its code, and the code is what comes back to
                // click.
                if (selectDialog == null) {
                    selectDialog = new ShowSelectDialog(this);
                    ArrayList<SelectEntity> data = new ArrayList<>();
                    for (Object obj : mCxlx2Name.keySet()) {
                        String key = (String) obj;
                        data.add(new SelectEntity(mCxlx2Name.get(key), key));
                    }
                    selectDialog.setData(data);
                    selectDialog.setTitle("选择促销类型");
                    selectDialog.setMessageClickListener(new MessageClickListener() {
                        @Override
                        public boolean click(int flag, Object object) {
                            if (mCxlxColumn.getDatas().size() > mClickColumnPosition) {
                                String cx = mCxlx2Name.get(object);
                                // A changed type clears that row's jwh and zcxp, since both were
                                // chosen for the old type.
                                if (mJwhColumn != null && mZcxpColumn != null) {
                                    if (!cx.equals(mCxlxColumn.getDatas().get(mClickColumnPosition))) {
                                        mJwhColumn.getDatas().set(mClickColumnPosition, "");
                                        mZcxpColumn.getDatas().set(mClickColumnPosition, "");
                                        ((Map<String, Object>) list.get(mClickColumnPosition)).put(mJwhColumn.getColumnName(), "");
                                        ((Map<String, Object>) list.get(mClickColumnPosition)).put(mZcxpColumn.getColumnName(), "");
                                    }
                                }
                                mCxlxColumn.getDatas().set(mClickColumnPosition, cx);
                                ((Map<String, Object>) list.get(mClickColumnPosition)).put(mCxlxColumn.getColumnName(), cx);
                                updateGoods();//更新本地数据
                                stOrder.measureView();
                                stOrder.invalidate();
                            }
                            return false;
                        }
                    });
                }
                selectDialog.show();
                break;
            case "zcxp":
                // Asks for the zcxp choices of the row's type code; the reply opens as tag 5.
                if (mCxlxColumn.getDatas().size() > mClickColumnPosition) {
                    String cxlx = mCxlxColumn.getDatas().get(mClickColumnPosition).toString();
                    presenter.getZcxp(mCxlx2Id.get(cxlx));
                }
                break;
        }
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked() {
        // A unit is checked first, then the djbh.
        if (mDwbh.isEmpty()) {
            ShowUtils.showToast("请选择单位");
        } else if (ietDjbh.getEditTextValue().isEmpty()) {
            ShowUtils.showToast("单据编号不能为空");
        } else {
            // Sends the rows with the date, the selected return order and the type map, so shown
            // names can be mapped back to codes.
            presenter.save(list,
                    ietDjbh.getEditTextValue(),
                    mDwbh,
                    mThDate,
                    mThDh,
                    isvMd.getEditTextValue(),
                    isvRemark.getEditTextValue(),
                    mCxlx2Id
            );
        }
    }

    /**
     * Opens the date picker with the current date; a pick is formatted as yyyy-MM-dd and saved to
     * the field, mThDate and the local draft.
     */
    private View.OnTouchListener thrqTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TimeDilaogUtils.showDatePickDialog(mThDate, DateType.TYPE_YMD, false, new OnSureLisener() {
                @Override
                public void onStartSure(Date date) {
                    mThDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
                    ietThrq.setEvText(mThDate);
                    dbHelper.updateThrq(ietDjbh.getEditTextValue(), mThDate);
                }

                @Override
                public void onEndSure(Date date) {

                }
            });

            // Returning false leaves the event to the view's own handling.
            return false;
        }
    };

    /**
     * Saves list as JSON under the djbh shown; nothing is stored while no djbh exists, so rows
     * added before tag 3 are saved only after it arrives.
     */
    private void updateGoods() {
        if (!ietDjbh.getEditTextValue().isEmpty()) {
            Gson g = new Gson();
            // Removes escaped newlines the same way onCreate does before parsing.
            String goodsJson = g.toJson(list).replaceAll("\\\\n", "");
            dbHelper.updateGoods(
                    ietDjbh.getEditTextValue(),
                    goodsJson
            );
        }
    }

    private InputSearchView.OnFlagClickListener isvThDhSearch = new InputSearchView.OnFlagClickListener() {
        @Override
        public void click(int flag, String msg) {
            // Searches return orders by the typed text; the list arrives as tag 7.
            presenter.searThdj(isvThdh.getEditTextValue());
        }
    };

    private InputSearchView.OnFlagClickListener isvDwmcSearch = new InputSearchView.OnFlagClickListener() {
        @Override
        public void click(int flag, String msg) {
            // Searches units by the typed text; the reply opens the unit picker as tag 1.
            presenter.getDwmch(isvDwmc.getEditTextValue());
        }
    };
    private InputSearchView.OnFlagClickListener isvSpjsSearch = new InputSearchView.OnFlagClickListener() {
        @Override
        public void click(int flag, String msg) {
            // Searches goods by the typed text; the reply opens the goods picker as tag 2.
            presenter.searchGoods(isvSpjs.getEditTextValue());
        }
    };

    private View.OnTouchListener remarkTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Built once with two fixed choices; "空" puts an empty string into the remark field.
            if (selectRemarkDialog == null) {
                selectRemarkDialog = new ShowSelectDialog(ThKpActivity.this);
                ArrayList<SelectEntity> data = new ArrayList<>();
                data.add(new SelectEntity("空", ""));
                data.add(new SelectEntity("拒收", "拒收"));
                selectRemarkDialog.setData(data);
                selectRemarkDialog.setTitle("备注");
                selectRemarkDialog.setMessageClickListener(new MessageClickListener() {
                    @Override
                    public boolean click(int flag, Object object) {
                        isvRemark.setEvText(String.valueOf(object));
                        return false;
                    }
                });
            }
            selectRemarkDialog.show();
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers are closed after the base class has finished its own teardown.
        presenter.close();
        dbHelper.close();
    }
}
