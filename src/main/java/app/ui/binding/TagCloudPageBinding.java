/*
 * Binds the root LinearLayout of R.layout.activity_dice_game to a nested profile header binding
 * and the page's other child views. inflate creates the layout and passes it to bind. bind finds
 * the header view and builds ProfileHeaderBinding from it, then looks up each remaining id in
 * constructor order. It throws a NullPointerException with the name of the first absent id.
 * Several fields are looked up under the same id and so refer to the same view object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.ui.widget.threeDTagCloud.TagCloudView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class TagCloudPageBinding {
    /**
     * The LinearLayout bind received, kept private and returned by getRoot.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView countText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * A nested binding built by ProfileHeaderBinding.bind from the view under header_binding; its
     * avatar, header layout and name text are reached through it.
     */
    @NonNull
    public final ProfileHeaderBinding headerBinding;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final ImageView likeImage;

    /**
     * Found under submit_button, the same id as submitButton, so both fields point to one view.
     */
    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final RecyclerView tagList;

    @NonNull
    public final TagCloudView tagCloud;

    /**
     * A Button under follow_button. drawButton is looked up under the same id as a TextView, which
     * Button extends, so both fields hold this one view.
     */
    @NonNull
    public final Button followButton;

    /**
     * A SeekBar under volume_bar. progressBar reads the same id as a ProgressBar, which SeekBar
     * extends, so both refer to one widget.
     */
    @NonNull
    public final SeekBar volumeBar;

    /**
     * contentInput, inputEdit and inputText are all found under input_text and so hold one
     * EditText; text set through any of them shows in all three.
     */
    @NonNull public final EditText contentInput;

    @NonNull public final TextView contentText;

    @NonNull public final TextView drawButton;

    @NonNull public final LinearLayout errorLayout;

    @NonNull public final LinearLayout gameLayout;

    @NonNull public final EditText inputEdit;

    /**
     * The only RelativeLayout here, found under input_layout.
     */
    @NonNull public final RelativeLayout inputLayout;

    /**
     * Declared as ImageView, so loading_view must hold an ImageView or a subclass.
     */
    @NonNull public final ImageView loadingView;

    @NonNull public final ProgressBar progressBar;

    @NonNull public final LinearLayout startLayout;

    @NonNull public final TextView submitButton;

    @NonNull public final TextView tipText;

    /**
     * The first eighteen parameters have positional names, and bind's call decides which field
     * each feeds: for example, textView becomes nameText, button becomes followButton and
     * textView3 becomes countText. The twelve named parameters after them map one to one onto
     * fields.
     */
    public TagCloudPageBinding(@NonNull LinearLayout linearLayout, @NonNull ProfileHeaderBinding profileHeaderBinding, @NonNull TextView textView, @NonNull Button button, @NonNull TextView textView2, @NonNull EditText editText, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull RecyclerView recyclerView, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull View view, @NonNull SeekBar seekBar, @NonNull LinearLayout linearLayout5, @NonNull TagCloudView tagCloudView, @NonNull TextView textView3,
        @NonNull EditText contentInput,
        @NonNull TextView contentText,
        @NonNull TextView drawButton,
        @NonNull LinearLayout errorLayout,
        @NonNull LinearLayout gameLayout,
        @NonNull EditText inputEdit,
        @NonNull RelativeLayout inputLayout,
        @NonNull ImageView loadingView,
        @NonNull ProgressBar progressBar,
        @NonNull LinearLayout startLayout,
        @NonNull TextView submitButton,
        @NonNull TextView tipText) {
        // Among the positional arguments five are LinearLayouts: the root, then actionLayout,
        // tabLayout, bottomLayout and footerLayout in that order, matched only by position.
        this.rootView = linearLayout;
        this.headerBinding = profileHeaderBinding;
        this.nameText = textView;
        this.followButton = button;
        this.infoText = textView2;
        this.inputText = editText;
        this.actionLayout = linearLayout2;
        this.coverImage = imageView;
        this.shareImage = imageView2;
        this.likeImage = imageView3;
        this.tagList = recyclerView;
        this.tabLayout = linearLayout3;
        this.bottomLayout = linearLayout4;
        this.dividerView = view;
        this.volumeBar = seekBar;
        this.footerLayout = linearLayout5;
        this.tagCloud = tagCloudView;
        this.countText = textView3;
        // bind looks several of these up under ids already used above, so some of these
        // assignments store views that an earlier field also holds.
        this.contentInput = contentInput;
        this.contentText = contentText;
        this.drawButton = drawButton;
        this.errorLayout = errorLayout;
        this.gameLayout = gameLayout;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.startLayout = startLayout;
        this.submitButton = submitButton;
        this.tipText = tipText;
    }

    /**
     * Returns the root LinearLayout; every child view was found under it, the header's views
     * through the nested binding.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TagCloudPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TagCloudPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own LinearLayout, not parent, so
        // bind casts the right view. Attaching is done by hand afterwards and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_dice_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static TagCloudPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The header include is checked first. If it is found, ProfileHeaderBinding.bind runs
            // on it before any other id here, so an id absent inside the header throws from that
            // nested bind before this method reaches submit_button.
            id = R.id.header_binding;
            View headerBindingView = rootView.findViewById(id);
            if (headerBindingView == null) {
                break missingId;
            }
            ProfileHeaderBinding headerBinding = ProfileHeaderBinding.bind(headerBindingView);

            // The page's own name text is its submit button; the header keeps the title.
            id = R.id.submit_button;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            // Typed as Button, so a plain TextView under follow_button would fail this cast with
            // ClassCastException, though it would satisfy the later TextView lookup for
            // drawButton.
            id = R.id.follow_button;
            Button followButton = rootView.findViewById(id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = rootView.findViewById(id);
            if (infoText == null) {
                break missingId;
            }

            // First of three lookups of input_text. The later two, for contentInput and inputEdit,
            // find the same EditText, so once this check passes they cannot fail.
            id = R.id.input_text;
            EditText inputText = rootView.findViewById(id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.action_layout;
            LinearLayout actionLayout = rootView.findViewById(id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.share_image;
            ImageView shareImage = rootView.findViewById(id);
            if (shareImage == null) {
                break missingId;
            }

            id = R.id.like_image;
            ImageView likeImage = rootView.findViewById(id);
            if (likeImage == null) {
                break missingId;
            }

            id = R.id.tag_list;
            RecyclerView tagList = rootView.findViewById(id);
            if (tagList == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            LinearLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            // volume_bar must hold a SeekBar; the later ProgressBar lookup of the same id then
            // succeeds because a SeekBar is a ProgressBar.
            id = R.id.volume_bar;
            SeekBar volumeBar = rootView.findViewById(id);
            if (volumeBar == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = rootView.findViewById(id);
            if (footerLayout == null) {
                break missingId;
            }

            // The assignment requires a TagCloudView or a subclass under tag_cloud.
            id = R.id.tag_cloud;
            TagCloudView tagCloud = rootView.findViewById(id);
            if (tagCloud == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            // One question input serves the watcher, the submit and the new ask.
            id = R.id.input_text;
            EditText contentInput = rootView.findViewById(id);
            if (contentInput == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            // Repeats the follow_button lookup with TextView as the target type. Since
            // followButton already passed, this check cannot be the one that fails.
            id = R.id.follow_button;
            TextView drawButton = rootView.findViewById(id);
            if (drawButton == null) {
                break missingId;
            }

            // error_layout, game_layout and start_layout are three more LinearLayouts, each looked
            // up by its own id.
            id = R.id.error_layout;
            LinearLayout errorLayout = rootView.findViewById(id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.game_layout;
            LinearLayout gameLayout = rootView.findViewById(id);
            if (gameLayout == null) {
                break missingId;
            }

            id = R.id.input_text;
            EditText inputEdit = rootView.findViewById(id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.input_layout;
            RelativeLayout inputLayout = rootView.findViewById(id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ImageView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            // The draw's progress runs on the bar whose maximum the page sets and that the stop hides.
            id = R.id.volume_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.start_layout;
            LinearLayout startLayout = rootView.findViewById(id);
            if (startLayout == null) {
                break missingId;
            }

            // submit_button was already found for nameText, so this second lookup always succeeds
            // here.
            id = R.id.submit_button;
            TextView submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            // tip_text is the last id checked, so it is named in the message only when every
            // earlier view exists.
            id = R.id.tip_text;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all lookups; headerBinding goes second,
            // right after the root, as the constructor expects.
            return new TagCloudPageBinding((LinearLayout) rootView, headerBinding, nameText, followButton, infoText, inputText, actionLayout, coverImage, shareImage, likeImage, tagList, tabLayout, bottomLayout, dividerView, volumeBar, footerLayout, tagCloud, countText, contentInput, contentText, drawButton, errorLayout, gameLayout, inputEdit, inputLayout, loadingView, progressBar, startLayout, submitButton, tipText);
        }
        // For example, a root without loading_view but with every earlier id leaves id at
        // R.id.loading_view, and the message ends in id/loading_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
