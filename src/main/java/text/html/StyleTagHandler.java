/*
 * Turns a tag's inline style attribute into Android text spans in three steps. onOpenTag reads
 * color, font-size, background-color and font-weight, drops a zero-length marker object for each
 * usable value at the end of the output, and pushes an offset on startStack. onCloseTag pops that
 * offset, finds each marker kind from there to the end, removes it, and queues the real span in
 * pendingSpans. flushSpans then applies everything queued, so calls must come as open, matching
 * close, then flush.
 */
package text.html;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * 样式处理器
 */
public final class StyleTagHandler extends TagHandler {

    /**
     * Each push marks where a styled tag's content begins, or -1 for a tag without style;
     * onCloseTag pops one entry per close, so opens and closes are expected to nest and balance.
     */
    public final Stack<Integer> startStack = new Stack<>();
    /**
     * Filled by replaceSpan and drained by flushSpans; entries stay here between a tag's close and
     * the flush.
     */
    public final Stack<SpanRecord> pendingSpans = new Stack<>();

    /**
     * 从样式字符串中获取样式值
     */
    public static String getStyleValue(String style, String key) {
        // The style is trimmed and lowercased before splitting, so keys must be lowercase to
        // match, e.g. "Color: Red; font-size:12px" yields "red" for "color" and "12px" for
        // "font-size".
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        String[] declarations;
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        declarations = style.trim().toLowerCase().split(";");
        for (String declaration : declarations) {
            declaration=declaration.trim();
            // This is a prefix test, so a declaration whose name merely starts with the key also
            // matches; the first match in order wins.
            if (declaration.indexOf(key) == 0) {
                String[] ret = declaration.split(":");
                // A declaration with no colon, or with a value holding another colon, does not
                // split into exactly two parts and is skipped.
                if (ret.length == 2) {
                    return ret[1].trim();
                }
            }
        }
        return null;
    }


