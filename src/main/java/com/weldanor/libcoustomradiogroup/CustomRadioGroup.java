package com.weldanor.libcoustomradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose checkable children act as one choice: checking one unchecks the others.
 * Unlike a RadioGroup, the checked one can be unchecked again, so the group may also have no
 * choice at all. Only direct children take part; buttons inside a nested layout are left alone,
 * so a group can hold buttons that are chosen freely beside its exclusive ones.
 *
 * The group does not watch its children: a button calls {@link #uncheckOthers(Checkable)} when it
 * becomes checked, before it tells its own listener, so that listener sees the group settled.
 */
public class CustomRadioGroup extends LinearLayout {

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unchecks every checked child of this group other than the given one.
     */
    public void uncheckOthers(Checkable checked) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != checked && child instanceof Checkable && ((Checkable) child).isChecked()) {
                ((Checkable) child).setChecked(false);
            }
        }
    }
}
