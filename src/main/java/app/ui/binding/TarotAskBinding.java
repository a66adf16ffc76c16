/*
 * Wraps the views of the activity_tarot_ask layout into a binding with ten public final fields.
 * Inflation always funnels into bind: the inflate overloads inflate against an optional parent,
 * add the root to it if asked, and then bind. bind resolves each required id in declaration order
 * and throws, naming the resource, at the first one not found. Otherwise it wraps the root, which
 * must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alroza.milsay.R;

/**
 * Binds the tarot ask screen: the three drawn cards, the reading list and the submit row.
 */
public final class TarotAskBinding {
    @NonNull private final LinearLayout rootView;

    /**
     * The numbered fields come in image and text pairs, three_img_N with three_text_N for N of 1
     * to 3, each looked up by its own id.
     */
    @NonNull public final ImageView threeLine;

    @NonNull public final ImageView threeImg1;

    @NonNull public final TextView threeText1;

    @NonNull public final ImageView threeImg2;

    @NonNull public final TextView threeText2;

    @NonNull public final ImageView threeImg3;

    @NonNull public final TextView threeText3;

    @NonNull public final RecyclerView resultRecy;

    /**
     * A LottieAnimationView from the Lottie library, not a plain button; the view under three_btn
     * must be of that class or bind fails with ClassCastException.
     */
    @NonNull public final LottieAnimationView threeBtn;

    @NonNull public final LinearLayout submitLayout;

    /**
     * Parameters follow field order. Six of them alternate ImageView and TextView, and swapping
     * two of the same type would compile yet bind the wrong card slot.
     */
    public TarotAskBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView threeLine,
        @NonNull ImageView threeImg1,
        @NonNull TextView threeText1,
        @NonNull ImageView threeImg2,
        @NonNull TextView threeText2,
        @NonNull ImageView threeImg3,
        @NonNull TextView threeText3,
        @NonNull RecyclerView resultRecy,
        @NonNull LottieAnimationView threeBtn,
        @NonNull LinearLayout submitLayout) {
        this.rootView = rootView;
        this.threeLine = threeLine;
        this.threeImg1 = threeImg1;
        this.threeText1 = threeText1;
        this.threeImg2 = threeImg2;
        this.threeText2 = threeText2;
        this.threeImg3 = threeImg3;
        this.threeText3 = threeText3;
        this.resultRecy = resultRecy;
        this.threeBtn = threeBtn;
        this.submitLayout = submitLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TarotAskBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching, so the root has no
        // container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TarotAskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent with false lets the parent derive LayoutParams from the root's layout
        // attributes, while the addView below attaches it. attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.activity_tarot_ask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static TarotAskBinding bind(@NonNull View rootView) {
        // Keeps the last id tried. A lookup that returns null breaks out with id unchanged, and
        // that id is what the exception names.
        int id;
        missingId: {
            id = R.id.three_line;
            ImageView threeLine = rootView.findViewById(id);
            if (threeLine == null) {
                break missingId;
            }

            id = R.id.three_img_1;
            ImageView threeImg1 = rootView.findViewById(id);
            if (threeImg1 == null) {
                break missingId;
            }

            // For example, if three_text_1 is missing, id holds R.id.three_text_1 when the break
            // fires, and the second and third card pairs, the list and the submit row are never
            // searched.
            id = R.id.three_text_1;
            TextView threeText1 = rootView.findViewById(id);
            if (threeText1 == null) {
                break missingId;
            }

            id = R.id.three_img_2;
            ImageView threeImg2 = rootView.findViewById(id);
            if (threeImg2 == null) {
                break missingId;
            }

            id = R.id.three_text_2;
            TextView threeText2 = rootView.findViewById(id);
            if (threeText2 == null) {
                break missingId;
            }

            id = R.id.three_img_3;
            ImageView threeImg3 = rootView.findViewById(id);
            if (threeImg3 == null) {
                break missingId;
            }

            id = R.id.three_text_3;
            TextView threeText3 = rootView.findViewById(id);
            if (threeText3 == null) {
                break missingId;
            }

            id = R.id.result_recy;
            RecyclerView resultRecy = rootView.findViewById(id);
            if (resultRecy == null) {
                break missingId;
            }

            id = R.id.three_btn;
            // Each typed assignment performs an unchecked cast from findViewById, so a view under
            // the id of another class throws ClassCastException here instead of being reported as
            // missing.
            LottieAnimationView threeBtn = rootView.findViewById(id);
            if (threeBtn == null) {
                break missingId;
            }

            id = R.id.submit_layout;
            LinearLayout submitLayout = rootView.findViewById(id);
            if (submitLayout == null) {
                break missingId;
            }

            // Only reached after all ten children are found; the cast then requires the bound root
            // itself to be a LinearLayout.
            return new TarotAskBinding((LinearLayout) rootView, threeLine, threeImg1, threeText1, threeImg2, threeText2, threeImg3, threeText3, resultRecy, threeBtn, submitLayout);
        }
        // Resolves the numeric id held at the break into its package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