    @Override
    public final void onOpenTag(Editable output, Attributes attributes) {
        String style = attributes.getValue("", "style");
        if (TextUtils.isEmpty(style)) {
            // Even unstyled tags push an entry so every close has one to pop.
            startStack.push(-1);
            return;
        }
        String color = getStyleValue(style, "color");
        String fontSize = getStyleValue(style, "font-size");
        String backgroundColor = getStyleValue(style, "background-color");
        String fontWeight = getStyleValue(style, "font-weight");
        int fontSizePx = -1;
        if (!TextUtils.isEmpty(fontSize)) {
            fontSize = fontSize.toLowerCase();
            //must be digits
            if (fontSize.endsWith("px") && TextUtils.isDigitsOnly(fontSize.substring(0, fontSize.indexOf("px")))) {
                fontSizePx = (int) Float.parseFloat(fontSize.substring(0, fontSize.indexOf("px")));
            } else if (TextUtils.isDigitsOnly(fontSize)) {
                fontSizePx = (int) Float.parseFloat(fontSize);
            }
        }

        boolean needPush = false;
        if (fontSizePx != -1) {
            needPush = true;
            Object holder = new AbsoluteSizeHolder(fontSizePx);
            int where = output.length();
            // A zero-length SPAN_MARK_MARK marker stays at this offset while the tag's content is
            // appended after it, so getSpanStart later returns where the content began.
            output.setSpan(holder, where, where, Spanned.SPAN_MARK_MARK);
        }

        // null means "unset", so any parsed color, opaque white included, is applied.
        Integer foregroundColor = null;
        if (!TextUtils.isEmpty(color)) {
            try {
                foregroundColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                //invalid color ,ignore
            }
        }
        if (foregroundColor != null) {
            needPush = true;
            Object holder = new ForegroundColorHolder(foregroundColor);
            int where = output.length();
            output.setSpan(holder, where, where, Spanned.SPAN_MARK_MARK);
        }
        int bgColor = -1;
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                bgColor = Color.parseColor(backgroundColor);
            } catch (IllegalArgumentException ignore) {
                //ignore
            }
        }
        // A background value that fails to parse keeps the sentinel and places no marker.
        if (bgColor != -1) {
            needPush = true;
            Object holder = new BackgroundColorHolder(bgColor);
            int where = output.length();
            output.setSpan(holder, where, where, Spanned.SPAN_MARK_MARK);
        }
        // The value is already lowercased, so only the keyword "bold" counts; numeric weights such
        // as 700 are ignored.
        if (fontWeight != null && fontWeight.toLowerCase().equals("bold")) {
            needPush = true;
            Object holder = new BoldMarker();
            int where = output.length();
            output.setSpan(holder, where, where, Spanned.SPAN_MARK_MARK);
        }
        // The start index is pushed only when at least one marker was placed; otherwise -1 is
        // pushed so the matching close pops its own entry and does nothing.
        startStack.push(needPush ? output.length() : -1);
    }

    @Override
    public final void onCloseTag(Editable output) {
        int start = 0;
        // With an empty stack, start stays 0 and the whole text is searched for markers.
        if (!startStack.isEmpty()) {
            Integer ret = startStack.pop();
            if (ret != null && ret == -1) {
                return;
            }
            start = ret == null ? 0 : ret;
        }
        // Nested tags that closed earlier have already removed their markers, so the last marker
        // of each kind in this range is the one this tag placed.
        AbsoluteSizeHolder absoluteSizeHolder = getLastSpan(start, output, AbsoluteSizeHolder.class);
        if (absoluteSizeHolder != null) {
            // The true flag makes the size device-independent pixels, so "12px" becomes 12dp.
            replaceSpan(output, absoluteSizeHolder, new AbsoluteSizeSpan(absoluteSizeHolder.size, true));
        }

        ForegroundColorHolder foregroundColorHolder = getLastSpan(start, output, ForegroundColorHolder.class);
        if (foregroundColorHolder != null) {
            replaceSpan(output, foregroundColorHolder, new ForegroundColorSpan(foregroundColorHolder.color));
        }

        BackgroundColorHolder backgroundColorHolder = getLastSpan(start, output, BackgroundColorHolder.class);
        if (backgroundColorHolder != null) {
            replaceSpan(output, backgroundColorHolder, new BackgroundColorSpan(backgroundColorHolder.color));
        }

        BoldMarker boldMarker = getLastSpan(start, output, BoldMarker.class);
        if (boldMarker != null) {
            replaceSpan(output, boldMarker, new FakeBoldSpan());
        }

    }


    @Override
    public final void flushSpans(Editable output) {
        // Popping applies the most recently queued span first, i.e. outer tags before the inner
        // ones that closed earlier.
        while (!pendingSpans.empty()) {
            SpanRecord record = pendingSpans.pop();
            if (record == null) {
                continue;
            }
            // Exclusive-exclusive flags keep text inserted later at either edge outside the span.
            output.setSpan(record.span, record.start, record.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public final void replaceSpan(Editable output, Object oldStyle, Object... newSpans) {
        // The new span runs from the marker to the current end, e.g. marker at 5 and length 12
        // gives 5..12; an empty tag gives start equal to end and queues nothing.
        int start = output.getSpanStart(oldStyle);
        output.removeSpan(oldStyle);
        int end = output.length();
        if (start != end) {
            for (Object span : newSpans) {
                pendingSpans.push(new SpanRecord(start, end, span));
            }
        }
    }


    /**
     * Holds the parsed size only between open and close; it is removed from the text when
     * replaced.
     */
    public static final class AbsoluteSizeHolder {
        public final int size;

        public AbsoluteSizeHolder(int size) {
            this.size = size;
        }
    }

    public static final class ForegroundColorHolder {
        public final int color;

        public ForegroundColorHolder(int color) {
            this.color = color;
        }
    }

    public static final class BackgroundColorHolder {
        public final int color;

        public BackgroundColorHolder(int color) {
            this.color = color;
        }
    }

    /**
     * Carries no data; its presence alone requests bold.
     */
    public static final class BoldMarker {

    }

    /**
     * 通过加粗笔触来显示粗体
     */
    public static final class FakeBoldSpan extends StyleSpan {

        public FakeBoldSpan() {
            super(Typeface.BOLD);
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            // Replaces the bold typeface change with a one-pixel stroke drawn together with the
            // fill, thickening glyphs of any font.
            ds.setStrokeWidth(1);
            ds.setStyle(Paint.Style.FILL_AND_STROKE);
        }
    }

    /**
     * Start and end are fixed at close time and applied unchanged when flushed.
     */
    public static final class SpanRecord {
        public final Object span;
        public final int start;
        public final int end;

        public SpanRecord(int start, int end, Object span) {
            this.span = span;
            this.start = start;
            this.end = end;
        }
    }

}
