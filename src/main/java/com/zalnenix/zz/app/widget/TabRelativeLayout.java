package com.zalnenix.zz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

/**
 * One tab of the bottom bar: a centred check box without its box, showing an icon above the
 * text. Icon and text colour are state lists, so both follow the checked state. Inside a
 * TabsLinearLayout, checking a tab unchecks the others.
 */
public class TabRelativeLayout extends RelativeLayout {

    /**
     * This is the only child. All text, icon and checked state live on it.
     */
    private CheckBox checkBox;

    public TabRelativeLayout(Context context) {
        this(context, null);
    }

    public TabRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkBox = new CheckBox(context);
        // Removes the check mark so that only the icon and text show.
        checkBox.setButtonDrawable(null);
        checkBox.setBackground(null);
        // The tab itself takes the taps; the check box only shows the state.
        checkBox.setClickable(false);
        // Not focusable either, so keyboard focus also lands on the tab and not on the box.
        checkBox.setFocusable(false);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon and text stay centred however wide the tab is laid out.
        params.addRule(CENTER_IN_PARENT);
        addView(checkBox, params);
    }

    public void setCheckBoxDrawableTop(int drawableRes) {
        // Icon above the text, at the drawable's own size; 0 clears the other sides.
        checkBox.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    public void setCheckBoxText(String text) {
        checkBox.setText(text);
    }

    /**
     * colorStateListRes is a colour selector resource.
     */
    public void setCheckBoxTextColor(int colorStateListRes) {
        // A plain colour would not change with the checked state; a selector does.
        checkBox.setTextColor(getResources().getColorStateList(colorStateListRes));
    }

    /**
     * size is in sp.
     */
    public void setCheckBoxTextSize(int size) {
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Checking a tab that was not checked tells the TabsLinearLayout holding it.
     */
    public void setChecked(boolean checked) {
        // Stops a loop: the parent unchecks the others through this method, and an already
        // unchecked tab returns here without calling back. Re-checking a checked tab does not
        // notify the listener again.
        if (checkBox.isChecked() == checked) {
            return;
        }
        checkBox.setChecked(checked);
        // Unchecking never notifies the parent, so the row can be left with no tab checked.
        if (checked && getParent() instanceof TabsLinearLayout) {
            ((TabsLinearLayout) getParent()).onTabChecked(this);
        }
    }
}
