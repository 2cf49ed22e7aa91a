/*
 * A single-row search box that inflates a fixed horizontal layout and reads its attributes into
 * fields. It then writes those fields onto an EditText, a clear icon and a search button. The
 * Enter key in the field is routed to the button through callOnClick, so Enter and a tap both
 * reach whatever listener setOnSearchClickListener installed. The fields are shared by attribute
 * reading, insertData and the setters. The hint, button text and drawable setters update the view
 * at once, while the colour and size setters wait for refresh().
 */
package tpl.com.pbjh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tpl.com.pbjh.R;
import tpl.com.pbjh.utils.SoftUtlils;

/**
 * @description：带搜索按钮的输入框
 */
public class InputSearchView extends RelativeLayout {

    private Context mContext;
    private RelativeLayout rlSearch;
    private ImageView ivClear;
    private Button btnSearch;
    private EditText etInput;
    private boolean isInput = false;
    private int hintColor;
    private int evColor;
    private float evSize;
    private String hintText = "";
    private String evText = "";
    private int maxLine = 1;
    private boolean isInputNumber = false;
    private Drawable btnDrawable;
    private String btnStr = "";

    /**
     * No attributes are read, so every field keeps its initial value and btnDrawable stays null.
     */
    public InputSearchView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public InputSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    /**
     * Attribute indices fill the fields before inflation; a missing string attribute becomes null
     * in place of "".
     */
    private void initView(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.InputSearchView);
        hintColor = typedArray.getColor(R.styleable.InputSearchView_searchHintColor, Color.parseColor("#FFA3A5A8"));
        evColor = typedArray.getColor(R.styleable.InputSearchView_searchEvColor, Color.parseColor("#FF585858"));
        // getDimension gives pixels while setTextSize takes sp, so the size is turned back into sp.
        float sp = getResources().getDisplayMetrics().scaledDensity;
        evSize = typedArray.getDimension(R.styleable.InputSearchView_searchEvSize, 13 * sp) / sp;
        evText = typedArray.getString(R.styleable.InputSearchView_searchEvText);
        hintText = typedArray.getString(R.styleable.InputSearchView_searchHintText);
        isInputNumber = typedArray.getBoolean(R.styleable.InputSearchView_searchIsInputNumber, false);
        isInput = typedArray.getBoolean(R.styleable.InputSearchView_searchIsInput, true);
        btnDrawable = typedArray.getDrawable(R.styleable.InputSearchView_btnDrawable);
        btnStr = typedArray.getString(R.styleable.InputSearchView_btnStr);
        maxLine = typedArray.getInteger(R.styleable.InputSearchView_searchMaxLine, 1);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_horizontal_input_searchview, this);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        btnSearch = (Button) findViewById(R.id.btn_search);
        etInput = (EditText) findViewById(R.id.et_input);
        // Enter in the field calls the button's click listener directly, so it does nothing until
        // setOnSearchClickListener has installed one.
        SoftUtlils.onEnterListener(etInput, new SoftUtlils.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                btnSearch.callOnClick();
            }
        });
        /**
         * 不可输入时禁用输入框
         */
        if (!isInput) {
            // Unlike InputEditTextView, disabling input here also calls setEnabled(false), so the
            // field is greyed as well as unfocusable.
            etInput.setEnabled(false);
            etInput.setFocusable(false);
        }
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
            }
        });
        etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon appears only while the field has focus.
                ivClear.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        insertData();
    }

    private void insertData() {
        // setBackground exists only from API 16, so on older devices the drawable is not applied.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // With no drawable attribute, btnDrawable is null and the button is left without a
            // background.
            btnSearch.setBackground(btnDrawable);
        }
        btnSearch.setText(btnStr);
        // The button text shares the field's text size evSize; it has no separate size.
        btnSearch.setTextSize(evSize);
        etInput.setText(evText);//输入框输入的内容(默认显示)
        etInput.setTextSize(evSize);//输入框输入内容字体大小
        etInput.setTextColor(evColor);//输入框输入内容字体颜色
        etInput.setHintTextColor(hintColor);//设置输入框 hint字体颜色
        etInput.setHint(hintText);
        etInput.setMaxLines(maxLine);
        // The input type is set only for single-line fields, so number-only input needs maxLine 1.
        if (maxLine == 1) {
            etInput.setInputType(isInputNumber ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        }
    }

    public void refresh() {
        insertData();
    }

    public boolean isInput() {
        return isInput;
    }

    /**
     * Toggles enabled and focusable together; unlike InputEditTextView it does not request focus
     * when input is turned on.
     */
    public void setInput(boolean input) {
        isInput = input;
        if (etInput != null) {
            etInput.setEnabled(isInput);
            etInput.setFocusable(isInput);
        }
    }

    public int getHintColor() {
        return hintColor;
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    public int getEvColor() {
        return evColor;
    }

    /**
     * Only stored; insertData applies it on the next refresh().
     */
    public void setEvColor(int evColor) {
        this.evColor = evColor;
    }

    public float getEvSize() {
        return evSize;
    }

    /**
     * Only stored; it is applied to both the field and the button text on refresh().
     */
    public void setEvSize(int evSize) {
        this.evSize = evSize;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        // Applied immediately when the field exists, and also kept for later refresh() calls.
        if (etInput != null) {
            etInput.setHint(hintText);
        }
    }

    public String getEvText() {
        return evText == null ? "" : evText;
    }

    public void setEvText(String evText) {
        this.evText = evText;
        refreshView();
    }

    /**
     * 设置搜索按钮背景
     */
    public void setBtnDrawable(Drawable drawable) {
        // Kept in the field so a later refresh() applies the same background again.
        this.btnDrawable = drawable;
        if (btnSearch != null){
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnSearch.setBackground(drawable);
            }
        }
    }

    /**
     * 设置搜索按钮内容
     */
    public void setBtnStr(String str) {
        // Kept in the field so refresh() does not bring back the old button text.
        this.btnStr = str;
        if (btnSearch != null){
            btnSearch.setText(str);
        }

    }

    /**
     * 获取输入框的值
     */
    public String getEditTextValue() {
        // Returns the live text typed so far, not evText.
        return etInput.getText().toString();
    }

    /***
     * 监听输入事件
     */
    public void setOnTextChangeListener(TextWatcher textWatcher) {
        if (etInput != null) {
            // Each call adds another watcher rather than replacing the previous one.
            etInput.addTextChangedListener(textWatcher);
        }
    }

    /**
     * 设置搜索事件
     */
    public void setOnSearchClickListener(final OnFlagClickListener clickListener) {
        if (btnSearch != null) {
            // Setting a listener reveals the button; both a tap and Enter in the field report flag
            // 0 and empty text.
            btnSearch.setVisibility(VISIBLE);
            btnSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.click(0, "");
                }
            });
        }

    }

    public void refreshView() {
        if (etInput != null) {
            etInput.setText(evText);
            // Moves the cursor to the end of the new text, or to 0 when it is null.
            etInput.setSelection(evText == null ? 0 : evText.length());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnIetTouchListener(OnTouchListener onTouchListener) {
        rlSearch.setOnTouchListener(onTouchListener);
        etInput.setOnTouchListener(onTouchListener);
    }

    public int dip2px(float dpValue) {
        // Example: 10 dp at density 2.0 gives 20.0 + 0.5, which becomes 20 pixels.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnFlagClickListener {
        // 标记
        void click(int flag, String text); // 标记
    }
}
