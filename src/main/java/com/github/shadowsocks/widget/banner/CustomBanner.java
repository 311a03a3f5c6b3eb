/*
 * Rotates adapter-made views in a frame, one at a time. setAdapter shows position 0 at once, and
 * each show schedules the next position after interval, fading in every view but the first over
 * animationDuration. Both values must be set before setAdapter, because show reads them
 * immediately.
 */
package com.github.shadowsocks.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class CustomBanner<T> extends FrameLayout {
    public interface Adapter<T> {
        View createView(Context context, int position);

        void bindView(Context context, View view, int position, T item);
    }

    private long interval;
    private long animationDuration;
    private Adapter<T> adapter;
    private List<T> items;
    private int position;
    /**
     * position grows without bound; items are picked by position modulo the list size, so a list
     * of 3 shows items 0, 1, 2, 0 and so on.
     */
    private final Runnable next = () -> show(position + 1);

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setAdapter(Adapter<T> adapter, List<T> items) {
        this.adapter = adapter;
        this.items = items;
        show(0);
    }

    private void show(int position) {
        this.position = position;
        View view = adapter.createView(getContext(), position);
        adapter.bindView(getContext(), view, position, items.get(position % items.size()));
        removeAllViews();
        addView(view);
        if (position > 0) {
            view.setAlpha(0);
            view.animate().alpha(1).setDuration(animationDuration);
        }
        // Clearing the pending step first keeps a single timer when setAdapter is called again.
        removeCallbacks(next);
        postDelayed(next, interval);
    }
}
