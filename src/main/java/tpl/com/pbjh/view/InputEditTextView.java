/*
 * A labelled input row that inflates one of two layouts into itself and holds its styling and
 * behaviour in fields. The fields come from XML attributes or their initial values and are then
 * pushed onto a label, an EditText, a clear icon, a required marker and an optional button.
 * Constructors fill the fields first, then initView inflates the layout and wires listeners, and
 * insertData copies the fields onto the child views. Most setters only change a field, so the
 * change shows on the next refresh(). Focus on the EditText switches the label between its normal
 * and selected colour and size and shows the clear icon.
 */
package tpl.com.pbjh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tpl.com.pbjh.R;

/**
 * @description：输入框
 */
public class InputEditTextView extends RelativeLayout {
    private Context mContext;
    private RelativeLayout rlInput;
    private ImageView ivClear;
    private Button btnSearch;
    private TextView tvInput;
    private EditText etInput;
    private TextView tvState;
    private boolean isInput = false;
    private int tvColor;
    private int tvSelectColor;
    private int hintColor;
    private int evColor;
    private float tvSize;
    private int tvSelectSize;
    private float evSize;
    private String tvText = "";
    private String hintText = "";
    private String evText = "";
    private int maxLine = 1;
    private boolean isMustFill = false;
    private boolean isInputNumber = false;

    /**
     * No attributes are read here, so this always uses the vertical layout and the fields' initial
     * values.
     */
    public InputEditTextView(Context context) {
        super(context);
        mContext = context;
        initView(true);
    }

    public InputEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    /**
     * The caller picks the layout, and all styling stays at the fields' initial values.
     */
    public InputEditTextView(Context context, boolean isVertical) {
        super(context);
        mContext = context;
        initView(isVertical);
    }

