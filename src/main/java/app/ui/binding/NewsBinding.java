/*
 * Gives typed, final access to the views of the fragment_news layout, so callers do not need
 * repeated lookups. Either inflate overload inflates the layout, can add it to a parent, and
 * passes the root to bind. bind can also be called on a view inflated elsewhere. It resolves six
 * child ids in a fixed order and either builds the binding or throws a NullPointerException naming
 * the first id it could not find, so every field of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

/**
 * Holds the messages tab: the system news and private chat tabs, the private chat red dot, the notification hint and the page container.
 */
public final class NewsBinding {
    /**
     * The inflated root, reachable only through getRoot. rootLayout is looked up separately by id
     * and may be this same view, since findViewById also tests the view it is called on.
     */
    @NonNull private final FrameLayout rootView;

    @NonNull public final FrameLayout rootLayout;

    @NonNull public final TextView systemTab;

    @NonNull public final TextView chatTab;

    @NonNull public final View viewChatDot;

    @NonNull public final TextView notifyText;

    @NonNull public final FrameLayout contentLayout;

    public NewsBinding(@NonNull FrameLayout rootView,
        @NonNull FrameLayout rootLayout,
        @NonNull TextView systemTab,
        @NonNull TextView chatTab,
        @NonNull View viewChatDot,
        @NonNull TextView notifyText,
        @NonNull FrameLayout contentLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.systemTab = systemTab;
        this.chatTab = chatTab;
        this.viewChatDot = viewChatDot;
        this.notifyText = notifyText;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent with false lets the parent build LayoutParams from the root's layout
        // attributes without attaching it yet; the addView below does the attaching. When
        // attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.fragment_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static NewsBinding bind(@NonNull View rootView) {
        // Holds the id being tried, so a failed lookup leaves the block with id still naming that
        // view. If both chat_tab and notify_text are absent, the break fires at chat_tab, only
        // chat_tab is reported, and notify_text is never looked up.
        int id;
        missingId: {
            id = R.id.root_layout;
            FrameLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.system_tab;
            TextView systemTab = rootView.findViewById(id);
            if (systemTab == null) {
                break missingId;
            }

            id = R.id.chat_tab;
            TextView chatTab = rootView.findViewById(id);
            if (chatTab == null) {
                break missingId;
            }

            id = R.id.view_chat_dot;
            View viewChatDot = rootView.findViewById(id);
            if (viewChatDot == null) {
                break missingId;
            }

            id = R.id.notify_text;
            TextView notifyText = rootView.findViewById(id);
            if (notifyText == null) {
                break missingId;
            }

            id = R.id.content_layout;
            FrameLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast throws ClassCastException if
            // the bound root is not a FrameLayout.
            return new NewsBinding((FrameLayout) rootView, rootLayout, systemTab, chatTab, viewChatDot, notifyText, contentLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
