/*
 * A numeric stepper made of a decrease image, an increase image and a number field, inflated from
 * a layout and configured from styled attributes. The shown value lives in the field's text, and
 * currentNum is refreshed from it whenever the value is read or stepped. Each step, and in typing
 * mode each text change, is checked against min and max. The listener is told of accepted values
 * and of rejected ones, and it can veto steps through canIncrease and canDecrease. The click
 * handlers read listener when clicked, so a listener set after construction still takes effect.
 */
package com.zalnenix.commonmodule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnenix.basereslib.utils.PatternUtil;
import com.zalnenix.commonmodule.R;

public class NumberView extends RelativeLayout {

    private OnChangeListener listener;
    private int decreaseIcon;
    private int increaseIcon;
    private float decreaseHeight;
    private float decreaseWidth;
    private float increaseHeight;
    private float increaseWidth;
    private boolean canType;
    private int currentNum;
    private EditText etNum;
    /**
     * Upper bound used when no other value is given; setMax(-1) also restores it.
     */
    private int max = 9999;
    private float textSize;
    /**
     * Lower bound, 0 unless setMin changes it.
     */
    private int min;

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.common_view_numberview, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberView, 0, 0);

        try {
            canType = typedArray.getBoolean(R.styleable.NumberView_CanType, false);
            decreaseIcon = typedArray.getResourceId(R.styleable.NumberView_DecreaseIcon, 0);
            increaseIcon = typedArray.getResourceId(R.styleable.NumberView_IncreaseIcon, 0);
            decreaseHeight = typedArray.getDimension(R.styleable.NumberView_DecreaseHeight, 0);
            decreaseWidth = typedArray.getDimension(R.styleable.NumberView_DecreaseWidth, 0);
            increaseHeight = typedArray.getDimension(R.styleable.NumberView_IncreaseHeight, 0);
            increaseWidth = typedArray.getDimension(R.styleable.NumberView_IncreaseWidth, 0);
            textSize = typedArray.getDimension(R.styleable.NumberView_TextSize, 0);
            // Runs only after every attribute is read, because the setup reads canType, textSize
            // and the icon fields. It sits inside the try so the TypedArray is recycled even if
            // setup throws.
            setUpView();
        } finally {
            typedArray.recycle();
        }
    }

    public int getMax() {
        return max;
    }

    /**
     * setMax(-1) maps to 9999. setMax(0) first writes 0 into the field and then stores the bound,
     * so the display drops to 0 together with the limit.
     */
    public void setMax(int max) {
        if (max == -1) {
            max = 9999;
        }

        if (max == 0) {
            setCurrentNum(0);
        }

        this.max = max;
    }

    public int getMin() {
        return min;
    }

    /**
     * Stores the bound only; the number already shown is not clamped to it.
     */
    public void setMin(int min) {
        this.min = min;
    }

    /**
     * Re-parses the field on every call. If the text fails PatternUtil.isNumber, the last stored
     * currentNum is returned unchanged.
     */
    public int getCurrentNum() {
        String num = etNum.getText().toString();

        if (PatternUtil.isNumber(num)) {
            currentNum = Integer.parseInt(num);
        }
        return currentNum;
    }

    /**
     * Performs no range check and makes no direct listener call. In typing mode, however, setText
     * fires the TextWatcher, which range-checks the new text and may notify the listener.
     */
    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
        etNum.setText(String.valueOf(currentNum));
    }

    public OnChangeListener getListener() {
        return listener;
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    private void setUpView() {
        ImageView decrease = (ImageView) findViewById(R.id.iv_decrease);
        ImageView increase = (ImageView) findViewById(R.id.iv_increase);
        etNum = (EditText) findViewById(R.id.et_num);

        // Without typing, the field cannot take focus and gets no watcher, so only the buttons or
        // setCurrentNum change the value.
        if (!canType) {
            etNum.setFocusable(false);
            etNum.setFocusableInTouchMode(false);
        } else {
            etNum.setFocusableInTouchMode(true);
            etNum.setFocusable(true);
            etNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String num = s.toString();

                    // Non-numeric text is ignored and currentNum keeps its last value.
                    if (PatternUtil.isNumber(num)) {
                        int typeNum = Integer.parseInt(num);
                        // An out-of-range entry stays on screen but is not stored. With min 1 and
                        // max 10, typing 15 calls onOverMax(10), and currentNum keeps its previous
                        // value.
                        if (typeNum < min) {
                            if (listener != null) {
                                listener.onLessMin(min);
                            }
                            return;
                        }

                        if (typeNum > max) {
                            if (listener != null) {
                                listener.onOverMax(max);
                            }
                            return;
                        }

                        currentNum = typeNum;
                        if (listener != null) {
                            listener.onNumChanged(currentNum);
                        }
                    }
                }
            });
        }

        // A size of 0 means the attribute was absent, so the layout's own text size is kept.
        if (textSize != 0) {
            // getDimension returns pixels, so the size is applied in pixel units.
            etNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // Custom sizes apply only together with a custom icon. A height or width of 0 keeps the
        // layout's value, and the pixel dimensions are truncated to int.
        if (decreaseIcon != 0) {
            decrease.setImageResource(decreaseIcon);
            ViewGroup.LayoutParams params = decrease.getLayoutParams();
            if (decreaseHeight != 0) {
                params.height = (int) decreaseHeight;
            }

            if (decreaseWidth != 0) {
                params.width = (int) decreaseWidth;
            }
        }

        decrease.setOnClickListener(v -> {
            // A listener can veto the step by returning false; with no listener set, the step is
            // always tried.
            if (listener != null && !listener.canDecrease()) {
                return;
            }

            String num = etNum.getText().toString();
            if (PatternUtil.isNumber(num)) {
                // Both bounds are checked after the step. With min 5 and text 5, newNum 4 triggers
                // onLessMin(5). With max 3 and text 9, newNum 8 is still too large and triggers
                // onOverMax(3). In both cases the field is left as it was.
                int newNum = Integer.parseInt(num) - 1;

                if (newNum < min) {
                    if (listener != null) {
                        listener.onLessMin(min);
                    }
                    return;
                }

                if (newNum > max) {
                    if (listener != null) {
                        listener.onOverMax(max);
                    }
                    return;
                }

                // The field and currentNum are updated before the listener hears the new value.
                setCurrentNum(newNum);

                if (listener != null) {
                    listener.onNumChanged(currentNum);
                }
            }
        });

        if (increaseIcon != 0) {
            increase.setImageResource(increaseIcon);
            ViewGroup.LayoutParams params = increase.getLayoutParams();
            if (increaseHeight != 0) {
                params.height = (int) increaseHeight;
            }

            if (increaseWidth != 0) {
                params.width = (int) increaseWidth;
            }

        }

        increase.setOnClickListener(v -> {
            if (listener != null && !listener.canIncrease()) {
                return;
            }
            String num = etNum.getText().toString();

            if (PatternUtil.isNumber(num)) {
                // With the default max, text 9999 gives 10000, which triggers onOverMax(9999) and
                // leaves the display at 9999.
                int newNum = Integer.parseInt(num) + 1;

                if (newNum < min) {
                    if (listener != null) {
                        listener.onLessMin(min);
                    }
                    return;
                }

                if (newNum > max) {
                    if (listener != null) {
                        listener.onOverMax(max);
                    }
                    return;
                }

                setCurrentNum(newNum);

                if (listener != null) {
                    listener.onNumChanged(currentNum);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * canIncrease and canDecrease are polled before each button step. onOverMax and onLessMin
     * receive the bound that was crossed, and onNumChanged receives the accepted value.
     */
    public interface OnChangeListener {

        void onNumChanged(int num);

        boolean canIncrease();

        boolean canDecrease();

        void onOverMax(int max);

        void onLessMin(int min);
    }
}
