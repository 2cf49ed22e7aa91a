/*
 * Lets the user choose 1 to 4 baskets before scanning them. initView restores the last choice from
 * SPUtils key basketNumPos, and initList shows four options in a two-column grid with a mark on
 * the chosen one. A tap saves the new count and opens ScanBasketActivity, and the static
 * selectBasketNumActivity lets PlayZcwActivity finish this screen later.
 */
package tpl.com.pbjh.activity.ConveryLine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.SPUtils;

public class SelectBasketNumActivity extends BaseActivity {

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.rv_lznum)
    RecyclerView rvLznum;
    /**
     * Labels for the four options; position 0 stands for one basket.
     */
    private List<String> lzNum = new ArrayList<>();
    private PerfectAdapter adapter;
    public static Activity selectBasketNumActivity;
    /**
     * Index of the selected option, one less than the stored count; e.g. a saved count of 3 gives
     * pos 2.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_basket_num);
        ButterKnife.inject(this);

        initView();
        initList();
    }

    private void initList() {

        lzNum.clear();
        // Builds labels for 1 to 4 baskets, so the stored count is never above 4 from this screen.
        for (int i = 1; i < 5; i++) {
            lzNum.add(i + "个篮子");
        }

        adapter = new PerfectAdapter(this, R.layout.item_textview_background, lzNum) {
            @Override
            public void setData(final PerfectViewholder holder, Object o) {
                String object = (String) o;
                holder.setText(R.id.textview, object);
                // Only the row whose position equals pos shows the selection mark; others hide it,
                // since recycled views may still show it.
                if (pos == holder.getPosition()) {
                    holder.setVisible(R.id.iv_select_lz, true);
                } else {
                    holder.setVisible(R.id.iv_select_lz, false);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores position plus one as the count, e.g. tapping the third option
                        // saves 3, which ScanBasketActivity reads as mLZNum.
                        pos = holder.getPosition();
                        SPUtils.getInstance().save("basketNumPos",pos+1);
                        // Redraws every row so the mark moves to the tapped option before the next
                        // screen opens.
                        adapter.notifyDataSetChanged();
                        ToActivity(ScanBasketActivity.class);
                    }
                });
            }
        };

        rvLznum.setLayoutManager(new GridLayoutManager(AppManager.activity, 2));
        rvLznum.setAdapter(adapter);
        rvLznum.setHasFixedSize(true);
        rvLznum.setNestedScrollingEnabled(false);
    }

    private void initView() {
        titlebarTitle.setText("选择篮子数");
        // The default of 1 makes pos 0, so the one-basket option is marked on first use.
        pos = SPUtils.getInstance().getInt("basketNumPos",1)-1;
        selectBasketNumActivity = this;
    }

    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed screen is let go; one only destroyed to be recreated stays for PlayZcwActivity.
        if (isFinishing() && selectBasketNumActivity == this) {
            selectBasketNumActivity = null;
        }
    }
}
