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

public final class RatingBinding {
    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ColoredRatingBar firstRatingBar;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ColoredRatingBar secondRatingBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ColoredRatingBar thirdRatingBar;

    /**
     * The ConstraintLayout root is not kept. The three ColoredRatingBars map to first, second and
     * third by position, split across arguments 2, 7 and 9, so reordering them silently swaps
     * ratings.
     */
    public RatingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ColoredRatingBar coloredRatingBar, @NonNull CircleImageView circleImageView, @NonNull EditText editText, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull ColoredRatingBar coloredRatingBar2, @NonNull NestedScrollView nestedScrollView, @NonNull ColoredRatingBar coloredRatingBar3, @NonNull TextView textView) {
        this.firstRatingBar = coloredRatingBar;
        this.avatarImage = circleImageView;
        this.inputText = editText;
        this.coverImage = imageView;
        this.itemList = recyclerView;
        this.secondRatingBar = coloredRatingBar2;
        this.scrollView = nestedScrollView;
        this.thirdRatingBar = coloredRatingBar3;
        this.titleText = textView;
    }
}
