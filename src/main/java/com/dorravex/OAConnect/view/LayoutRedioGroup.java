/*
 * Lets radio buttons nested at any depth inside child layouts act as one group. addView walks each
 * added subtree, gives id-less buttons a generated id and attaches childListener. When a button
 * turns checked, setCheckedId records its id, walks the whole tree to uncheck every button with a
 * different id, then notifies the listener. protectFromCheckedChange keeps the unchecking pass
 * from feeding back into setCheckedId.
 */
package com.dorravex.OAConnect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit anywhere inside nested layouts: checking one unchecks the
 * others and tells the listener.
 */
public class LayoutRedioGroup extends LinearLayout {

    /**
     * Stays NO_ID until a checked button is added or one is tapped.
     */
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private RadioGroupCheckedListener listener;
    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        // Unchecks made by uncheckOthers arrive here with isChecked false or under the guard flag,
        // so only a fresh check reaches setCheckedId.
        if (protectFromCheckedChange || !isChecked) {
            return;
        }
        setCheckedId(button.getId());
    };

    public interface RadioGroupCheckedListener {
        void onRadioCheckedChanged(LayoutRedioGroup group);
    }

    public LayoutRedioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Unlike the one-argument constructor, this one does not force vertical, so the XML
     * orientation or LinearLayout's horizontal default applies.
     */
    public LayoutRedioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(RadioGroupCheckedListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the subtree present at this moment is hooked; buttons added later inside a nested
        // layout are not.
        hookRadioButtons(child);
    }

    private void hookRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Every button needs a distinct id, because uncheckOthers tells the chosen button
            // apart from the others by id alone.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            // If several buttons arrive checked, the last one visited is the one recorded.
            if (button.isChecked()) {
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        checkedId = id;
        // The flag stays set for the whole tree walk and is cleared before the listener runs, so
        // the listener sees a settled group.
        protectFromCheckedChange = true;
        uncheckOthers(this, id);
        protectFromCheckedChange = false;
        if (listener != null) {
            listener.onRadioCheckedChanged(this);
        }
    }

    private void uncheckOthers(View view, int id) {
        if (view instanceof RadioButton) {
            if (view.getId() != id) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), id);
            }
        }
    }
}
