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

/**
 * Page binding that nests a ProfileHeaderBinding for its header instead of holding those views
 * directly.
 */
public final class TagCloudPageBinding {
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

    @NonNull
    public final ProfileHeaderBinding headerBinding;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final ImageView likeImage;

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

    @NonNull
    public final Button followButton;

    @NonNull
    public final SeekBar volumeBar;

    /**
     * The LinearLayout root is not kept. The three ImageViews map in order to cover, share and
     * like; the five LinearLayouts after the root map to action, tab, bottom and footer layouts,
     * with linearLayout2 as actionLayout. Swapping same-typed arguments compiles silently, so keep
     * the order matched to the caller.
     */
    public TagCloudPageBinding(@NonNull LinearLayout linearLayout, @NonNull ProfileHeaderBinding profileHeaderBinding, @NonNull TextView textView, @NonNull Button button, @NonNull TextView textView2, @NonNull EditText editText, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull RecyclerView recyclerView, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull View view, @NonNull SeekBar seekBar, @NonNull LinearLayout linearLayout5, @NonNull TagCloudView tagCloudView, @NonNull TextView textView3) {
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
    }
}
