/*
 * Numeric code field that draws its own row of rounded boxes, one per allowed character, in place
 * of the usual text and cursor. The constructor reads length, masking and colors from attributes,
 * builds three paints and caps the input with a length filter. Each onDraw recomputes box size and
 * position from the current width, draws the boxes, redraws their borders so the box after the
 * last typed character stands out, then centers each character, asterisk or dot in its box. The
 * listener is called from onDraw, so onComplete and onClear run on every redraw while the text is
 * full or empty.
 */
package com.alroza.milsay.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.alroza.milsay.R;

import app.helper.AppsFlyerHelper;

@SuppressLint("ViewConstructor")
public class InputMessageCodeView extends AppCompatEditText {
    
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint textPaint;
    public int fillColor;
    public int strokeColor;
    public int textColor;
    public InputCompleteListener inputCompleteListener;
    public int maxLength;
    public int charWidth = 0;
    public boolean masked;
    public final int circleRadius;
    public boolean maskWithCircle;
    /**
     * As a field initializer this runs after the superclass constructor returns, so getResources
     * is available.
     */
    public final int spacing = dpToPx(8);
    
    /**
     * Left edge of the first box and top of every box, recomputed on each draw.
     */
    public float startX = 0;
    public int startY = 0;
    
    public int focusedStrokeColor;

    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    
    public InputMessageCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        maxLength = 6;
        masked = false;
        circleRadius = dpToPx(10);
        maskWithCircle = false;

        fillColor = Color.parseColor("#FF2E2E52");
        strokeColor = Color.parseColor("#FF2E2E52");
        focusedStrokeColor = Color.parseColor("#FFFF4D8F");
        textColor = Color.parseColor("#FF413F40");

        int strokeWidth = dpToPx(1);

        setMinHeight(dpToPx(35));
        setInputType(InputType.TYPE_CLASS_NUMBER);

        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.sevenAttrs);
        maxLength = a.getInt(R.styleable.sevenAttrs_m0_r3, 6);
        masked = a.getBoolean(R.styleable.sevenAttrs_m0_r1, false);
        maskWithCircle = a.getBoolean(R.styleable.sevenAttrs_m0_r0, false);
        strokeColor = a.getColor(R.styleable.sevenAttrs_m0_r6, strokeColor);
        focusedStrokeColor = a.getColor(R.styleable.sevenAttrs_m0_r6, focusedStrokeColor);
        textColor = a.getColor(R.styleable.sevenAttrs_m0_r5, textColor);
        fillColor = a.getColor(R.styleable.sevenAttrs_m0_r2, fillColor);
        a.recycle();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        // The paint is built after the attributes are read, so masked here is the attribute value
        // and selects the smaller size for masks.
        textPaint.setTextSize(dpToPx(masked?25:30));
        textPaint.setStrokeWidth(2);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The filter keeps the text at most maxLength characters, so the character loop in onDraw
        // stays within the drawn boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // With no cursor, the highlighted border marks where the next digit goes.
        setCursorVisible(false);

        requestFocus();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // On a view 1080 px wide at density 3 this gives (1080 - 552) / 4 = 132 px per box.
        charWidth = (getWidth() - AppsFlyerHelper.dpToPx(184))/4;
        Log.e("TAG","======="+getHeight()+"-----"+charWidth);

        // If the charWidth is too wide, we cut it to fit
        if (charWidth * maxLength > ((getWidth())) ) {
            // With six boxes at density 3 only widths above about 1656 px reach this branch; 2000
            // px gives 2000 / 6 - 72 = 261.
            charWidth = getWidth() / maxLength - spacing * 3;
        }

        // 总共占的宽度
        float allWidth = (charWidth * maxLength) +  ((maxLength + 1) * spacing);
        // 第一个格子的起始 X 坐标
        startX = (float) (getWidth() - allWidth) /2 + spacing;
        // For six 132 px boxes and 24 px gaps, allWidth is 792 + 168 = 960 and startX is (1080 -
        // 960) / 2 + 24 = 84; startY puts the box top charWidth / 2 above the vertical middle.
        startY = getHeight() / 2 - charWidth / 2;

        // draw rects

        float left;
        int top = startY;
        float right;
        // bottom minus top is always getHeight() minus 8 dp, so box height follows the view height
        // rather than charWidth.
        int bottom = getHeight() + startY - AppsFlyerHelper.dpToPx(8);
        for (int i = 0; i < maxLength; i++) {
            if (i == 0) {
                left = startX;
            } else {
                // Equals startX + i * (charWidth + spacing); the i == 0 branch yields the same
                // value.
                left = (i * spacing) + (i  * charWidth) + startX;
            }
            right = left + charWidth;

            Log.e("TAG","======"  +left+ "===="  +top+ "===="  +right+ "===="  +bottom);

            RectF rectF = new RectF(left, top, right, bottom);

            // The outline here uses whatever color strokePaint last held; the next loop draws
            // every outline again in its final color.
            canvas.drawRoundRect(rectF,10,10,fillPaint);
            canvas.drawRoundRect(rectF,10,10,strokePaint);
        }

        // draw borders, highlighting the next input position

        int valueLength = getText().length();

        top = startY;
        bottom = getHeight() + startY - AppsFlyerHelper.dpToPx(8);

        for (int i = 0; i < maxLength; i++) {

            // The box whose index equals the typed length is highlighted; once all boxes are
            // filled no index matches and none is.
            strokePaint.setColor(i == valueLength ? focusedStrokeColor : strokeColor);

            if (i == 0) {
                left = startX;
            } else {
                left = (  i  * spacing ) + (i * charWidth ) + startX;
            }
            right = left + charWidth;
            canvas.drawRoundRect(new RectF(left, top, right, bottom),10,10,strokePaint);
        }

        // draw text
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float top_ = metrics.top;
        float bottom_ = metrics.bottom;
        // metrics.top is negative and bottom positive, so with top -30 and bottom 8 the baseline
        // sits 15 - 4 = 11 px below the middle, centering the glyphs.
        int baseline = (int) (getHeight() / 2  - top_/2 - bottom_/2);

        for (int i = 0; i < valueLength; i++) {
            if (i == 0) {
                left = startX;
            } else {
                left = (i * charWidth) + (i * spacing) + startX;
            }
            if (!masked) {
                
                canvas.drawText(
                        String.valueOf(getText().charAt(i)),
                        left + charWidth / 2.0F,
                        baseline,
                        textPaint
                );
            } else { 
                // Circles are centered on the view's middle height, not on the text baseline.
                if (maskWithCircle) {
                    canvas.drawCircle(
                            left + charWidth / 2.0F,
                            getHeight() / 2.0F,
                            circleRadius,
                            textPaint
                    );
                } else {
                    canvas.drawText(
                            "*",
                            left + charWidth / 2.0F,
                            baseline,
                            textPaint
                    );
                }
            }
        }

        if (maxLength == valueLength  && inputCompleteListener != null) {
            inputCompleteListener.onComplete(getText().toString());
        }
        if (valueLength == 0  && inputCompleteListener != null) {
            inputCompleteListener.onClear();
        }
    }


    public void setInputCompleteListener(InputCompleteListener listener) {
        inputCompleteListener = listener;
    }
    
    /**
     * onComplete receives the full text and onClear runs when the text is empty; both are invoked
     * from onDraw on the UI thread.
     */
    public interface InputCompleteListener {
        void onComplete(String content);
        void onClear();
    }
}
