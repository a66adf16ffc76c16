/*
 * Binds the root ConstraintLayout of R.layout.activity_im_chat to seventy-nine view fields: a
 * first group of profile-style views, then a group of chat-screen views whose fields start with
 * imChat, newImChat, timer and similar names. The constructor takes them positionally and copies
 * each into a public final field, keeping the root private for getRoot. inflate creates the layout
 * and delegates to bind. bind finds every view by id in the same order as the constructor
 * arguments and throws a NullPointerException naming the first id that is absent.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class ProfileBinding {
    /**
     * Private, so callers reach the root only through getRoot; it is the same view bind was called
     * on, cast to ConstraintLayout.
     */
    @NonNull private final ConstraintLayout rootView;

    /**
     * Typed as CircleImageView, so the view with id avatar_image must be that widget or a
     * subclass. It comes from circleImageView, the fourth constructor argument after the root.
     */
    @NonNull
    public final CircleImageView avatarImage;

    /**
     * From imageView, the second argument after the root, found under back_image.
     */
    @NonNull
    public final ImageView backImage;

    /**
     * Comes from constraintLayout3. Six other ConstraintLayout fields and the root share its type,
     * so only the argument position keeps them apart.
     */
    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * From textView, the third argument after the root, looked up under cancel_text.
     */
    @NonNull
    public final TextView cancelText;

    /**
     * From textView2, which sits between editText and imageView2 in the argument list.
     */
    @NonNull
    public final TextView commentText;

    @NonNull
    public final ImageView badgeImage;

    /**
     * Filled from constraintLayout2, the first argument after the root, and found by the first
     * lookup in bind, under action_layout.
     */
    @NonNull
    public final ConstraintLayout actionLayout;

    /**
     * From frameLayout2 and the id frame_layout. imChatFaceView is a separate FrameLayout found
     * under im_chat_face_view.
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * From imageView4, the eleventh argument after the root. closeImage comes from imageView3 just
     * before it, so swapping those two arguments would silently swap the views.
     */
    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView closeImage;

    /**
     * One of two EmoticonPickerView fields. This one comes from emoticonPickerView and the id
     * emoticon_picker, while imChatExpressionPicker uses im_chat_expression_picker.
     */
    @NonNull
    public final EmoticonPickerView emoticonPicker;

    @NonNull
    public final TextView fansText;

    /**
     * followText, levelText and likeText take textView5, textView6 and textView7 in turn.
     */
    @NonNull
    public final TextView followText;

    @NonNull
    public final TextView levelText;

    /**
     * RecyclerView found under item_list. newImChatRecycler is a second RecyclerView, found under
     * new_im_chat_recycler.
     */
    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView likeText;

    @NonNull
    public final TextView durationText;

    /**
     * From constraintLayout4, found under info_layout; it sits between moreText and nameText in
     * the argument list.
     */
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

    /**
     * statsLayout and contentLayout arrive as adjacent ConstraintLayout arguments,
     * constraintLayout6 then constraintLayout7, and are matched only by position.
     */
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

    /**
     * Although named as text, it is an EditText, filled from editText and found under sign_text.
     * Since EditText extends TextView, a plain TextView with that id fails the assignment cast
     * with ClassCastException.
     */
    @NonNull
    public final EditText signText;

    /**
     * The only LinearLayout in the first group, from linearLayout and the id tag_layout. The chat
     * group adds six more LinearLayouts.
     */
    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final TextView moreText;

    /**
     * nameText, nicknameText and postText come from textView9, textView10 and textView11 in that
     * order, matched by position alone.
     */
    @NonNull
    public final TextView nameText;

    /**
     * From constraintLayout5, found under side_layout.
     */
    @NonNull
    public final ConstraintLayout sideLayout;

    @NonNull
    public final TextView shareText;

    /**
     * A Chronometer from the chronometer argument, id timer_view. timer, further down, is a second
     * Chronometer under the id timer.
     */
    @NonNull
    public final Chronometer timerView;

    /**
     * From constraintLayout8, the last ConstraintLayout argument, found under timer_layout.
     */
    @NonNull
    public final ConstraintLayout timerLayout;

    /**
     * From textView14, the last parameter on the constructor's first line and the end of the first
     * group.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Typed as plain View, so any widget under divider_view passes the assignment without a type
     * failure.
     */
    @NonNull
    public final View dividerView;

    /**
     * First of the chat-screen fields, which the constructor takes as separately named parameters
     * after titleText.
     */
    @NonNull public final RelativeLayout guideLayout;

    @NonNull public final ImageView imChatBack;

    @NonNull public final TextView imChatBackUserName;

    @NonNull public final ImageView imChatBackUserPhoto;

    @NonNull public final EditText imChatEdit;

    @NonNull public final TextView imChatEndService;

    @NonNull public final ImageView imChatExpression;

    @NonNull public final EmoticonPickerView imChatExpressionPicker;

    @NonNull public final FrameLayout imChatFaceView;

    @NonNull public final TextView imChatFocus;

    @NonNull public final EditText imChatInput;

    @NonNull public final ImageView imChatMore;

    @NonNull public final ImageView imChatMoreMediaIcon;

    @NonNull public final TextView imChatMoreMediaText;

    @NonNull public final LinearLayout imChatMoreParent;

    @NonNull public final ImageView imChatMorePhotoIcon;

    @NonNull public final ImageView imChatMoreRewardIcon;

    @NonNull public final TextView imChatMoreRewardText;

    @NonNull public final ImageView imChatOfficial;

    @NonNull public final TextView imChatOrderEnquiry;

    @NonNull public final ImageView imChatOrderIcon;

    @NonNull public final ImageView imChatPhone;

    @NonNull public final TextView imChatSendNumberTv;

    @NonNull public final LinearLayout imChatSendParent;

    @NonNull public final TextView imChatSendTv;

    @NonNull public final TextView imChatServiceTip;

    @NonNull public final TextView imChatStatus;

    @NonNull public final LinearLayout imChatStatusLayout;

    /**
     * A plain View, so bind accepts any widget type under im_chat_status_view.
     */
    @NonNull public final View imChatStatusView;

    @NonNull public final ImageView imChatVoiceImg;

    @NonNull public final TextView imChatVoiceTv;

    @NonNull public final LinearLayout layoutPlayAudio;

    @NonNull public final EditText nameInput;

    @NonNull public final LinearLayout newImChatBottom;

    @NonNull public final TextView newImChatBottomMsg;

    @NonNull public final RecyclerView newImChatRecycler;

    /**
     * One of only two RelativeLayout fields, with guideLayout; the two come from different ids.
     */
    @NonNull public final RelativeLayout newImChatToolbar;

    /**
     * The second Chronometer, looked up by the id timer; see timerView for the first.
     */
    @NonNull public final Chronometer timer;

    @NonNull public final TextView timerTip;

    @NonNull public final LinearLayout timerTipContainer;

    /**
     * Last constructor parameter and last lookup in bind, so it is the final id checked.
     */
    @NonNull public final TextView tvBuy;

    /**
     * Takes the root and then every view positionally. Most parameters on the first line carry
     * only type-and-number names, so a view's field is fixed by where bind places it in the call,
     * not by any name. For example, constraintLayout2 becomes actionLayout and textView14 becomes
     * titleText.
     */
    public ProfileBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull CircleImageView circleImageView, @NonNull EditText editText, @NonNull TextView textView2, @NonNull ImageView imageView2, @NonNull EmoticonPickerView emoticonPickerView, @NonNull TextView textView3, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TextView textView4, @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull TextView textView8, @NonNull ConstraintLayout constraintLayout4, @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11, @NonNull ConstraintLayout constraintLayout5, @NonNull View view, @NonNull ImageView imageView9, @NonNull TextView textView12, @NonNull FrameLayout frameLayout2, @NonNull ConstraintLayout constraintLayout6, @NonNull ConstraintLayout constraintLayout7, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout constraintLayout8, @NonNull Chronometer chronometer, @NonNull TextView textView13, @NonNull LinearLayout linearLayout, @NonNull TextView textView14,
        @NonNull RelativeLayout guideLayout,
        @NonNull ImageView imChatBack,
        @NonNull TextView imChatBackUserName,
        @NonNull ImageView imChatBackUserPhoto,
        @NonNull EditText imChatEdit,
        @NonNull TextView imChatEndService,
        @NonNull ImageView imChatExpression,
        @NonNull EmoticonPickerView imChatExpressionPicker,
        @NonNull FrameLayout imChatFaceView,
        @NonNull TextView imChatFocus,
        @NonNull EditText imChatInput,
        @NonNull ImageView imChatMore,
        @NonNull ImageView imChatMoreMediaIcon,
        @NonNull TextView imChatMoreMediaText,
        @NonNull LinearLayout imChatMoreParent,
        @NonNull ImageView imChatMorePhotoIcon,
        @NonNull ImageView imChatMoreRewardIcon,
        @NonNull TextView imChatMoreRewardText,
        @NonNull ImageView imChatOfficial,
        @NonNull TextView imChatOrderEnquiry,
        @NonNull ImageView imChatOrderIcon,
        @NonNull ImageView imChatPhone,
        @NonNull TextView imChatSendNumberTv,
        @NonNull LinearLayout imChatSendParent,
        @NonNull TextView imChatSendTv,
        @NonNull TextView imChatServiceTip,
        @NonNull TextView imChatStatus,
        @NonNull LinearLayout imChatStatusLayout,
        @NonNull View imChatStatusView,
        @NonNull ImageView imChatVoiceImg,
        @NonNull TextView imChatVoiceTv,
        @NonNull LinearLayout layoutPlayAudio,
        @NonNull EditText nameInput,
        @NonNull LinearLayout newImChatBottom,
        @NonNull TextView newImChatBottomMsg,
        @NonNull RecyclerView newImChatRecycler,
        @NonNull RelativeLayout newImChatToolbar,
        @NonNull Chronometer timer,
        @NonNull TextView timerTip,
        @NonNull LinearLayout timerTipContainer,
        @NonNull TextView tvBuy) {
        // Assignments follow argument order, not field declaration order; the fields above are
        // declared in a different sequence.
        this.rootView = constraintLayout;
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
        // From here on each parameter has the same name as its field, so these lines copy one to
        // one.
        this.guideLayout = guideLayout;
        this.imChatBack = imChatBack;
        this.imChatBackUserName = imChatBackUserName;
        this.imChatBackUserPhoto = imChatBackUserPhoto;
        this.imChatEdit = imChatEdit;
        this.imChatEndService = imChatEndService;
        this.imChatExpression = imChatExpression;
        this.imChatExpressionPicker = imChatExpressionPicker;
        this.imChatFaceView = imChatFaceView;
        this.imChatFocus = imChatFocus;
        this.imChatInput = imChatInput;
        this.imChatMore = imChatMore;
        this.imChatMoreMediaIcon = imChatMoreMediaIcon;
        this.imChatMoreMediaText = imChatMoreMediaText;
        this.imChatMoreParent = imChatMoreParent;
        this.imChatMorePhotoIcon = imChatMorePhotoIcon;
        this.imChatMoreRewardIcon = imChatMoreRewardIcon;
        this.imChatMoreRewardText = imChatMoreRewardText;
        this.imChatOfficial = imChatOfficial;
        this.imChatOrderEnquiry = imChatOrderEnquiry;
        this.imChatOrderIcon = imChatOrderIcon;
        this.imChatPhone = imChatPhone;
        this.imChatSendNumberTv = imChatSendNumberTv;
        this.imChatSendParent = imChatSendParent;
        this.imChatSendTv = imChatSendTv;
        this.imChatServiceTip = imChatServiceTip;
        this.imChatStatus = imChatStatus;
        this.imChatStatusLayout = imChatStatusLayout;
        this.imChatStatusView = imChatStatusView;
        this.imChatVoiceImg = imChatVoiceImg;
        this.imChatVoiceTv = imChatVoiceTv;
        this.layoutPlayAudio = layoutPlayAudio;
        this.nameInput = nameInput;
        this.newImChatBottom = newImChatBottom;
        this.newImChatBottomMsg = newImChatBottomMsg;
        this.newImChatRecycler = newImChatRecycler;
        this.newImChatToolbar = newImChatToolbar;
        this.timer = timer;
        this.timerTip = timerTip;
        this.timerTipContainer = timerTipContainer;
        this.tvBuy = tvBuy;
    }

    /**
     * Returns the view bind was given, after its cast to ConstraintLayout; every child field was
     * found by searching from it.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout parameters from a container, and nothing is
     * attached.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot false makes inflate return the new root instead of parent, which is the
        // view bind must see. If attachToParent is true, parent has to be non-null for addView.
        View root = inflater.inflate(R.layout.activity_im_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A view that is absent or of the wrong type in the layout surfaces here as an exception
        // from bind, after the root may already have been added to parent.
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so at the break it still holds the id that failed.
        // With seventy-nine lookups, only the first absent one in this order is reported.
        int id;
        missingId: {
            // Lookups run in the constructor's argument order, starting with action_layout, so a
            // layout missing both action_layout and tv_buy reports action_layout.
            id = R.id.action_layout;
            ConstraintLayout actionLayout = rootView.findViewById(id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.back_image;
            ImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.cancel_text;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            // Each assignment casts findViewById's generic result to the declared type. A view
            // that exists but is of another class throws ClassCastException here, not the
            // NullPointerException below.
            id = R.id.avatar_image;
            CircleImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.sign_text;
            EditText signText = rootView.findViewById(id);
            if (signText == null) {
                break missingId;
            }

            id = R.id.comment_text;
            TextView commentText = rootView.findViewById(id);
            if (commentText == null) {
                break missingId;
            }

            id = R.id.badge_image;
            ImageView badgeImage = rootView.findViewById(id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.emoticon_picker;
            EmoticonPickerView emoticonPicker = rootView.findViewById(id);
            if (emoticonPicker == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = rootView.findViewById(id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.close_image;
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.fans_text;
            TextView fansText = rootView.findViewById(id);
            if (fansText == null) {
                break missingId;
            }

            // Like the other ConstraintLayout lookups, this relies on the assignment's cast, so a
            // LinearLayout or other ViewGroup under bottom_layout throws ClassCastException.
            id = R.id.bottom_layout;
            ConstraintLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.edit_image;
            ImageView editImage = rootView.findViewById(id);
            if (editImage == null) {
                break missingId;
            }

            id = R.id.menu_image;
            ImageView menuImage = rootView.findViewById(id);
            if (menuImage == null) {
                break missingId;
            }

            id = R.id.follow_text;
            TextView followText = rootView.findViewById(id);
            if (followText == null) {
                break missingId;
            }

            id = R.id.level_text;
            TextView levelText = rootView.findViewById(id);
            if (levelText == null) {
                break missingId;
            }

            id = R.id.like_text;
            TextView likeText = rootView.findViewById(id);
            if (likeText == null) {
                break missingId;
            }

            id = R.id.im_chat_voice_img;
            ImageView moreImage = rootView.findViewById(id);
            if (moreImage == null) {
                break missingId;
            }

            id = R.id.sex_image;
            ImageView sexImage = rootView.findViewById(id);
            if (sexImage == null) {
                break missingId;
            }

            id = R.id.more_text;
            TextView moreText = rootView.findViewById(id);
            if (moreText == null) {
                break missingId;
            }

            id = R.id.info_layout;
            ConstraintLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.nickname_text;
            TextView nicknameText = rootView.findViewById(id);
            if (nicknameText == null) {
                break missingId;
            }

            id = R.id.post_text;
            TextView postText = rootView.findViewById(id);
            if (postText == null) {
                break missingId;
            }

            id = R.id.side_layout;
            ConstraintLayout sideLayout = rootView.findViewById(id);
            if (sideLayout == null) {
                break missingId;
            }

            // The only lookup in the first group typed as plain View, so its assignment never
            // fails on type; only an absent id stops it.
            id = R.id.divider_view;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.vip_image;
            ImageView vipImage = rootView.findViewById(id);
            if (vipImage == null) {
                break missingId;
            }

            id = R.id.share_text;
            TextView shareText = rootView.findViewById(id);
            if (shareText == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.stats_layout;
            ConstraintLayout statsLayout = rootView.findViewById(id);
            if (statsLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // A RecyclerView is required under item_list. Other bindings in this package use the
            // same id for their own lists, but each search is limited to its own root.
            id = R.id.item_list;
            RecyclerView itemList = rootView.findViewById(id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.timer_layout;
            ConstraintLayout timerLayout = rootView.findViewById(id);
            if (timerLayout == null) {
                break missingId;
            }

            id = R.id.timer_view;
            Chronometer timerView = rootView.findViewById(id);
            if (timerView == null) {
                break missingId;
            }

            id = R.id.tip_text;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.tag_layout;
            LinearLayout tagLayout = rootView.findViewById(id);
            if (tagLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // guide_layout starts the chat-screen ids; the checks continue in the same argument
            // order through tv_buy.
            id = R.id.guide_layout;
            RelativeLayout guideLayout = rootView.findViewById(id);
            if (guideLayout == null) {
                break missingId;
            }

            id = R.id.im_chat_back;
            ImageView imChatBack = rootView.findViewById(id);
            if (imChatBack == null) {
                break missingId;
            }

            id = R.id.im_chat_back_user_name;
            TextView imChatBackUserName = rootView.findViewById(id);
            if (imChatBackUserName == null) {
                break missingId;
            }

            id = R.id.im_chat_back_user_photo;
            ImageView imChatBackUserPhoto = rootView.findViewById(id);
            if (imChatBackUserPhoto == null) {
                break missingId;
            }

            id = R.id.im_chat_edit;
            EditText imChatEdit = rootView.findViewById(id);
            if (imChatEdit == null) {
                break missingId;
            }

            id = R.id.im_chat_end_service;
            TextView imChatEndService = rootView.findViewById(id);
            if (imChatEndService == null) {
                break missingId;
            }

            id = R.id.im_chat_expression;
            ImageView imChatExpression = rootView.findViewById(id);
            if (imChatExpression == null) {
                break missingId;
            }

            // The second EmoticonPickerView lookup. It is independent of emoticon_picker, so the
            // layout needs both ids.
            id = R.id.im_chat_expression_picker;
            EmoticonPickerView imChatExpressionPicker = rootView.findViewById(id);
            if (imChatExpressionPicker == null) {
                break missingId;
            }

            id = R.id.im_chat_face_view;
            FrameLayout imChatFaceView = rootView.findViewById(id);
            if (imChatFaceView == null) {
                break missingId;
            }

            id = R.id.im_chat_focus;
            TextView imChatFocus = rootView.findViewById(id);
            if (imChatFocus == null) {
                break missingId;
            }

            id = R.id.im_chat_edit;
            EditText imChatInput = rootView.findViewById(id);
            if (imChatInput == null) {
                break missingId;
            }

            id = R.id.im_chat_more;
            ImageView imChatMore = rootView.findViewById(id);
            if (imChatMore == null) {
                break missingId;
            }

            id = R.id.im_chat_more_media_icon;
            ImageView imChatMoreMediaIcon = rootView.findViewById(id);
            if (imChatMoreMediaIcon == null) {
                break missingId;
            }

            id = R.id.im_chat_more_media_text;
            TextView imChatMoreMediaText = rootView.findViewById(id);
            if (imChatMoreMediaText == null) {
                break missingId;
            }

            id = R.id.im_chat_more_parent;
            LinearLayout imChatMoreParent = rootView.findViewById(id);
            if (imChatMoreParent == null) {
                break missingId;
            }

            id = R.id.im_chat_more_photo_icon;
            ImageView imChatMorePhotoIcon = rootView.findViewById(id);
            if (imChatMorePhotoIcon == null) {
                break missingId;
            }

            id = R.id.im_chat_more_reward_icon;
            ImageView imChatMoreRewardIcon = rootView.findViewById(id);
            if (imChatMoreRewardIcon == null) {
                break missingId;
            }

            id = R.id.im_chat_more_reward_text;
            TextView imChatMoreRewardText = rootView.findViewById(id);
            if (imChatMoreRewardText == null) {
                break missingId;
            }

            id = R.id.im_chat_official;
            ImageView imChatOfficial = rootView.findViewById(id);
            if (imChatOfficial == null) {
                break missingId;
            }

            id = R.id.im_chat_order_enquiry;
            TextView imChatOrderEnquiry = rootView.findViewById(id);
            if (imChatOrderEnquiry == null) {
                break missingId;
            }

            id = R.id.im_chat_order_icon;
            ImageView imChatOrderIcon = rootView.findViewById(id);
            if (imChatOrderIcon == null) {
                break missingId;
            }

            id = R.id.im_chat_phone;
            ImageView imChatPhone = rootView.findViewById(id);
            if (imChatPhone == null) {
                break missingId;
            }

            id = R.id.im_chat_send_number_tv;
            TextView imChatSendNumberTv = rootView.findViewById(id);
            if (imChatSendNumberTv == null) {
                break missingId;
            }

            // The chat group's LinearLayouts, such as this send parent, are cast like the others,
            // so a different ViewGroup class under the id fails here.
            id = R.id.im_chat_send_parent;
            LinearLayout imChatSendParent = rootView.findViewById(id);
            if (imChatSendParent == null) {
                break missingId;
            }

            id = R.id.im_chat_send_tv;
            TextView imChatSendTv = rootView.findViewById(id);
            if (imChatSendTv == null) {
                break missingId;
            }

            id = R.id.im_chat_service_tip;
            TextView imChatServiceTip = rootView.findViewById(id);
            if (imChatServiceTip == null) {
                break missingId;
            }

            id = R.id.im_chat_status;
            TextView imChatStatus = rootView.findViewById(id);
            if (imChatStatus == null) {
                break missingId;
            }

            id = R.id.im_chat_status_layout;
            LinearLayout imChatStatusLayout = rootView.findViewById(id);
            if (imChatStatusLayout == null) {
                break missingId;
            }

            // A plain View lookup, like divider_view, so only absence can stop it.
            id = R.id.im_chat_status_view;
            View imChatStatusView = rootView.findViewById(id);
            if (imChatStatusView == null) {
                break missingId;
            }

            id = R.id.im_chat_voice_img;
            ImageView imChatVoiceImg = rootView.findViewById(id);
            if (imChatVoiceImg == null) {
                break missingId;
            }

            id = R.id.im_chat_voice_tv;
            TextView imChatVoiceTv = rootView.findViewById(id);
            if (imChatVoiceTv == null) {
                break missingId;
            }

            id = R.id.layout_play_audio;
            LinearLayout layoutPlayAudio = rootView.findViewById(id);
            if (layoutPlayAudio == null) {
                break missingId;
            }

            id = R.id.im_chat_edit;
            EditText nameInput = rootView.findViewById(id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.new_im_chat_bottom;
            LinearLayout newImChatBottom = rootView.findViewById(id);
            if (newImChatBottom == null) {
                break missingId;
            }

            id = R.id.new_im_chat_bottom_msg;
            TextView newImChatBottomMsg = rootView.findViewById(id);
            if (newImChatBottomMsg == null) {
                break missingId;
            }

            // new_im_chat_recycler is a RecyclerView id separate from item_list, and both must
            // exist.
            id = R.id.new_im_chat_recycler;
            RecyclerView newImChatRecycler = rootView.findViewById(id);
            if (newImChatRecycler == null) {
                break missingId;
            }

            id = R.id.new_im_chat_toolbar;
            RelativeLayout newImChatToolbar = rootView.findViewById(id);
            if (newImChatToolbar == null) {
                break missingId;
            }

            // timer and timer_view are different ids holding the two Chronometers; a layout with
            // only one of them fails at whichever is absent.
            id = R.id.timer;
            Chronometer timer = rootView.findViewById(id);
            if (timer == null) {
                break missingId;
            }

            id = R.id.timer_tip;
            TextView timerTip = rootView.findViewById(id);
            if (timerTip == null) {
                break missingId;
            }

            id = R.id.timer_tip_container;
            LinearLayout timerTipContainer = rootView.findViewById(id);
            if (timerTipContainer == null) {
                break missingId;
            }

            // tv_buy is the last id checked, so its resource name is reported only when every
            // earlier view was present.
            id = R.id.tv_buy;
            TextView tvBuy = rootView.findViewById(id);
            if (tvBuy == null) {
                break missingId;
            }

            // The root is cast only after every child was found, so a root that is not a
            // ConstraintLayout throws ClassCastException even when all ids exist.
            return new ProfileBinding((ConstraintLayout) rootView, actionLayout, backImage, cancelText, avatarImage, signText, commentText, badgeImage, emoticonPicker, durationText, closeImage, coverImage, fansText, bottomLayout, editImage, menuImage, followText, levelText, likeText, moreImage, sexImage, moreText, infoLayout, nameText, nicknameText, postText, sideLayout, dividerView, vipImage, shareText, frameLayout, statsLayout, contentLayout, itemList, timerLayout, timerView, tipText, tagLayout, titleText, guideLayout, imChatBack, imChatBackUserName, imChatBackUserPhoto, imChatEdit, imChatEndService, imChatExpression, imChatExpressionPicker, imChatFaceView, imChatFocus, imChatInput, imChatMore, imChatMoreMediaIcon, imChatMoreMediaText, imChatMoreParent, imChatMorePhotoIcon, imChatMoreRewardIcon, imChatMoreRewardText, imChatOfficial, imChatOrderEnquiry, imChatOrderIcon, imChatPhone, imChatSendNumberTv, imChatSendParent, imChatSendTv, imChatServiceTip, imChatStatus, imChatStatusLayout, imChatStatusView, imChatVoiceImg, imChatVoiceTv, layoutPlayAudio, nameInput, newImChatBottom, newImChatBottomMsg, newImChatRecycler, newImChatToolbar, timer, timerTip, timerTipContainer, tvBuy);
        }
        // getResourceName turns the int id into a name of the form package:type/entry. When
        // cancel_text is the first id absent, the message is the fixed prefix followed by a name
        // ending in id/cancel_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
