/*
 * A dialog that lists SelectEntity rows in a vertical RecyclerView. Tapping a row sends that row's
 * getMoudleId to the MessageClickListener with flag 0 and closes the dialog. The dialog owns one
 * list, and onCreate builds the adapter over it. setData refills that same list in place, so data
 * given before or after creation both reach the adapter.
 */
package tpl.com.pbjh.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tpl.com.pbjh.R;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.adapter.ThKpSelectCxAdapter;
import tpl.com.pbjh.bean.SelectEntity;
import tpl.com.pbjh.view.table.smart.MessageClickListener;

public class ShowSelectDialog extends Dialog {
    private String mTitle;
    private TextView tvTitle;
    private RecyclerView rvSelect;
    /**
     * The same list instance is handed to the adapter and never reassigned; setData only clears
     * and refills it.
     */
    private ArrayList<SelectEntity> list = new ArrayList<>();
    private ThKpSelectCxAdapter adapter;
    private ImageView ivClose;
    private Activity self;

    private MessageClickListener messageClickListener;

    public ShowSelectDialog(Activity context) {
        super(context, R.style.MyDialog);
        this.self = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        tvTitle = findViewById(R.id.tvTitle);
        rvSelect = findViewById(R.id.rv_select);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Shows whatever title setTitle stored before the dialog was created.
        tvTitle.setText(mTitle);
        adapter = new ThKpSelectCxAdapter(getContext(), list);
        adapter.setClickListener(new AdapterClickListener() {
            @Override
            public void click(int flag, int position) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (messageClickListener != null) {
                    messageClickListener.click(0, list.get(position).getMoudleId());
                    dismiss();
                }
            }
        });
        rvSelect.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSelect.setAdapter(adapter);
    }

    public void setTitle(String title) {
        mTitle = title;
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        }
    }

    /**
     * Copies the rows into the dialog's own list; before onCreate there is no adapter to notify,
     * and the adapter built later picks up the filled list.
     */
    public void setData(ArrayList<SelectEntity> list){
        this.list.clear();
        this.list.addAll(list);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void setMessageClickListener(MessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }
}
