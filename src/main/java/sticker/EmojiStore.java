/*
 * At class load, builds the list of emoji for code points U+1F600..U+1F64F and one regex matching
 * any of them. loadDrawable renders a listed emoji as text onto a square bitmap for use as an
 * image.
 */
package sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The emoji of the emoji panel: the Unicode faces U+1F600 to U+1F64F. Their code is the emoji
 * itself, so text keeps them as they are; loadDrawable draws one as an image for an ImageSpan.
 */
public final class EmojiStore {
    /**
     * Filled in code-point order by the static block below.
     */
    public static final List<EmojiEntry> entries = new ArrayList<>();
    public static final Pattern pattern;

    static {
        StringBuilder regex = new StringBuilder();
        // This is 0x50, or 80, code points. Each lies outside the BMP, so toChars gives a
        // surrogate pair and code is a two-char string.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            String code = new String(Character.toChars(codePoint));
            entries.add(new EmojiEntry(code));
            if (regex.length() > 0) regex.append('|');
            // quote keeps each code literal. Joining with | makes the pattern match any one emoji.
            regex.append(Pattern.quote(code));
        }
        pattern = Pattern.compile(regex.toString());
    }

    private EmojiStore() {
    }

    /** The emoji drawn at 32 dp, or null when the code is not one of the panel's. */
    public static BitmapDrawable loadDrawable(Context context, String code) {
        // A linear scan over the 80 entries. Anything unlisted returns null before a bitmap is
        // made.
        boolean known = false;
        for (EmojiEntry entry : entries) {
            if (entry.code.equals(code)) {
                known = true;
                break;
            }
        }
        if (!known) return null;
        Resources resources = context.getResources();
        // 32 dp is 96 px square at density 3, and the text size is 0.8 of that, 76.8 px.
        int size = (int) (32 * resources.getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        Canvas canvas = new Canvas(bitmap);
        // ascent is negative, so subtracting half of (descent + ascent) lowers the baseline. This
        // puts the glyph's middle at the bitmap's centre: with ascent -60 and descent 15, a centre
        // of 48 gives a baseline of 70.5.
        canvas.drawText(code, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        return new BitmapDrawable(resources, bitmap);
    }

    public static final class EmojiEntry {
        public final String code;

        public EmojiEntry(String code) {
            this.code = code;
        }
    }
}
