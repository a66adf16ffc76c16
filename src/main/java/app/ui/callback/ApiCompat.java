/*
 * Groups thin static wrappers, each making one Android framework call, with fixed arguments filled
 * in where the call needs them.
 */
package app.ui.callback;

import android.app.Activity;
import android.app.Notification;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;
import android.view.DragEvent;
import android.widget.RemoteViews;

import java.util.Locale;

/**
 * 工具方法集合
 */
public final class ApiCompat
{
    public static void noOp()
    {
    }

    public static LocaleList createLocaleList(Locale[] list)
    {
        return new LocaleList(list);
    }

    public static boolean isSameLocaleList(Object o, LocaleList list)
    {
        // Equality is decided by LocaleList.equals on the given list, so a null list throws, while
        // a null or non-LocaleList object just gives false.
        return list.equals(o);
    }

    public static Spanned fromHtmlText(String html) {
        // Compact mode separates block-level elements with single line breaks instead of blank
        // lines.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
    }

    public static void requestDragPermissions(Activity obj, DragEvent dragEvent)
    {
        obj.requestDragAndDropPermissions(dragEvent);
    }

    public static void setCustomContentView(Notification.Builder builder, RemoteViews remoteViews)
    {
        builder.setCustomContentView(remoteViews);
    }

    public static void fetchTimestamp(AudioRecord audioRecord, AudioTimestamp timestamp)
    {
        // Timebase 0 is AudioTimestamp.TIMEBASE_MONOTONIC. The result is written into the supplied
        // timestamp object, and the returned status is not checked here.
        audioRecord.getTimestamp(timestamp, 0);
    }

    /**
     * Arguments are the text, a timestamp in milliseconds and the sender, in the order the
     * framework constructor takes them.
     */
    public static Notification.MessagingStyle.Message newMessagingMessage(CharSequence charSequence, long j, CharSequence charSequence2)
    {
        return new Notification.MessagingStyle.Message(charSequence, j, charSequence2);
    }

}
