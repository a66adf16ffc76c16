package app.ui.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.ui.widget.CircleImageView;
import com.alroza.milsay.ui.widget.emoji.EmoticonPickerView;

/**
 * Large profile binding whose many same-typed fields are assigned by argument position alone.
 */
public final class ProfileBinding {
    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView commentText;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final EmoticonPickerView emoticonPicker;

    @NonNull
    public final TextView fansText;

    @NonNull
    public final TextView followText;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView likeText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ImageView editImage;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final ImageView menuImage;

    @NonNull
    public final ConstraintLayout statsLayout;

    @NonNull
    public final TextView postText;

    @NonNull
    public final ImageView vipImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView moreImage;

    @NonNull
    public final ImageView sexImage;

    @NonNull
    public final EditText signText;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ConstraintLayout sideLayout;

    @NonNull
    public final TextView shareText;

    @NonNull
    public final Chronometer timerView;

    @NonNull
    public final ConstraintLayout timerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View dividerView;

    /**
     * The first ConstraintLayout is the root and is not stored; constraintLayout2 through
     * constraintLayout8 map to action, bottom, info, side, stats, content and timer layouts in
     * that order. TextViews 1 to 14, ImageViews 1 to 9 and the View also map strictly by position;
     * because most arguments share a type, reordering them compiles while binding the wrong views,
     * so the caller's argument order and this list must change together.
     */
    public ProfileBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull CircleImageView circleImageView, @NonNull EditText editText, @NonNull TextView textView2, @NonNull ImageView imageView2, @NonNull EmoticonPickerView emoticonPickerView, @NonNull TextView textView3, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TextView textView4, @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull TextView textView8, @NonNull ConstraintLayout constraintLayout4, @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11, @NonNull ConstraintLayout constraintLayout5, @NonNull View view, @NonNull ImageView imageView9, @NonNull TextView textView12, @NonNull FrameLayout frameLayout2, @NonNull ConstraintLayout constraintLayout6, @NonNull ConstraintLayout constraintLayout7, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout constraintLayout8, @NonNull Chronometer chronometer, @NonNull TextView textView13, @NonNull LinearLayout linearLayout, @NonNull TextView textView14) {
        this.actionLayout = constraintLayout2;
        this.backImage = imageView;
        this.cancelText = textView;
        this.avatarImage = circleImageView;
        this.signText = editText;
        this.commentText = textView2;
        this.badgeImage = imageView2;
        this.emoticonPicker = emoticonPickerView;
        this.durationText = textView3;
        this.closeImage = imageView3;
        this.coverImage = imageView4;
        this.fansText = textView4;
        this.bottomLayout = constraintLayout3;
        this.editImage = imageView5;
        this.menuImage = imageView6;
        this.followText = textView5;
        this.levelText = textView6;
        this.likeText = textView7;
        this.moreImage = imageView7;
        this.sexImage = imageView8;
        this.moreText = textView8;
        this.infoLayout = constraintLayout4;
        this.nameText = textView9;
        this.nicknameText = textView10;
        this.postText = textView11;
        this.sideLayout = constraintLayout5;
        this.dividerView = view;
        this.vipImage = imageView9;
        this.shareText = textView12;
        this.frameLayout = frameLayout2;
        this.statsLayout = constraintLayout6;
        this.contentLayout = constraintLayout7;
        this.itemList = recyclerView;
        this.timerLayout = constraintLayout8;
        this.timerView = chronometer;
        this.tipText = textView13;
        this.tagLayout = linearLayout;
        this.titleText = textView14;
    }
}
