// Stand-in for the design library's Snackbar: a bar with the text and an optional action at the bottom.
package android.support.design.widget;

import android.graphics.Color;
import android.view.*;
import android.widget.*;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_LONG = 0;
    private final ViewGroup parent;
    private final LinearLayout bar;
    private final int duration;

    private Snackbar(View view, CharSequence text, int duration) {
        // Uses the view or its direct parent; the library searches upward for a coordinator layout
        // or the window's content frame.
        parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        this.duration = duration;
        bar = new LinearLayout(view.getContext());
        bar.setBackgroundColor(0xFF323232);
        TextView label = new TextView(view.getContext());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        bar.addView(label);
    }

    public static Snackbar make(View view, CharSequence text, int duration) { return new Snackbar(view, text, duration); }
    public static Snackbar make(View view, int text, int duration) { return make(view, view.getResources().getText(text), duration); }

    public Snackbar setAction(int text, View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setText(text);
        action.setOnClickListener(listener);
        bar.addView(action);
        return this;
    }

    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        // Other durations never hide themselves here.
        if (duration == LENGTH_LONG) bar.postDelayed(this::dismiss, 2750);
    }

    public void dismiss() { parent.removeView(bar); }
}
