/*
 * Comparator that sorts NIM recent contacts by their tag value.
 */
package app.ui.callback;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders recent contacts by tag, highest first.
public final class RecentContactComparator<T> implements Comparator<RecentContact> {

    @Override
    public int compare(RecentContact o1, RecentContact o2) {
        // Passing o2 first reverses the natural order, so a contact tagged 5 sorts before one
        // tagged 2.
        return ComparisonsKt.compareValues(o2.getTag(), o1.getTag());
    }
}
