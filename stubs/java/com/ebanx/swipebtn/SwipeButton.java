/*
 * Stand-in for SwipeButton (com.ebanx.swipebtn): a bar with its text in the middle and a knob at
 * the start. Dragging the knob through to the end makes the button active; toggleState flips it
 * back (or forth). Each change is reported to the OnStateChangeListener.
 */
package com.ebanx.swipebtn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SwipeButton extends FrameLayout {

    private final TextView text;
    private final TextView knob;
    private OnStateChangeListener listener;
    private boolean active;

    /**
     * The attrs go only to super; the ebanx button reads its own XML attributes, such as
     * inner_text and its button images, while here the look is fixed and the text comes only from
     * setText.
     */
    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setBackground(rounded(Color.LTGRAY));
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        knob = new TextView(context);
        knob.setText("»");
        knob.setTextColor(Color.WHITE);
        knob.setGravity(Gravity.CENTER);
        knob.setBackground(rounded(Color.rgb(0x2E, 0x7D, 0x32)));
        addView(knob, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        knob.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(event);
            }
        });
    }

    private static GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(12);
        return drawable;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A square knob, as tall as the bar.
        knob.getLayoutParams().width = h;
        knob.setTranslationX(active ? end() : 0);
        post(new Runnable() {
            @Override
            public void run() {
                knob.requestLayout();
            }
        });
    }

    private float end() {
        return getWidth() - getHeight();
    }

    private boolean drag(MotionEvent event) {
        if (active || !isEnabled()) {
            return false;
        }
        float x = Math.max(0, Math.min(end(), knob.getTranslationX() + event.getX() - getHeight() / 2f));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                knob.setTranslationX(x);
                text.setAlpha(1 - x / end());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && x >= end() * 0.85f) {
                    setActive(true);
                } else {
                    knob.animate().translationX(0);
                    text.setAlpha(1);
                }
                break;
        }
        return true;
    }

    private void setActive(boolean active) {
        this.active = active;
        knob.animate().translationX(active ? end() : 0);
        text.setAlpha(active ? 0 : 1);
        if (listener != null) {
            listener.onStateChange(active);
        }
    }

    public void setText(CharSequence text) {
        this.text.setText(text);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isActive() {
        return active;
    }

    public void toggleState() {
        setActive(!active);
    }
}
