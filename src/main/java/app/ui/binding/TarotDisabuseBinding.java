/*
 * Binds the views of the activity_tarot_disabuse layout into thirty-two public final fields under
 * a FrameLayout root. The two inflate overloads inflate the layout, add it to a parent only when
 * asked, and hand the root to bind; every instance made here passes through bind's checks. bind
 * looks up the ids one by one in field order, stops at the first absent one, and throws a
 * NullPointerException with its resource name. The screen mixes ImageView, TextView, LinearLayout,
 * four LottieAnimationView fields, one EditText, one RecyclerView and two plain View fields. Each
 * id must resolve to a view of its field's class, or the assignment in bind throws
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

/**
 * Holds the tarot draw screen: question input, shuffle and deal animations, the fanned deck, the flipped card and the three drawn cards.
 */
public final class TarotDisabuseBinding {
    /**
     * The view given to bind, cast to FrameLayout there; shuffleLayout is a separate FrameLayout
     * found by id further down.
     */
    @NonNull private final FrameLayout rootView;

    @NonNull public final ImageView backImage;

    @NonNull public final ImageView ruleImage;

    @NonNull public final ImageView backgroundImage;

    /**
     * Typed as plain View, so any view class under background_view satisfies the lookup; only its
     * presence is checked.
     */
    @NonNull public final View backgroundView;

    @NonNull public final TextView tipText;

    @NonNull public final TextView statusText;

    @NonNull public final TextView hintText;

    @NonNull public final LinearLayout resultLayout;

    @NonNull public final TextView contentText;

    @NonNull public final LinearLayout inputLayout;

    @NonNull public final EditText questionInput;

    /**
     * Typed LinearLayout rather than a button class, so the view under draw_button must be a
     * LinearLayout or a subclass.
     */
    @NonNull public final LinearLayout drawButton;

    @NonNull public final TextView actionButton;

    @NonNull public final FrameLayout shuffleLayout;

    /**
     * One of four LottieAnimationView fields, along with washCardAnimView, animView and
     * buttonAnimView. Each must be a Lottie view in the layout or bind fails with a
     * ClassCastException.
     */
    @NonNull public final LottieAnimationView shuffleAnimation;

    @NonNull public final LottieAnimationView washCardAnimView;

    @NonNull public final LottieAnimationView animView;

    @NonNull public final LinearLayout actionLayout;

    @NonNull public final LottieAnimationView buttonAnimView;

    @NonNull public final RecyclerView cardRecyclerView;

    @NonNull public final TextView confirmView;

    /**
     * flyingCardView, cardView and flipCard are three separate ImageView ids. bind checks them in
     * this order, so when several are absent the error names flying_card_view.
     */
    @NonNull public final ImageView flyingCardView;

    @NonNull public final ImageView cardView;

    @NonNull public final ImageView flipCard;

    /**
     * Like backgroundView, a plain View whose lookup checks only that placeholder_view exists.
     */
    @NonNull public final View placeholderView;

    @NonNull public final LinearLayout resultGroup;

    /**
     * The three drawn cards come as image and title pairs, each with its own id, so the layout
     * must define all six for bind to succeed.
     */
    @NonNull public final ImageView firstCardImage;

    @NonNull public final TextView firstCardTitle;

    @NonNull public final ImageView secondCardImage;

    @NonNull public final TextView secondCardTitle;

    @NonNull public final ImageView thirdCardImage;

    @NonNull public final TextView thirdCardTitle;

