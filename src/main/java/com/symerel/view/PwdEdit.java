/*
 * Turns an EditText into a six-cell password box. The constructor limits input to six digits and
 * hides the real text and cursor. It also registers a watcher that redraws on each change and
 * passes the text to the OnFinishListener once the text is six characters long. onDraw then paints
 * a bordered row of six cells with one dot per character typed.
 */
package com.symerel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Six-digit password entry: six boxes, one dot per entered digit. When the sixth digit is entered
 * the password is handed to the OnFinishListener.
 */
public class PwdEdit extends AppCompatEditText {
    /**
     * Drives the length filter, the cell count in onDraw and the completion check together.
     */
    private static final int PWD_LENGTH = 6;
    private OnFinishListener onFinishListener;
    private Paint borderPaint;
    private Paint dotPaint;

    public PwdEdit(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PwdEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Capping the text at six keeps the dots within the six cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        // With transparent text and no cursor, only what onDraw paints is visible.
        setTextColor(Color.TRANSPARENT);
        setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is one density-independent pixel wide; at density 3 the lines are 3 px.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.GRAY);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // This is checked after every change, so deleting a digit and typing it again
                // calls the listener again.
                if (s.length() == PWD_LENGTH && onFinishListener != null) {
                    onFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Insetting by half the stroke keeps the outer border fully inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        // For a width of 603 and a 3 px stroke: half = 1.5 and cell = (603 - 3) / 6 = 100.
        float cell = (width - 2 * half) / PWD_LENGTH;
        canvas.drawRect(half, half, width - half, height - half, borderPaint);
        // Five dividers, at x = 101.5, 201.5 … 501.5 in that example.
        for (int i = 1; i < PWD_LENGTH; i++) {
            float x = half + cell * i;
            canvas.drawLine(x, half, x, height - half, borderPaint);
        }
        int entered = getText() == null ? 0 : getText().length();
        // With a cell of 100 and a height of 120, the radius is 100 / 8 = 12.5.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < entered; i++) {
            // Dot i is centred in cell i; in the example the first sits at x = 1.5 + 50 = 51.5.
            canvas.drawCircle(half + cell * i + cell / 2, height / 2f, radius, dotPaint);
        }
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void onFinish(String pwd);
    }
}
