/*
 * Holds typed references to the views of fragment_live_channel. Unlike the labeled-block bindings,
 * bind here just calls the private constructor, which fetches each view through need in field
 * order. The first missing id throws from inside the constructor, so no partial binding escapes.
 * inflate builds the layout and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.R;

/**
 * View binding of fragment_live_channel, the live room's channel page (LiveChannelFragment).
 */
public final class LiveChannelBinding {
    /**
     * Root returned by getRoot; bind casts to RelativeLayout, so a different root type throws
     * ClassCastException before any lookup.
     */
    @NonNull private final RelativeLayout rootView;

    /**
     * Every field below is final and set once in the constructor from need, in declaration order.
     */
    @NonNull public final FrameLayout videoLayout;
    @NonNull public final ImageView backgroundImage;
    @NonNull public final ImageView anchorAvatar;
    @NonNull public final TextView anchorName;
    @NonNull public final TextView switchText;
    @NonNull public final TextView minText;
    @NonNull public final TextView closeText;
    @NonNull public final TextView tipView;
    @NonNull public final LinearLayout tipLayout;
    @NonNull public final TextView tipClose;
    @NonNull public final TextView entranceText;
    @NonNull public final TextView giftText;
    @NonNull public final ImageView recommendImage;
    @NonNull public final TextView chatView;
    @NonNull public final TextView countdownView;
    @NonNull public final TextView renewText;
    @NonNull public final RecyclerView msgRecycler;
    @NonNull public final TextView unreadView;
    @NonNull public final TextView inputText;
    @NonNull public final Button barrageButton;
    @NonNull public final ImageView barrageIcon;
    @NonNull public final TextView starText;
    @NonNull public final TextView giftButton;
    @NonNull public final ImageView muteButton;
    @NonNull public final ImageView speakerButton;
    @NonNull public final ImageView magicIcon;
    @NonNull public final TextView moreText;

    /**
     * Private, so bind and inflate are the only ways to build a binding.
     */
    private LiveChannelBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
        // need's return type is inferred from each field, so a view of the wrong class throws
        // ClassCastException at the assignment, not inside need.
        this.videoLayout = need(rootView, R.id.channel_video_layout);
        this.backgroundImage = need(rootView, R.id.channel_background);
        this.anchorAvatar = need(rootView, R.id.channel_anchor_avatar);
        this.anchorName = need(rootView, R.id.channel_anchor_name);
        this.switchText = need(rootView, R.id.channel_switch);
        this.minText = need(rootView, R.id.channel_min);
        this.closeText = need(rootView, R.id.channel_close);
        this.tipView = need(rootView, R.id.channel_tip_view);
        this.tipLayout = need(rootView, R.id.channel_tip_layout);
        this.tipClose = need(rootView, R.id.channel_tip_close);
        this.entranceText = need(rootView, R.id.channel_entrance);
        this.giftText = need(rootView, R.id.channel_gift_text);
        this.recommendImage = need(rootView, R.id.channel_recommend);
        this.chatView = need(rootView, R.id.channel_chat_view);
        this.countdownView = need(rootView, R.id.channel_countdown);
        this.renewText = need(rootView, R.id.channel_renew);
        this.msgRecycler = need(rootView, R.id.channel_msg_recycler);
        this.unreadView = need(rootView, R.id.channel_unread);
        this.inputText = need(rootView, R.id.channel_input);
        // barrageButton is a Button while the other controls here are TextView or ImageView, so
        // the view under channel_barrage must be a Button or a subclass.
        this.barrageButton = need(rootView, R.id.channel_barrage);
        this.barrageIcon = need(rootView, R.id.channel_barrage_icon);
        this.starText = need(rootView, R.id.channel_star);
        this.giftButton = need(rootView, R.id.channel_gift);
        this.muteButton = need(rootView, R.id.channel_mute);
        this.speakerButton = need(rootView, R.id.channel_speaker);
        this.magicIcon = need(rootView, R.id.channel_magic);
        this.moreText = need(rootView, R.id.channel_more);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches; parent supplies layout params and addView attaches when
        // requested.
        View root = inflater.inflate(R.layout.fragment_live_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveChannelBinding bind(@NonNull View rootView) {
        // All lookups happen in the constructor, so this either returns a full binding or throws.
        return new LiveChannelBinding((RelativeLayout) rootView);
    }

    /**
     * Looks up one view by id; a missing one is reported by its resource name.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T need(View rootView, int id) {
        // findViewById searches the whole tree under rootView, so ids may sit at any depth.
        View view = rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast is unchecked because it is erased; the real type check happens where the caller
        // assigns the result.
        return (T) view;
    }
}
