/*
 * A dialog pinned to the bottom of the screen that lists AskTeskBean rows, each with an editable
 * quantity field. Edits are written back into the same bean objects through setXghsl, both on
 * every text change and when focus leaves the field. setList replaces the rows and switches the
 * status view between empty and content. The submit button only calls the registered OnClick, and
 * the caller then reads the edited beans from getList. setList and the submit tap need onCreate to
 * have run and setmSubmitOnClick to have been called.
 */
package tpl.com.pbjh.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.AskTeskBean;
import tpl.com.pbjh.view.MultipleStatusView;

public class FuHeJhXgslDialog extends Dialog {

    @InjectView(R.id.rv_xgsl)
    RecyclerView rvXgsl;
    @InjectView(R.id.btn_submit_xgsl)
    Button btnSubmitXgsl;
    @InjectView(R.id.msv)
    MultipleStatusView msvState;
    private Context mContext;
    private PerfectAdapter mAdapter;
    /**
     * The one list handed to the adapter. It is changed in place with clear and addAll, never
     * reassigned, so the adapter always sees the current rows.
     */
    private List<AskTeskBean> mAskBeanList = new ArrayList<>();
    private OnClick mSubmitOnClick;

    public FuHeJhXgslDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog_style);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fuhe_xgsl);
        // Binds the annotated fields and the submit click. It must follow setContentView, because
        // the views are looked up by id.
        ButterKnife.inject(this);
        initAdapter();
    }

    /**
     * The list is copied into mAskBeanList, so changes to the caller's list later do not show. An
     * empty list still clears the old rows. For example, three rows followed by an empty list
     * leave zero rows and show the empty message.
     */
    public void setList(List<AskTeskBean> list) {
        if (list.size() == 0) {
            msvState.showEmpty("没有可修改数据！");
        } else {
            msvState.showContent();
        }
        mAskBeanList.clear();
        mAskBeanList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live backing list that the row editors write into, so the xghsl values hold
     * whatever the user typed.
     */
    public List<AskTeskBean> getList() {
        return mAskBeanList;
    }

    private void initAdapter() {
        mAdapter = new PerfectAdapter(mContext, R.layout.item_dialog_fuhe_xgsl, mAskBeanList) {
            @Override
            public void setData(PerfectViewholder holder, Object item) {
                // Captured once at bind time. Both listeners below use it to find which bean to
                // update.
                final int pos = holder.getPosition();
                AskTeskBean bean = (AskTeskBean) item;
                holder.setText(R.id.tv_djbh, bean.getDjbh());
                holder.setText(R.id.tv_dwmc, bean.getDwmc());
                final EditText etShl = ((EditText) holder.getView(R.id.et_shl));
                // A recycled row still carries the watcher of the row it showed before; it goes
                // before the text is set, so it cannot write into that row.
                etShl.removeTextChangedListener((TextWatcher) etShl.getTag());
                // The field shows xghsl, which the caller starts equal to shl, so a row bound again
                // after scrolling shows its edit; edits go to xghsl, so shl stays unchanged.
                holder.setText(R.id.et_shl, bean.getXghsl());
                etShl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        // Fires only when focus is lost (b is false), and stores the field's final
                        // text.
                        if (!b)
                            mAskBeanList.get(pos).setXghsl(etShl.getText().toString());
                    }
                });

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Copies each change at once, so getList holds the typed value even if the
                        // field never loses focus before submit.
                        mAskBeanList.get(pos).setXghsl(editable.toString());
                    }
                };
                etShl.addTextChangedListener(watcher);
                etShl.setTag(watcher);
                // Puts the cursor after the text. For example, "12" gives a selection index of 2.
                etShl.setSelection(etShl.getText().toString().length());
            }
        };
        rvXgsl.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvXgsl.setAdapter(mAdapter);
        rvXgsl.setHasFixedSize(true);
        // Turns off nested scrolling, so the list does not hand its scroll gestures to a parent
        // scrolling view.
        rvXgsl.setNestedScrollingEnabled(false);
    }

    /**
     * Bound to the submit button through ButterKnife.
     */
    @butterknife.OnClick(R.id.btn_submit_xgsl)
    public void onViewClicked() {
        mSubmitOnClick.onClick();
    }

    public void setmSubmitOnClick(OnClick onClick) {
        mSubmitOnClick = onClick;
    }

    public interface OnClick {
        void onClick();
    }

    @Override
    public void show() {
        super.show();
        // Applied on every show: gravity at the bottom, full window width, and height that fits
        // the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }
}