    /**
     * Parameters follow field order. Nine are ImageView and nine are TextView, so two arguments of
     * one type placed in swapped positions would compile and point fields at the wrong views.
     * Nothing here checks for null; callers going around bind must supply every view.
     */
    public TarotDisabuseBinding(@NonNull FrameLayout rootView,
        @NonNull ImageView backImage,
        @NonNull ImageView ruleImage,
        @NonNull ImageView backgroundImage,
        @NonNull View backgroundView,
        @NonNull TextView tipText,
        @NonNull TextView statusText,
        @NonNull TextView hintText,
        @NonNull LinearLayout resultLayout,
        @NonNull TextView contentText,
        @NonNull LinearLayout inputLayout,
        @NonNull EditText questionInput,
        @NonNull LinearLayout drawButton,
        @NonNull TextView actionButton,
        @NonNull FrameLayout shuffleLayout,
        @NonNull LottieAnimationView shuffleAnimation,
        @NonNull LottieAnimationView washCardAnimView,
        @NonNull LottieAnimationView animView,
        @NonNull LinearLayout actionLayout,
        @NonNull LottieAnimationView buttonAnimView,
        @NonNull RecyclerView cardRecyclerView,
        @NonNull TextView confirmView,
        @NonNull ImageView flyingCardView,
        @NonNull ImageView cardView,
        @NonNull ImageView flipCard,
        @NonNull View placeholderView,
        @NonNull LinearLayout resultGroup,
        @NonNull ImageView firstCardImage,
        @NonNull TextView firstCardTitle,
        @NonNull ImageView secondCardImage,
        @NonNull TextView secondCardTitle,
        @NonNull ImageView thirdCardImage,
        @NonNull TextView thirdCardTitle) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.ruleImage = ruleImage;
        this.backgroundImage = backgroundImage;
        this.backgroundView = backgroundView;
        this.tipText = tipText;
        this.statusText = statusText;
        this.hintText = hintText;
        this.resultLayout = resultLayout;
        this.contentText = contentText;
        this.inputLayout = inputLayout;
        this.questionInput = questionInput;
        this.drawButton = drawButton;
        this.actionButton = actionButton;
        this.shuffleLayout = shuffleLayout;
        this.shuffleAnimation = shuffleAnimation;
        this.washCardAnimView = washCardAnimView;
        this.animView = animView;
        this.actionLayout = actionLayout;
        this.buttonAnimView = buttonAnimView;
        this.cardRecyclerView = cardRecyclerView;
        this.confirmView = confirmView;
        this.flyingCardView = flyingCardView;
        this.cardView = cardView;
        this.flipCard = flipCard;
        this.placeholderView = placeholderView;
        this.resultGroup = resultGroup;
        this.firstCardImage = firstCardImage;
        this.firstCardTitle = firstCardTitle;
        this.secondCardImage = secondCardImage;
        this.secondCardTitle = secondCardTitle;
        this.thirdCardImage = thirdCardImage;
        this.thirdCardTitle = thirdCardTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TarotDisabuseBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the root returned has no container LayoutParams until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TarotDisabuseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // parent is given only so the root's layout attributes turn into LayoutParams; the addView
        // below attaches it, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_tarot_disabuse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static TarotDisabuseBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup and read only after the labelled block, so after a
        // break it names the view that failed.
        int id;
        missingId: {
            // Lookups run in field order from back_image down to third_card_title, and the first
            // null stops the search. With thirty-two ids, a missing back_image means none of the
            // other thirty-one are searched.
            id = R.id.back_image;
            ImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.rule_image;
            ImageView ruleImage = rootView.findViewById(id);
            if (ruleImage == null) {
                break missingId;
            }

            id = R.id.background_image;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.background_view;
            View backgroundView = rootView.findViewById(id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.tip_text;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.result_layout;
            LinearLayout resultLayout = rootView.findViewById(id);
            if (resultLayout == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.input_layout;
            LinearLayout inputLayout = rootView.findViewById(id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.question_input;
            // findViewById returns its generic type through an unchecked cast, so a non-EditText
            // under question_input throws ClassCastException on this assignment rather than
            // reporting a missing view.
            EditText questionInput = rootView.findViewById(id);
            if (questionInput == null) {
                break missingId;
            }

            id = R.id.draw_button;
            LinearLayout drawButton = rootView.findViewById(id);
            if (drawButton == null) {
                break missingId;
            }

            id = R.id.action_button;
            TextView actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.shuffle_layout;
            FrameLayout shuffleLayout = rootView.findViewById(id);
            if (shuffleLayout == null) {
                break missingId;
            }

            id = R.id.shuffle_animation;
            LottieAnimationView shuffleAnimation = rootView.findViewById(id);
            if (shuffleAnimation == null) {
                break missingId;
            }

            // If wash_card_anim_view is missing while shuffle_animation is present, the break
            // fires here with id equal to R.id.wash_card_anim_view. The message names that id, and
            // anim_view and everything after it stay unchecked.
            id = R.id.wash_card_anim_view;
            LottieAnimationView washCardAnimView = rootView.findViewById(id);
            if (washCardAnimView == null) {
                break missingId;
            }

            id = R.id.anim_view;
            LottieAnimationView animView = rootView.findViewById(id);
            if (animView == null) {
                break missingId;
            }

            id = R.id.action_layout;
            LinearLayout actionLayout = rootView.findViewById(id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.button_anim_view;
            LottieAnimationView buttonAnimView = rootView.findViewById(id);
            if (buttonAnimView == null) {
                break missingId;
            }

            id = R.id.card_recycler_view;
            // The only RecyclerView in the binding; the fields below it cover the confirm text,
            // the single-card images and the three-card result group.
            RecyclerView cardRecyclerView = rootView.findViewById(id);
            if (cardRecyclerView == null) {
                break missingId;
            }

            id = R.id.confirm_view;
            TextView confirmView = rootView.findViewById(id);
            if (confirmView == null) {
                break missingId;
            }

            id = R.id.flying_card_view;
            ImageView flyingCardView = rootView.findViewById(id);
            if (flyingCardView == null) {
                break missingId;
            }

            id = R.id.card_view;
            ImageView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.flip_card;
            ImageView flipCard = rootView.findViewById(id);
            if (flipCard == null) {
                break missingId;
            }

            id = R.id.placeholder_view;
            View placeholderView = rootView.findViewById(id);
            if (placeholderView == null) {
                break missingId;
            }

            // resultGroup and resultLayout are separate LinearLayout ids, both required; a layout
            // that defines only one of them still fails at the other.
            id = R.id.result_group;
            LinearLayout resultGroup = rootView.findViewById(id);
            if (resultGroup == null) {
                break missingId;
            }

            id = R.id.first_card_image;
            ImageView firstCardImage = rootView.findViewById(id);
            if (firstCardImage == null) {
                break missingId;
            }

            id = R.id.first_card_title;
            TextView firstCardTitle = rootView.findViewById(id);
            if (firstCardTitle == null) {
                break missingId;
            }

            id = R.id.second_card_image;
            ImageView secondCardImage = rootView.findViewById(id);
            if (secondCardImage == null) {
                break missingId;
            }

            id = R.id.second_card_title;
            TextView secondCardTitle = rootView.findViewById(id);
            if (secondCardTitle == null) {
                break missingId;
            }

            id = R.id.third_card_image;
            ImageView thirdCardImage = rootView.findViewById(id);
            if (thirdCardImage == null) {
                break missingId;
            }

            // Last lookup; once it succeeds, control falls through to the constructor call and
            // never reaches the exception after the block.
            id = R.id.third_card_title;
            TextView thirdCardTitle = rootView.findViewById(id);
            if (thirdCardTitle == null) {
                break missingId;
            }

            // Reached only when all thirty-two children were found. The root cast throws
            // ClassCastException if the layout's top view is not a FrameLayout, and the arguments
            // must keep the constructor's order, since many share a type.
            return new TarotDisabuseBinding((FrameLayout) rootView, backImage, ruleImage, backgroundImage, backgroundView, tipText, statusText, hintText, resultLayout, contentText, inputLayout, questionInput, drawButton, actionButton, shuffleLayout, shuffleAnimation, washCardAnimView, animView, actionLayout, buttonAnimView, cardRecyclerView, confirmView, flyingCardView, cardView, flipCard, placeholderView, resultGroup, firstCardImage, firstCardTitle, secondCardImage, secondCardTitle, thirdCardImage, thirdCardTitle);
        }
        // Converts the id held at the break into its package:type/entry resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