    /**
     * Reads the attributes into the fields before any child view exists, so initView(boolean)
     * and insertData see the configured values; a string attribute that is not set comes back null
     * and replaces the "" initial value.
     */
    private void initView(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.InputEditTextView);
        tvColor = typedArray.getColor(R.styleable.InputEditTextView_tvColor, Color.parseColor("#FF191F25"));
        tvSelectColor = typedArray.getColor(R.styleable.InputEditTextView_tvSelectColor, getResources().getColor(R.color.blue_26A5F4));
        hintColor = typedArray.getColor(R.styleable.InputEditTextView_hintColor, Color.parseColor("#FFA3A5A8"));
        evColor = typedArray.getColor(R.styleable.InputEditTextView_evColor, Color.parseColor("#FF585858"));
        // getDimension gives pixels while setTextSize takes sp, so sizes are turned back into sp.
        float sp = getResources().getDisplayMetrics().scaledDensity;
        tvSize = typedArray.getDimension(R.styleable.InputEditTextView_tvSize, 12 * sp) / sp;
        tvSelectSize = typedArray.getColor(R.styleable.InputEditTextView_tvSelectSize, 12);
        evSize = typedArray.getDimension(R.styleable.InputEditTextView_evSize, 13 * sp) / sp;
        tvText = typedArray.getString(R.styleable.InputEditTextView_tvText);
        evText = typedArray.getString(R.styleable.InputEditTextView_evText);
        hintText = typedArray.getString(R.styleable.InputEditTextView_hintText);
        isMustFill = typedArray.getBoolean(R.styleable.InputEditTextView_isMustFill, false);
        isInputNumber = typedArray.getBoolean(R.styleable.InputEditTextView_isInputNumber, false);
        isInput = typedArray.getBoolean(R.styleable.InputEditTextView_isInput, true);
        maxLine = typedArray.getInteger(R.styleable.InputEditTextView_maxLine, 1);
        // The layout choice is read here but not kept in a field, so it can only be made at
        // construction.
        boolean isVertical = typedArray.getBoolean(R.styleable.InputEditTextView_isVertical, true);
        typedArray.recycle();
        initView(isVertical);
    }

    /**
     * The order matters: the layout must be inflated before findViewById can find the children,
     * and insertData runs last so it writes onto views that already exist.
     */
    private void initView(boolean isVertical) {
        if (isVertical) {
            LayoutInflater.from(mContext).inflate(R.layout.view_input_edittextview, this);
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.view_horizontal_input_edittextview, this);
        }
        rlInput = (RelativeLayout) findViewById(R.id.rl_input);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        btnSearch = (Button) findViewById(R.id.btn_search);
        tvInput = (TextView) findViewById(R.id.tv_input);
        etInput = (EditText) findViewById(R.id.et_input);
        tvState = (TextView) findViewById(R.id.tv_state);
        // With input off the field still shows its text but cannot take focus, a cursor or a
        // selection; setInput(true) turns these back on.
        if (!isInput) {
            etInput.setFocusable(false);
            etInput.setCursorVisible(false);
            etInput.setTextIsSelectable(false);
        }
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
            }
        });
        // setFocusable(true) comes before requestFocus because requestFocus does nothing on a view
        // that is not focusable; gaining focus then fires the focus listener below.
        tvInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setFocusable(true);
                etInput.requestFocus();
            }
        });
        etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus, and the label switches to
                // its selected colour and size; losing focus hides the icon and restores the
                // normal label style.
                ivClear.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    tvInput.setTextColor(tvSelectColor);
                    tvInput.setTextSize(tvSelectSize);
                } else {
                    tvInput.setTextColor(tvColor);
                    tvInput.setTextSize(tvSize);
                }
            }
        });
        insertData();
    }

    /**
     * Copies the fields onto the children; both initView and refresh() call it, so after a
     * field-only setter, refresh() is what makes the change visible.
     */
    private void insertData() {
        tvInput.setText(tvText);
        tvInput.setTextSize(tvSize);
        tvInput.setTextColor(tvColor);
        etInput.setText(evText);//输入框输入的内容(默认显示)
        etInput.setTextSize(evSize);//输入框输入内容字体大小
        etInput.setTextColor(evColor);//输入框输入内容字体颜色
        etInput.setHintTextColor(hintColor);//设置输入框 hint字体颜色
        etInput.setHint(hintText);
        etInput.setMaxLines(maxLine);
        // The input type is set only for single-line fields, so number-only input applies only
        // when maxLine is 1; with more lines the layout's own input type stays.
        if (maxLine == 1) {
            etInput.setInputType(isInputNumber ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);

        }
        // The required marker is shown only when isMustFill is true, matching the rule isIntercept
        // checks.
        tvState.setVisibility(isMustFill ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        insertData();
    }

    public boolean isInput() {
        return isInput;
    }

    /**
     * Turning input on also sets focusable-in-touch-mode and takes focus at once, which fires the
     * focus listener; turning it off only clears the three flags.
     */
    public void setInput(boolean input) {
        isInput = input;
        if (etInput != null) {
            etInput.setFocusable(input);
            etInput.setCursorVisible(input);
            etInput.setTextIsSelectable(input);
            if (isInput) {
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
            }
        }
    }

    public int getTvColor() {
        return tvColor;
    }

    /**
     * Only stored: the label shows it on the next refresh() or the next time the field loses
     * focus.
     */
    public void setTvColor(int tvColor) {
        this.tvColor = tvColor;
    }

    public int getTvSelectColor() {
        return tvSelectColor;
    }

    public void setTvSelectColor(int tvSelectColor) {
        this.tvSelectColor = tvSelectColor;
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

    public void setEvColor(int evColor) {
        this.evColor = evColor;
    }

    public float getTvSize() {
        return tvSize;
    }

    /**
     * Takes an int but stores it in the float field; it is applied on refresh() or on focus loss.
     */
    public void setTvSize(int tvSize) {

        this.tvSize = tvSize;
    }

    public int getTvSelectSize() {
        return tvSelectSize;
    }

    public void setTvSelectSize(int tvSelectSize) {
        this.tvSelectSize = tvSelectSize;
    }

    public float getEvSize() {
        return evSize;
    }

    public void setEvSize(int evSize) {
        this.evSize = evSize;
    }

    public String getTvText() {
        return tvText;
    }

    /**
     * Unlike the colour and size setters, this updates the label immediately as well as the field.
     */
    public void setTvText(String tvText) {
        this.tvText = tvText;
        if (tvInput != null) {
            tvInput.setText(tvText);
        }
    }

    /**
     * Changes only the button's text; the tvText field and the label stay as they are.
     */
    public void setBtnText(String tvText) {
        if (btnSearch != null) {
            btnSearch.setText(tvText);
        }

    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getEvText() {
        // A missing attribute leaves evText null, which is returned here as "".
        return evText == null ? "" : evText;
    }

    /**
     * Stores the text and writes it into the field at once through refreshView.
     */
    public void setEvText(String evText) {
        this.evText = evText;
        refreshView();
    }


    /**
     * 设置输入框是否可编辑
     */
    public void setEnable(Boolean isEnabled) {
        // Disabling greys both the label and the field text with fixed resource colours, which
        // stay on screen until refresh() or a focus change sets tvColor or evColor again.
        if (etInput != null) {
            etInput.setEnabled(isEnabled);
            tvInput.setTextColor(getResources().getColor(isEnabled ? R.color.black_101010 : R.color.viewfinder_mask));
            etInput.setTextColor(getResources().getColor(isEnabled ? R.color.black_101010 : R.color.viewfinder_mask));
        }
    }

    /***
     * 获取输入框的值
     */
    public String getEditTextValue() {
        // Reads the live text, which can differ from evText once the user has typed.
        return etInput.getText().toString();
    }

    /***
     * 监听输入框字符输入
     */
    public void setOnTextChangeListener(TextWatcher textWatcher) {
        if (etInput != null) {
            // Watchers are added, not replaced, so each call stacks another one on the field.
            etInput.addTextChangedListener(textWatcher);
        }

    }

    /**
     * 设置btn点击事件
     */
    public void setOnSearchClickListener(final OnFlagClickListener clickListener) {

        // The button is revealed only when a listener is set; a click always reports flag 0 and
        // empty text.
        if (btnSearch != null){
            btnSearch.setVisibility(VISIBLE);
            btnSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.click(0, "");
                }
            });
        }

    }

    /**
     * Returns true only when the field is required and the value is null or empty: with isMustFill
     * true, "" gives true but " " gives false, because whitespace counts as filled.
     */
    public boolean isIntercept(String value) {
        if (isMustFill) {
            if (value == null || value.isEmpty()) {
                return true;//当选项必填时并且输入框内容为空返回true
            } else {
                return false;
            }
        }
        return false;
    }

    public void refreshView() {
        if (etInput != null) {
            etInput.setText(evText);
            // Puts the cursor after the last character, or at 0 when the text is null.
            etInput.setSelection(evText == null ? 0 : evText.length());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnIetTouchListener(OnTouchListener onTouchListener) {
        // The same listener gets touches on both the container and the field.
        rlInput.setOnTouchListener(onTouchListener);
        etInput.setOnTouchListener(onTouchListener);
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.0, which becomes 5.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The callbacks in this file always pass flag 0 and an empty text.
     */
    public interface OnFlagClickListener {
        // 标记点击事件
        void click(int flag, String text); // 标记
    }
}
