package com.draralia.drwidget.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.draralia.drwidget.R;
import com.draralia.drwidget.databinding.RoundButtonBinding;
import com.weldanor.libcoustomradiogroup.CustomRadioGroup;

/**
 * A round on/off button: a check box showing a text, inside a frame that carries the round
 * background. In a {@link CustomRadioGroup} it is one of the group's choices.
 */
public class RoundButton extends FrameLayout implements Checkable {

    private RoundButtonBinding binding;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public RoundButton(Context context) {
        super(context);
        init(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        binding = RoundButtonBinding.inflate(LayoutInflater.from(context), this, true);
        CompoundButton cbText = binding.cbText;
        // Every round button's check box has the id cbText, so saved states would land on each
        // other and their restore would fire the listeners with another button's state. The
        // owners set the state from their data instead.
        cbText.setSaveEnabled(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        try {
            // The background goes on the frame, where callers replace it with setBackground.
            Drawable background = a.getDrawable(R.styleable.RoundButton_background);
            if (background != null) {
                setBackground(background);
            }
            cbText.setChecked(a.getBoolean(R.styleable.RoundButton_checked, false));
            if (a.hasValue(R.styleable.RoundButton_text)) {
                cbText.setText(a.getText(R.styleable.RoundButton_text));
            }
            ColorStateList textColor = a.getColorStateList(R.styleable.RoundButton_textColor);
            if (textColor != null) {
                cbText.setTextColor(textColor);
            }
            if (a.hasValue(R.styleable.RoundButton_textSize)) {
                cbText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimension(R.styleable.RoundButton_textSize, 0));
            }
        } finally {
            a.recycle();
        }

        // Set after the initial state, so the attributes reach no group and no listener.
        cbText.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && getParent() instanceof CustomRadioGroup) {
                ((CustomRadioGroup) getParent()).uncheckOthers(this);
            }
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    /**
     * The listener hears every change, by a tap or by {@link #setChecked(boolean)}; its button
     * is the inner check box. Null removes it.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public boolean isChecked() {
        return binding.cbText.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        binding.cbText.setChecked(checked);
    }

    @Override
    public void toggle() {
        binding.cbText.toggle();
    }
}
