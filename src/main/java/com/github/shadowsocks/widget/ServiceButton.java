/*
 * Shows a service state as a label, a colour and an enabled flag. state indexes both the string
 * array and COLORS, so it must lie in 0..4; the button can be pressed only in IDLE, CONNECTED and
 * STOPPED, and animate fades it in from transparent.
 */
package com.github.shadowsocks.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.wxy.ohmyvpn.R;

public class ServiceButton extends Button {
    private static final int[] COLORS = {0xFF2E7D32, 0xFF1565C0, 0xFFC62828, 0xFF616161, 0xFF2E7D32};

    public ServiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
    }

    public void changeState(int state, boolean animate) {
        setText(getResources().getStringArray(R.array.service_button)[state]);
        setBackgroundColor(COLORS[state]);
        setEnabled(state == 0 || state == 2 || state == 4);
        if (animate) {
            setAlpha(0);
            animate().alpha(1);
        }
    }
}
