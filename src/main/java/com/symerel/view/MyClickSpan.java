package com.symerel.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable text span in the given colour, without underline, that reports taps to its SpanClick.
 */
public class MyClickSpan extends ClickableSpan {
    private int color;
    private SpanClick spanClick;

    public MyClickSpan(int color, SpanClick spanClick) {
        this.color = color;
        this.spanClick = spanClick;
    }

    @Override
    public void onClick(View widget) {
        if (spanClick != null) {
            spanClick.clikcSpan();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    public interface SpanClick {
        void clikcSpan();
    }
}
