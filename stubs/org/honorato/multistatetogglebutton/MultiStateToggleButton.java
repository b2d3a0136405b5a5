/*
 * Stand-in for org.honorato.multistatetogglebutton (not served): one button per element of a
 * string array, the selected one in the selected colour; a tap selects it and tells the listener.
 */
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class MultiStateToggleButton extends ToggleButton {
    private int colorSelected;
    private int colorUnselected;

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorRes(int selected, int unselected) {
        colorSelected = getResources().getColor(selected);
        colorUnselected = getResources().getColor(unselected);
    }

    public void setElements(int arrayRes, int selected) {
        removeAllViews();
        String[] elements = getResources().getStringArray(arrayRes);
        for (int i = 0; i < elements.length; i++) {
            final int position = i;
            Button button = new Button(getContext());
            button.setText(elements[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setValue(position);
                    if (listener != null) {
                        listener.onValueChanged(position);
                    }
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setValue(selected);
    }

    private void setValue(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setBackgroundColor(i == position ? colorSelected : colorUnselected);
            ((Button) getChildAt(i)).setTextColor(i == position ? Color.WHITE : Color.BLACK);
        }
    }
}
