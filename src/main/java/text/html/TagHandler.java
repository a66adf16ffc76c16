/*
 * Base for per-tag handlers: opening places marker spans, closing swaps them for real spans, and
 * flushSpans applies what was stored; getLastSpan is the shared marker lookup.
 */
package text.html;

import android.text.Editable;

import org.xml.sax.Attributes;

/**
 * 不同类型的标签由不同的处理类处理，自定义标签时必须继承该类并实现相应的方法
 * <p></p>
 * 标签开始时可以先在文本末尾放置一个自定义的标记Span，标签结束时再将其替换为实际的Span，
 * 并在{@link #flushSpans(Editable)}中统一设置到文本上
 */
public abstract class TagHandler {
    /**
     * 当前标签开始时调用该方法
     */
    public abstract void onOpenTag(Editable output, Attributes attributes);

    /**
     * 当前标签结束时调用该方法
     */
    public abstract void onCloseTag(Editable output);

    /**
     * 将暂存的Span设置到文本上
     */
    public abstract void flushSpans(Editable output);

    /**
     * 返回从tagStart到文本末尾之间最后一个指定类型的Span，没有则返回null
     */
    public static <T> T getLastSpan(int tagStart, Editable output, Class<T> kind) {
        final T[] spans = output.getSpans(tagStart, output.length(), kind);
        // No span of that kind in the range gives null; otherwise the array's final element is
        // returned.
        if (spans.length == 0) {
            return null;
        }
        return spans[spans.length - 1];
    }
}
