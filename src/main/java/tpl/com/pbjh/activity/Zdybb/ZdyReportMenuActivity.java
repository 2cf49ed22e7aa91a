/*
 * Shows the report menu as a two-column grid and opens ZdyReportControlActivity for the tapped
 * entry. Loading goes through pull-to-refresh: the automatic refresh at start and each pull call
 * presenter.getMenu. getData then replaces meList, and end() stops the refresh spinner. The menu
 * id sent on is the entry's TableID, with its Title as the name.
 */
package tpl.com.pbjh.activity.Zdybb;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.adapter.ZdyMenuAdapter;
import tpl.com.pbjh.bean.MenuEntity;
import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.presenter.ZdybbPresenter;

public class ZdyReportMenuActivity extends BaseActivity implements TagView, AdapterClickListener {

    @InjectView(R.id.rv_zdybb_main)
    RecyclerView rvZdybbMain;
    @InjectView(R.id.srl_zdy_main)
    SmartRefreshLayout srlZdyMain;

    private ZdybbPresenter presenter;
    private ZdyMenuAdapter mAdapter;
    /**
     * Handed to the adapter at creation; getData clears and refills this same object before
     * notifying the adapter.
     */
    private ArrayList<MenuEntity> meList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zdy_report_menu);
        ButterKnife.inject(this);
        setTitle("菜单");
        presenter = new ZdybbPresenter(this);
        mAdapter = new ZdyMenuAdapter(this, meList);
        mAdapter.setClickListener(this);
        rvZdybbMain.setLayoutManager(new GridLayoutManager(this, 2));
        rvZdybbMain.setAdapter(mAdapter);
        srlZdyMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getMenu();
            }
        });
        // Marks the list as complete, so no further pages are loaded.
        srlZdyMain.setNoMoreData(true);
        // Triggers onRefresh, so the first load happens without a pull.
        srlZdyMain.autoRefresh();
    }

    @Override
    public void getData(int tag, JSONObject data) throws JSONException {
        // Clearing first means a refresh replaces the menu instead of appending duplicates.
        meList.clear();
        JSONArray array = data.getJSONArray("Msg_info").getJSONArray(0);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            MenuEntity meEntity = new MenuEntity();
            meEntity.setId(obj.getString("ID"));
            meEntity.setTitle(obj.getString("Title"));
            meEntity.setPermision(obj.getString("Permision"));
            meEntity.setParent(obj.getString("Parent"));
            meEntity.setMenuid(obj.getString("TableID"));
            meList.add(meEntity);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void error(int tag, String error) {

    }

    @Override
    public void start() {

    }

    @Override
    public void end() {
        // Stops the refresh spinner once the presenter reports the request has finished.
        srlZdyMain.finishRefresh();
    }

    @Override
    public void click(int flag, int position) {
        // position indexes meList, whose order matches the adapter's rows.
        startActivity(new Intent(ZdyReportMenuActivity.this, ZdyReportControlActivity.class)
                .putExtra("menuid", meList.get(position).getMenuid())
                .putExtra("menuname", meList.get(position).getTitle()));
    }
}
