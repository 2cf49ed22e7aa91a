/*
 * Shows the FhtEntity items from the launching intent in a four-column grid, plus a SmartTable of
 * detail rows for the ddjhdjbh document. On creation it asks for details with an empty mLzxh,
 * which is shown as the full list. Tapping a grid item sets mLzxh to that item's xh and asks
 * again. The presenter answers through getData: tag 0 fills the table, and tag 4 answers the save
 * button's lzFzwc request, opening ShzLzActivity on success.
 */
package tpl.com.pbjh.activity.DdShsxJh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.MapTableData;
import com.bin.david.form.data.table.TableData;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.activity.DdShsxJh.adapter.FhtAdapter;
import tpl.com.pbjh.activity.DdShsxJh.entity.FhtEntity;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.presenter.NewDdjhPresenter;
import tpl.com.pbjh.presenter.Tag;
import tpl.com.pbjh.utils.JsonHelper;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.TableUtils;

public class FhtActivity extends BaseActivity implements TagView, AdapterClickListener {

    @InjectView(R.id.rv_fht)
    RecyclerView rvFht;
    @InjectView(R.id.tv_line)
    TextView tvLine;
    @InjectView(R.id.st_mx)
    SmartTable stMx;
    private NewDdjhPresenter presenter;
    private String mDdjhdjbh = "";
    private ArrayList<FhtEntity> mList = new ArrayList<>();
    private FhtAdapter mAdapter;
    /**
     * The selected item's xh; empty means all details, and it also chooses the caption shown above
     * the table.
     */
    private String mLzxh = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fht);
        ButterKnife.inject(this);
        setTitle("放置复核台");
        presenter = new NewDdjhPresenter(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, mDdjhdjbh and mList keep their empty defaults, so the grid is empty and
        // the first request uses an empty document number.
        if (bundle != null) {
            mDdjhdjbh = bundle.getString("ddjhdjbh");
            mList = (ArrayList<FhtEntity>) bundle.getSerializable("data");
        }
        mAdapter = new FhtAdapter(this, R.layout.item_ddjh_fht, mList);
        mAdapter.setClickListener(this);
        rvFht.setLayoutManager(new GridLayoutManager(this, 4));
        rvFht.setAdapter(mAdapter);
        // The caption stays hidden until the first tag 0 reply arrives.
        tvLine.setVisibility(View.GONE);

        // Applies the shared table settings first, then overrides the title and content fonts to
        // 18dp.
        TableUtils.getTableConfig(this, stMx.getConfig());
        stMx.getConfig().setTableTitleStyle(new FontStyle(DensityUtil.dp2px(18), getResources().getColor(R.color.black_101010)));
        stMx.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(18), getResources().getColor(R.color.black_7E7E7E)));

        presenter.getZcwMx(mDdjhdjbh, mLzxh);
    }

    @Override
    public void getData(int tag, JSONObject jsonObject) throws JSONException {
        if (tag == Tag.SUBMIT) {
            JSONArray arry = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
            // An empty first array gives a fallback message instead of an exception; success is
            // detected only by the text containing 完成.
            String ts = arry.length() > 0 ? arry.getJSONObject(0).optString("ts") : "服务器未返回【ts】字段";
            ShowUtils.showToast(ts);
            if (ts.contains("完成")) {
                startActivity(new Intent(this, ShzLzActivity.class));
                finish();
            }
        } else if (tag == Tag.GET_DATA) {
            tvLine.setVisibility(View.VISIBLE);
            if (mLzxh.isEmpty()) {
                tvLine.setText("————全部暂存位明细————");
            } else {
                tvLine.setText("————暂存位明细：" + mLzxh + "————");
            }
            JSONArray arry = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
            // Each object in Msg_info[0] becomes a map row, and MapTableData builds the columns
            // from those maps under the title 明细.
            List<Object> mMx = JsonHelper.jsonToMapList(arry.toString());
            TableData<Object> data = MapTableData.create("明细", mMx);
            stMx.setTableData(data);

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

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        presenter.lzFzwc(mDdjhdjbh);
    }

    @Override
    public void click(int flag, int position) {
        // Goes through the same tag 0 path, so the table and caption are replaced with the
        // selected item's details.
        mLzxh = mList.get(position).getXh();
        presenter.getZcwMx(mDdjhdjbh, mLzxh);
    }
}
