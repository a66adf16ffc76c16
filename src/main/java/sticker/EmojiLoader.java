/*
 * Turns text into a spannable where each substring matching EmojiStore.pattern is drawn as an
 * image from EmojiStore.loadDrawable, then puts it in the view. Matches with no drawable stay as
 * plain text. For a TextView the text color is set to white.
 */
package sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiLoader {
    public static final int sFlags;

    static {
        sFlags = 0;
        Pattern.compile("<a.*?>.*?</a>");
    }

    public static final void loadEmoji(Context context, TextView textView, String path) {
        // Null or empty input becomes an empty string, so the matcher finds nothing and the view
        // is set to empty text.
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        SpannableString spannableString = new SpannableString(path);
        Matcher matcher = EmojiStore.pattern.matcher(path);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String key = path.substring(start, end);
            Drawable loadDrawable = EmojiStore.loadDrawable(context, key);
            if (loadDrawable != null) {
                // Images are shown at 60% of intrinsic size; a 100 by 80 drawable gets bounds 60
                // by 48, with fractions truncated by the int cast.
                loadDrawable.setBounds(0, 0, (int) (((float) loadDrawable.getIntrinsicWidth()) * 0.6f), (int) (((float) loadDrawable.getIntrinsicHeight()) * 0.6f));
            }
            if (loadDrawable != null) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and alignment 0 is
                // ImageSpan.ALIGN_BOTTOM; the span covers exactly the matched key.
                spannableString.setSpan(new ImageSpan(loadDrawable, 0), start, end, 33);
            }
        }
        if (textView instanceof TextView) {
            textView.setText(spannableString);
            String textColor = "";
            if (!TextUtils.isEmpty(textColor)) {
                textView.setTextColor(Color.parseColor(textColor));
            } else {
                textView.setTextColor(Color.parseColor("#ffffff"));
            }
        } else if (textView instanceof EditText) {
            ((EditText) textView).setText(spannableString);
        }
    }
}
