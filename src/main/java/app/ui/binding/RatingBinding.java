/*
 * Wraps an existing ConstraintLayout root holding three ColoredRatingBars, an avatar, a cover
 * image, a text input, a keyword list, a scroll view and a submit text. There is no inflate
 * method, so callers inflate the layout themselves and pass its root to bind. bind finds each view
 * by id and throws a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.ui.widget.CircleImageView;
import com.alroza.milsay.ui.widget.ColoredRatingBar;
import android.view.View;
import com.alroza.milsay.R;

public final class RatingBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView coverImage;

    /**
     * The three rating bars share one type, so only id and argument position tell them apart.
     * first_rating_bar, second_rating_bar and third_rating_bar feed firstRatingBar,
     * secondRatingBar and thirdRatingBar.
     */
    @NonNull
    public final ColoredRatingBar firstRatingBar;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final RecyclerView listKeywords;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ColoredRatingBar secondRatingBar;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final ColoredRatingBar thirdRatingBar;

    /**
     * The first ColoredRatingBar argument comes right after the root, the second after the
     * RecyclerView and the third after the NestedScrollView; bind passes them in exactly that
     * order.
     */
    public RatingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ColoredRatingBar coloredRatingBar, @NonNull CircleImageView circleImageView, @NonNull EditText editText, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull ColoredRatingBar coloredRatingBar2, @NonNull NestedScrollView nestedScrollView, @NonNull ColoredRatingBar coloredRatingBar3, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.firstRatingBar = coloredRatingBar;
        this.avatarImage = circleImageView;
        this.inputText = editText;
        this.coverImage = imageView;
        this.listKeywords = recyclerView;
        this.secondRatingBar = coloredRatingBar2;
        this.scrollView = nestedScrollView;
        this.thirdRatingBar = coloredRatingBar3;
        this.tvSubmit = textView;
    }

    /**
     * Returns the view bind received, cast to ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static RatingBinding bind(@NonNull View rootView) {
        // Because id is overwritten before each search, leaving the label keeps it at the failed
        // id. For instance, a root with the four ids before list_keywords but not list_keywords
        // reports list_keywords.
        int id;
        missingId: {
            id = R.id.first_rating_bar;
            ColoredRatingBar firstRatingBar = rootView.findViewById(id);
            if (firstRatingBar == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            CircleImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            // A plain TextView under input_text fails with ClassCastException at this assignment,
            // before the null check runs.
            id = R.id.input_text;
            EditText inputText = rootView.findViewById(id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.list_keywords;
            RecyclerView listKeywords = rootView.findViewById(id);
            if (listKeywords == null) {
                break missingId;
            }

            id = R.id.second_rating_bar;
            ColoredRatingBar secondRatingBar = rootView.findViewById(id);
            if (secondRatingBar == null) {
                break missingId;
            }

            // The scroll view is looked up after the first two rating bars. Lookup order affects
            // only which absent id is reported, not the result when all are present.
            id = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.third_rating_bar;
            ColoredRatingBar thirdRatingBar = rootView.findViewById(id);
            if (thirdRatingBar == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = rootView.findViewById(id);
            if (tvSubmit == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a ConstraintLayout is detected only
            // after every child lookup has succeeded.
            return new RatingBinding((ConstraintLayout) rootView, firstRatingBar, avatarImage, inputText, coverImage, listKeywords, secondRatingBar, scrollView, thirdRatingBar, tvSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
