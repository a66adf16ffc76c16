/*
 * Draws numStars star images in a row and, unless set as an indicator, turns horizontal touches
 * into a whole-number rating. The constructor reads spacing, an optional fixed star size, the star
 * type and the starting rating from attributes, then loadStarBitmaps picks images by starType.
 * onMeasure computes totalWidth, which onTouchEvent later divides by to map a touch x to a rating.
 * onDraw uses one filled image for the whole bar, chosen from the rating, and splits the star that
 * holds a fractional rating into a filled part and a blank part.
 */
package com.alroza.milsay.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.helper.ExternalDirHolder;

import com.alroza.milsay.R;

import java.math.BigDecimal;

public class ColoredRatingBar extends View {

    /**
     * Three filled-star images; getRatedStar chooses among them by the current rating.
     */
    public Bitmap[] starBitmaps;
    public Bitmap blankStar;
    public int numStars = 5;
    /**
     * Capped at numStars by setRating and by touch, but not floored; a negative value stays stored
     * until getRating resets it to 0.
     */
    public float rating = 0.0F;
    public int starType = 1;
    public int starSpacing = 0;
    /**
     * Extra width per star that only onMeasure adds; drawing positions ignore it.
     */
    public int paddingOffset;
    /**
     * When starWidth and starHeight are both positive, stars are scaled to starWidth; otherwise
     * they are drawn at the bitmap's own size.
     */
    public final int starWidth;
    public final int starHeight;
    public boolean indicatorOnly;
    /**
     * Unrounded touch rating, clamped to the range 0 to numStars before it is rounded up into
     * rating.
     */
    public float touchRating;
    public int type;
    /**
     * Set only in onMeasure; touch handling divides by it, so it must be measured before touches
     * are mapped.
     */
    public int totalWidth;
    public ColoredRatingBar.RatingBarChangeListener ratingChangeListener;

