/*
 * Holds the views of an edit form: two text inputs, an add image, a remove image and four text
 * labels, each stored in a final field straight from the constructor.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class EditorFormBinding {
    @NonNull
    public final ImageView addImage;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final EditText contentInput;

    @NonNull
    public final ImageView removeImage;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final EditText titleInput;

    /**
     * Argument order decides the fields. The first EditText becomes titleInput and the second
     * contentInput, the first ImageView becomes addImage, and the four TextViews become firstText
     * through fourthText in turn.
     */
    public EditorFormBinding(@NonNull LinearLayout linearLayout, @NonNull EditText editText, @NonNull EditText editText2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.titleInput = editText;
        this.contentInput = editText2;
        this.addImage = imageView;
        this.removeImage = imageView2;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
    }
}