    public ColoredRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.coloredRatingBarStyle);
        // The numeric indexes are positions in the styleable array. The rating defaults to -1 when
        // the attribute is absent, which getRating reports as 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.thirteenAttrs, R.attr.coloredRatingBarStyle, 0);
        boolean isIndicator = a.getBoolean(4, false);
        float rating = a.getFloat(8, -1.0F);
        int type = a.getInt(12, 0);
        this.starType = a.getInt(10, 0);
        this.starSpacing = a.getDimensionPixelSize(7, 0);
        a.getBoolean(5, false);
        this.paddingOffset = a.getDimensionPixelOffset(6, 0);
        this.starWidth = a.getDimensionPixelOffset(11, 0);
        this.starHeight = a.getDimensionPixelOffset(9, 0);
        a.recycle();
        // setRating runs while numStars still holds its default of 5, so an attribute rating above
        // 5 is capped at 5. No listener is notified because none can be set yet.
        this.setStarType(this.starType);
        this.setIndicator(isIndicator);
        this.setRating(rating);
        this.setType(type);
        // Bitmaps are loaded last because loadStarBitmaps branches on the starType assigned above.
        this.loadStarBitmaps();
    }

    /**
     * Reconciles the desired size with the parent's spec. In the first mode the spec size wins
     * outright. In the second mode the smaller value is used, and a flag bit is ORed in when the
     * desired size had to shrink. Any other mode returns the desired size. Example: desired 232
     * with spec size 150 in the second mode gives 150 plus the flag bit; with spec size 300 it
     * gives 232.
     */
    public static int resolveMeasureSpec(int size, int measureSpec) {
        int result1 = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result;
        switch (specMode) {
            case 1073741824:
                result = specSize;
                break;
            case -2147483648:
                if (specSize < size) {
                    result = 16777216 | specSize;
                } else {
                    result = size;
                }
                break;
            default:
                result = size;
        }

        return result1 | result;
    }

    private Bitmap getRatedStar() {
        // Below 1 the blank image is used. From 1 to 1.6 slot 0 is used, above 1.6 up to 3.2 slot
        // 1, and above 3.2 slot 2. For example, 2.5 picks slot 1. The choice depends on the whole
        // rating, not on a star's index.
        if (this.rating < 1.0F) {
            return this.blankStar;
        } else {
            return this.rating > 1.6F
                    ? (this.rating > 3.2F ? this.starBitmaps[2] : this.starBitmaps[1])
                    : this.starBitmaps[0];
        }
    }

    public final void loadStarBitmaps() {
        Resources res = this.getResources();
        // starType 0 selects one drawable resource; every other value selects the other.
        if (this.starType == 0) {
            this.starBitmaps = new Bitmap[]{
                    BitmapFactory.decodeResource(res, 2131231596),
                    BitmapFactory.decodeResource(res, 2131231596),
                    BitmapFactory.decodeResource(res, 2131231596)};
        } else {
            this.starBitmaps = new Bitmap[]{BitmapFactory.decodeResource(res, 2131231595),
                    BitmapFactory.decodeResource(res, 2131231595),
                    BitmapFactory.decodeResource(res, 2131231595)};
        }

        this.blankStar = BitmapFactory.decodeResource(res, 2131231594);
    }

    public float getRating() {
        // Clamps a negative rating, such as the -1 attribute default, to 0 and stores that value
        // back.
        if (this.rating < 0.0F) {
            this.rating = 0.0F;
        }

        return this.rating;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.getContext();
        this.loadStarBitmaps();

        // Star i starts at x = (star width + starSpacing) * i. Star 0 always draws the rated
        // image, which is blank when the rating is below 1. Star i is fully filled when i + 1 <
        // rating, blank when rating - i is at most 0 or above 1, and otherwise split. For rating
        // 2.5: stars 0 and 1 are filled, star 2 is half filled and stars 3 and 4 are blank. For
        // rating exactly 2, star 1 reaches the split branch with diff 1, so it is drawn fully
        // filled with no blank part.
        for (int i = 0; i < this.numStars; ++i) {
            int padding = this.starSpacing;
            // Both images are scaled uniformly so their width equals starWidth; each height
            // follows its bitmap's aspect ratio.
            if (this.starWidth > 0 && this.starHeight > 0) {
                float diff = this.rating - (float) i;
                Bitmap ratedStar = this.getRatedStar();
                Matrix matrix2 = new Matrix();
                Float scaleWidth = new Float(this.starWidth);
                float ratedScale = scaleWidth / new Float(ratedStar.getWidth());
                float blankScale = scaleWidth / new Float(this.blankStar.getWidth());
                matrix2.postScale(blankScale, blankScale);
                Matrix matrix = new Matrix();
                matrix.postScale(ratedScale, ratedScale);
                Bitmap scaledRated = Bitmap.createBitmap(ratedStar, 0, 0, ratedStar.getWidth(), ratedStar.getHeight(), matrix,
                        true);
                Bitmap blankScaled = Bitmap.createBitmap(this.blankStar, 0, 0, this.blankStar.getWidth(),
                        this.blankStar.getHeight(), matrix2, true);
                if (i == 0) {
                    canvas.drawBitmap(scaledRated, (float) (this.starWidth * i), (float) 0, null);
                } else if ((float) (i + 1) < this.rating) {
                    canvas.drawBitmap(scaledRated, (float) ((this.starWidth + padding) * i), (float) 0, null);
                } else if (diff <= 0.0F || diff > 1.0F) {
                    canvas.drawBitmap(blankScaled, (float) ((this.starWidth + padding) * i), (float) 0, null);
                } else {
                    int height1 = this.starHeight;
                    // For starWidth 40 and diff 0.4, filledWidth is 16 and the remaining 24 pixels
                    // come from the blank star.
                    int filledWidth = (int) (scaleWidth.floatValue() * diff);
                    int blankWidth = this.starWidth - filledWidth;
                    if (filledWidth > 0) {
                        // Math.min keeps the crop inside the scaled bitmap, whose rounded width
                        // can differ slightly from starWidth.
                        Bitmap bitmap1 = Bitmap.createBitmap(scaledRated, 0, 0, Math.min(filledWidth, scaledRated.getWidth()), scaledRated.getHeight());
                        canvas.drawBitmap(bitmap1, (float) ((this.starWidth + padding) * i), (float) 0, null);
                    }

                    if (blankWidth > 0) {
                        // The blank crop starts where the filled part ends. The start is held at
                        // least one pixel inside the bitmap, and the width and height are trimmed
                        // so the crop never runs past its edges.
                        Bitmap blankPart = Bitmap.createBitmap(blankScaled, Math.min(filledWidth, blankScaled.getWidth() - 1), 0,
                                Math.min(blankWidth, blankScaled.getWidth() - Math.min(filledWidth, blankScaled.getWidth() - 1)),
                                Math.min(height1, blankScaled.getHeight()));
                        canvas.drawBitmap(blankPart, (float) ((this.starWidth + padding) * i + filledWidth), (float) 0, null);
                    }
                }
            } else {
                // Uses the same branch selection as the scaled path, but positions use the native
                // bitmap width.
                float diff = this.rating - (float) i;
                Bitmap ratedStar = this.getRatedStar();
                if (i == 0) {
                    canvas.drawBitmap(ratedStar, (float) (ratedStar.getWidth() * i), (float) 0, null);
                } else if ((float) (i + 1) < this.rating) {
                    canvas.drawBitmap(ratedStar, (float) ((ratedStar.getWidth() + padding) * i), (float) 0, null);
                } else if (diff <= 0.0F || diff > 1.0F) {
                    canvas.drawBitmap(this.blankStar, (float) ((this.blankStar.getWidth() + padding) * i), (float) 0,
                            null);
                } else {
                    int width = ratedStar.getWidth();
                    int height = ratedStar.getHeight();
                    // Example: width 60 and diff 0.5 give 30 filled pixels drawn at (60 + spacing)
                    // * i, followed by 30 blank pixels starting 30 further right.
                    int filledWidth = (int) (ratedStar.getWidth() * diff);
                    int blankWidth = width - filledWidth;
                    if (filledWidth > 0) {
                        Bitmap bitmap = Bitmap.createBitmap(ratedStar, 0, 0, filledWidth, height);
                        canvas.drawBitmap(bitmap, (float) ((width + padding) * i), (float) 0, null);
                    }

                    if (blankWidth > 0) {
                        // The blank image must be at least as large as the rated image here, since
                        // createBitmap throws when the crop exceeds the source bounds.
                        Bitmap blankPart = Bitmap.createBitmap(this.blankStar, filledWidth, 0, blankWidth, height);
                        canvas.drawBitmap(blankPart, (float) ((width + padding) * i + filledWidth), (float) 0, null);
                    }
                }
            }
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until the blank star is loaded, the dimensions from super.onMeasure are kept.
        if (this.blankStar != null) {
            int padding = this.starSpacing;
            if (this.starWidth > 0) {
                if (this.paddingOffset > 0) {
                    // Example: starWidth 40, spacing 8, paddingOffset 0 and 5 stars give 8 * 4 +
                    // 40 * 5 = 232.
                    this.totalWidth = padding * 4 + (this.starWidth + this.paddingOffset) * this.numStars;
                } else {
                    this.totalWidth = padding * 4 + this.starWidth * this.numStars;
                }
            } else if (this.paddingOffset > 0) {
                this.totalWidth = padding * 4
                        + (this.blankStar.getWidth() + this.paddingOffset) * this.numStars;
            } else {
                this.totalWidth = padding * 4 + this.blankStar.getWidth() * this.numStars;
            }

            int height;
            if (this.starHeight > 0) {
                height = this.starHeight;
            } else {
                height = this.blankStar.getHeight();
            }

            int measuredWidth = resolveMeasureSpec(this.totalWidth, widthMeasureSpec);
            int measuredHeight = resolveMeasureSpec(height, heightMeasureSpec);
            this.setMeasuredDimension(measuredWidth, measuredHeight);
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // An indicator returns false so touches pass on. Otherwise every action returns true,
        // including down, so the view keeps receiving the later move and up events.
        if (this.indicatorOnly) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    float touchPositionX = event.getX();
                    // Example: totalWidth 232, 5 stars and x 100 give about 2.16, which rounds up
                    // to a rating of 3. Touches at or left of 0 give 0.
                    float ratingNumFloat = touchPositionX / (float) this.totalWidth;
                    this.touchRating = Math.min(Math.max((float) this.numStars * ratingNumFloat, 0.0F),
                            (float) this.numStars);
                    BigDecimal e = new BigDecimal(Math.ceil(this.touchRating));
                    float touchRatingCeil = (float) e.intValue();
                    // The listener fires only when the rounded value changes, so moving within one
                    // star does not repeat callbacks.
                    if (touchRatingCeil != this.rating) {
                        this.rating = touchRatingCeil > (float) this.numStars
                                ? (float) this.numStars
                                : touchRatingCeil;
                        this.invalidate();
                        if (this.ratingChangeListener != null) {
                            this.ratingChangeListener.onRatingChanged(this.getRating());
                        }
                    }
                    break;
            }

            return true;
        }
    }

    public void setNumStars(int num) {
        this.numStars = num;
        this.invalidate();
    }

    public void setRating(float rating) {
        // Values above numStars are capped. The listener is notified on every call, even when the
        // value is unchanged.
        if (rating > (float) this.numStars) {
            this.rating = (float) this.numStars;
        } else {
            this.rating = rating;
        }

        this.invalidate();
        if (this.ratingChangeListener != null) {
            this.ratingChangeListener.onRatingChanged(this.getRating());
        }

    }

    public int getNumStars() {
        return this.numStars;
    }

    public ColoredRatingBar.RatingBarChangeListener getOnRatingBarChangeListener() {
        return this.ratingChangeListener;
    }

    public int getType() {
        return this.type;
    }

    public int getmPaddingOffet() {
        return this.paddingOffset;
    }

    public void setIndicator(boolean isIndicator) {
        this.indicatorOnly = isIndicator;
    }

    public void setOnRatingBarChangeListener(ColoredRatingBar.RatingBarChangeListener listener) {
        this.ratingChangeListener = listener;
    }

    public void setStarType(int starType) {
        this.starType = starType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmPaddingOffet(int mPaddingOffet) {
        this.paddingOffset = mPaddingOffet;
    }

    public interface RatingBarChangeListener {
        void onRatingChanged(float rating);
    }
}
