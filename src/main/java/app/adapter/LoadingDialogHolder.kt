/*
 * Feeds a live-room chat list with rows for text, voice and gift messages, and opens a user
 * profile dialog where a host can toggle mute and block restrictions. Messages enter the messages
 * list through addMessage. Each item's type field picks the holder that onCreateViewHolder builds
 * and the branch of onBindViewHolder that fills it. showUserProfile fetches a user, builds the
 * dialog once and caches its child views in fields; limitUser later restyles those same cached
 * buttons after a server reply. Both network paths cast the activity to RxAppCompatActivity, so
 * the adapter must be created with one. The unread counter is raised by addMessage and cleared by
 * scrollToLatest, and each change is pushed to unreadListener.
 */
package app.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.alroza.milsay.R
import com.alroza.milsay.bean.LimitUserRequestBody
import com.alroza.milsay.bean.LiveMsgEntity
import com.alroza.milsay.bean.LiveUserResp
import com.alroza.milsay.ui.activity.AdClickListener
import com.alroza.milsay.ui.activity.ClickDispatcher
import com.alroza.milsay.ui.activity.ClickDispatcher2
import com.alroza.milsay.ui.widget.CircleImageView
import com.alroza.milsay.ui.widget.SixTextView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.JsonObject
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

import app.net.callback.UserPrefs
import app.callback.ActionCallback
import app.helper.AppsFlyerHelper
import app.helper.UrlUtils
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxActivityTransformer
import app.util.AppUtils
import app.ui.callback.LiveChannelStatusCallback

/**
 * The activity is stored as nullable. Paths that need it either check it or force it with !!, so
 * binding identifier 3 rows, building the dialog and every network call all need a non-null
 * activity.
 */
class LoadingDialogHolder(
    activity: FragmentActivity?,
    recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Distinct image URLs gathered from voice rows in the order they are first bound, not the
     * order they were added. A URL shared by many rows is stored once, and a null imgUrl can
     * appear as a single entry.
     */
    val imageUrls: ArrayList<String?> = ArrayList()
    val activity: Activity? = activity
    val recyclerView: RecyclerView = recyclerView
    /**
     * Set by the owner. When true, rows show fan-level badges and the profile dialog offers
     * report, mute and block controls.
     */
    var isHost: Boolean = false
    /**
     * Counts messages added with isNewMessage false since the last scrollToLatest; every change is
     * reported to unreadListener.
     */
    var unreadCount: Int = 0
    var unreadListener: LiveChannelStatusCallback? = null
    /**
     * Backing list for the adapter, where the list index is the adapter position; the code here
     * only ever appends to it.
     */
    val messages = ArrayList<LiveMsgEntity>()
    /**
     * Built on the first successful profile load and reused afterwards. The view fields below
     * start null and are assigned only during that first build; later loads refresh their content
     * in place.
     */
    var profileDialog: Dialog? = null
    var nicknameText: TextView? = null
    var signatureText: TextView? = null
    var followingCountText: TextView? = null
    var followerCountText: TextView? = null
    var ratioText: TextView? = null
    var ratioLayout: LinearLayout? = null
    var followButton: Button? = null
    var avatarView: CircleImageView? = null
    var consumptionLayout: LinearLayout? = null
    var askConsumptionLabel: TextView? = null
    var askConsumptionImage: ImageView? = null
    var chatConsumptionLabel: TextView? = null
    var chatConsumptionImage: ImageView? = null
    var tagsLayout: FlexboxLayout? = null
    var banButton: Button? = null
    var blackButton: Button? = null
    var banHintView: View? = null
    var blackHintView: View? = null
    var reportView: TextView? = null
    /**
     * Sent as the second argument of getLiveUserInfo with every profile request.
     */
    var keyword: String = ""
    /**
     * Compared with limitType in limitUser; blackType below plays the same role for blocking.
     */
    val banType = 1
    val blackType = 2
    var dialogTag = "livepageDialog"
    /**
     * Receives the outcome of limitUser. A failed call or a nonzero status goes to onError, while
     * a confirmed change goes to onStateChanged with the user id, the type and the applied flag.
     */
    var callback: ActionCallback? = null

    /**
     * Row for gift messages, built only for view type 16. Its fan-level view is looked up by the
     * levelBadge id that the other two row layouts also use.
     */
    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val giftCountView: TextView
        val giftLabelView: TextView
        val giftNameView: TextView
        val giftImageView: ImageView
        val fanLevelView: TextView

        init {
            nameView = itemView.findViewById(R.id.nicknameText)
            giftCountView = itemView.findViewById(R.id.giftCountView)
            giftLabelView = itemView.findViewById(R.id.giftLabelView)
            giftNameView = itemView.findViewById(R.id.giftNameView)
            giftImageView = itemView.findViewById(R.id.iconImage)
            fanLevelView = itemView.findViewById(R.id.levelBadge)
        }
    }

    /**
     * Row for text messages, used for view types 0 and 3 and for any type without its own branch.
     * contentText carries the html-formatted name and text, and messageLayout holds the role
     * badge.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageLayout: LinearLayout
        val roleIcon: ImageView
        val roleText: TextView
        val contentText: TextView
        val levelImage: ImageView
        val levelText: TextView

        init {
            val container: RelativeLayout = itemView.findViewById(R.id.sixinbot)
            messageLayout = itemView.findViewById(R.id.messageLayout)
            roleIcon = itemView.findViewById(R.id.roleIcon)
            roleText = itemView.findViewById(R.id.roleText)
            contentText = itemView.findViewById(R.id.contentText)
            levelImage = itemView.findViewById(R.id.levelImage)
            levelText = itemView.findViewById(R.id.levelBadge)
        }
    }

    /**
     * Row for voice messages (view type 1), with a shortened sender name, a role badge, a level
     * image and a link that opens images.
     */
    inner class VoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: LinearLayout
        val roleIcon: ImageView
        val roleText: TextView
        val nameText: TextView
        val imageLinkText: TextView
        val levelImage: ImageView
        val levelBadge: SixTextView

        init {
            val container: LinearLayout = itemView.findViewById(R.id.voiceRootLayout)
            rootLayout = itemView.findViewById(R.id.voiceRoleLayout)
            roleIcon = itemView.findViewById(R.id.voiceRoleIcon)
            roleText = itemView.findViewById(R.id.voiceRoleText)
            nameText = itemView.findViewById(R.id.voiceNameText)
            imageLinkText = itemView.findViewById(R.id.picLink)
            levelImage = itemView.findViewById(R.id.levelImage)
            levelBadge = itemView.findViewById(R.id.levelBadge)
        }
    }

    /**
     * Appends at the end and notifies only that one position, so existing rows keep their state.
     * With isNewMessage true the list jumps to the new item and the count resets to zero;
     * otherwise the count grows by one. Example: three calls with false and then one with true
     * report 1, 2, 3 and then 0 to the listener.
     */
    fun addMessage(entity: LiveMsgEntity, isNewMessage: Boolean) {
        messages.add(entity)
        // itemCount already includes the new entry at this point, so itemCount - 1 is its index;
        // with 4 messages after the add, the notified position is 3.
        notifyItemInserted(itemCount - 1)

        if (isNewMessage) {
            scrollToLatest()
        } else {
            unreadCount++
            unreadListener?.updateUnreadBadge(unreadCount)
        }
    }

    /**
     * Shows the fan level on a text row only for the host and only when the level is above zero. A
     * missing userInfo or level maps to -1 and is skipped; in that case the badge's visibility and
     * text are left as they were.
     */
    fun showFanLevel(holder: MessageViewHolder, entity: LiveMsgEntity) {
        if (this.isHost) {
            val fanLevel = entity.userInfo?.fanLevel ?: -1
            if (fanLevel > 0) {
                holder.levelText.setVisibility(View.VISIBLE)
                holder.levelText.setText("" + (entity.userInfo?.fanLevel ?: 0))
            }
        }
    }

    /**
     * A user id of zero is rejected before any request. Otherwise the user is requested together
     * with keyword and the reply fills the profile dialog; a failed request only shows a short
     * toast.
     */
    fun showUserProfile(userId: Int) {
        if (userId == 0) {
            return
        }

        val observer: ApiObserver<LiveUserResp> = object : ApiObserver<LiveUserResp>() {
            public override fun onStart() {
            }

            public override fun onSuccess(userResp: LiveUserResp) {
                // A reply that arrives after the activity is gone or finishing is dropped, so no
                // dialog is built or shown on a closing window.
                if (activity == null || activity.isFinishing()) {
                    return
                }

                val ratioValue = userResp.ratio
                val context: Context? = this@LoadingDialogHolder.activity

                // This block runs once. It stretches the window to full screen with a 0.7 dim
                // behind it, stops outside touches from cancelling, and stores every child view in
                // a field so later replies refresh them without inflating again. The !! on context
                // requires a non-null activity here.
                if (profileDialog == null) {
                    profileDialog = Dialog(context!!, android.R.style.Theme_Translucent_NoTitleBar);
                    val window = profileDialog!!.getWindow()
                    val params = window!!.getAttributes()
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.height = WindowManager.LayoutParams.MATCH_PARENT
                    params.x = 0
                    params.y = 0
                    params.gravity = Gravity.CENTER
                    params.dimAmount = 0.7f
                    profileDialog!!.getWindow()!!.setAttributes(params)
                    profileDialog!!.getWindow()!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    profileDialog!!.setContentView(R.layout.user_profile_dialog)
                    profileDialog!!.setCanceledOnTouchOutside(false)
                    nicknameText = profileDialog!!.findViewById(R.id.nicknameText)
                    signatureText = profileDialog!!.findViewById(R.id.signatureText)
                    followingCountText = profileDialog!!.findViewById(R.id.followingCountText)
                    followerCountText = profileDialog!!.findViewById(R.id.followerCountText)
                    ratioText = profileDialog!!.findViewById(R.id.ratioText)
                    ratioLayout = profileDialog!!.findViewById(R.id.ratioLayout)
                    followButton = profileDialog!!.findViewById(R.id.followButton)
                    avatarView = profileDialog!!.findViewById(R.id.avatarImage)
                    consumptionLayout = profileDialog!!.findViewById(R.id.consumptionLayout)
                    askConsumptionLabel = profileDialog!!.findViewById(R.id.askConsumptionLabel)
                    askConsumptionImage = profileDialog!!.findViewById(R.id.askConsumptionImage)
                    chatConsumptionLabel = profileDialog!!.findViewById(R.id.chatConsumptionLabel)
                    chatConsumptionImage = profileDialog!!.findViewById(R.id.chatConsumptionImage)
                    tagsLayout = profileDialog!!.findViewById(R.id.tagsLayout)
                    banButton = profileDialog!!.findViewById(R.id.banButton)
                    blackButton = profileDialog!!.findViewById(R.id.blackButton)
                    banHintView = profileDialog!!.findViewById(R.id.banHintView)
                    blackHintView = profileDialog!!.findViewById(R.id.blackHintView)
                    reportView = profileDialog!!.findViewById(R.id.reportView)
                    // The close control and the dismiss listener are both given this adapter, so
                    // the dialog keeps the adapter reachable for as long as the dialog exists.
                    profileDialog!!.findViewById<View>(R.id.closeDialog)
                        .setOnClickListener(ClickDispatcher(15, this@LoadingDialogHolder))
                    profileDialog!!.setOnDismissListener(LiveRoomDismissListener(this@LoadingDialogHolder))
                }

                // The reply must carry a non-null avatar. When it contains the host substring
                // tested here, the image comes from AppUtils instead of the reply, and both
                // sources pass through withM2Suffix. Glide is given the application context, so
                // these loads are not bound to the activity's lifecycle.
                if (userResp.avatar!!.contains("thirdwx.qlogo.cn")) {
                    val avatarUrl: String? = AppUtils.getInstance().getAvatarUrl()
                    if (context != null) {
                        Glide.with(context.applicationContext)
                            .load(UrlUtils.withM2Suffix(avatarUrl!!))
                            .centerCrop()
                            .into(avatarView!!)
                    }
                } else if (context != null) {
                    Glide.with(context.applicationContext).load(
                        userResp.avatar?.let { UrlUtils.withM2Suffix(it) }
                    ).centerCrop().into(avatarView!!)
                }

                // The ask image and its label show or hide together. A non-empty URL shows both
                // and loads the image, while null or empty hides both.
                if (!TextUtils.isEmpty(userResp.ask_consumption_img)) {
                    askConsumptionLabel?.setVisibility(View.VISIBLE)
                    askConsumptionImage?.setVisibility(View.VISIBLE)
                    if (context != null && askConsumptionImage != null) {
                        Glide.with(context.applicationContext)
                            .load(userResp.ask_consumption_img)
                            .centerCrop()
                            .into(askConsumptionImage!!)
                    }
                } else {
                    askConsumptionLabel?.setVisibility(View.GONE)
                    askConsumptionImage?.setVisibility(View.GONE)
                }

                if (!TextUtils.isEmpty(userResp.chat_consumption_img)) {
                    chatConsumptionLabel?.setVisibility(View.VISIBLE)
                    chatConsumptionImage?.setVisibility(View.VISIBLE)
                    if (context != null && chatConsumptionImage != null) {
                        Glide.with(context.applicationContext)
                            .load(userResp.chat_consumption_img)
                            .centerCrop()
                            .into(chatConsumptionImage!!)
                    }
                } else {
                    chatConsumptionLabel?.setVisibility(View.GONE)
                    chatConsumptionImage?.setVisibility(View.GONE)
                }

                // The wrapper is hidden only when both images are empty, so a single image keeps
                // it visible. Example: an empty ask image with a set chat image gives a visible
                // wrapper holding only the chat pair.
                if (TextUtils.isEmpty(userResp.ask_consumption_img) && TextUtils.isEmpty(userResp.chat_consumption_img)) {
                    consumptionLayout?.setVisibility(View.GONE)
                } else {
                    consumptionLayout?.setVisibility(View.VISIBLE)
                }

                // tags must not be null at this point. Old tag views are removed first because the
                // dialog is reused; without that, each new profile would append to the previous
                // user's tags.
                if (!userResp.tags!!.isEmpty()) {
                    tagsLayout?.setVisibility(View.VISIBLE)
                    val tagList = userResp.tags!!
                    tagsLayout!!.removeAllViews()

                    for (tag: String? in tagList) {
                        // Each tag becomes a 14sp white text prefixed with '#', so the tag "music"
                        // shows as "#music".
                        val tagView = TextView(context).apply {
                            text = "#$tag"
                            textSize = 14f
                            setTextColor(context!!.resources.getColor(R.color.white))
                        }

                        tagsLayout!!.addView(tagView)
                        // The cast works because addView has already attached layout params
                        // generated by the flexbox parent. The 15dp right margin that spaces the
                        // tags apart can only be set after the view is added.
                        val params = tagView.getLayoutParams() as FlexboxLayout.LayoutParams

                        params.rightMargin = AppsFlyerHelper.dpToPx(15.0f)
                        tagView.setLayoutParams(params)
                    }
                } else {
                    tagsLayout?.setVisibility(View.GONE)
                }

                // Text fields are overwritten on every load. The follow counts are shown through
                // toString, so a count of 12 shows as "12".
                nicknameText!!.setText(userResp.nickname)
                userResp.user_id?.toInt()
                nicknameText!!
                signatureText!!.setText(userResp.signature)
                followingCountText!!.setText(userResp.following_cnt.toString())
                followerCountText!!.setText(userResp.follower_cnt.toString())

                // The ratio row is shown only for a non-empty ratio string and hidden otherwise.
                if (!TextUtils.isEmpty(ratioValue)) {
                    ratioLayout!!.setVisibility(View.VISIBLE)
                    ratioText!!.setText(ratioValue)
                } else {
                    ratioLayout!!.setVisibility(View.GONE)
                }

                // An is_follow of exactly 1 shows the followed text and colour; null or any other
                // value shows the follow text in the highlight colour. The click listener is
                // replaced on every load so it holds the current reply.
                if (userResp.is_follow != null && userResp.is_follow == 1) {
                    followButton!!.setText(context!!.resources.getString(R.string.followed))
                    followButton!!.setTextColor(context.resources.getColor(R.color.followed_text_color))
                } else {
                    followButton!!.setText(context!!.resources.getString(R.string.follow))
                    followButton!!.setTextColor(context.resources.getColor(R.color.highlight_text))
                }

                followButton!!.setOnClickListener(
                    AdClickListener(userResp, 5, this@LoadingDialogHolder)
                )

                // A non-host never sees the five moderation views. For a host, report is hidden
                // only when the profile belongs to the logged-in account, that is when user_id
                // equals the stored uid.
                if (!this@LoadingDialogHolder.isHost) {
                    banButton?.setVisibility(View.GONE)
                    blackButton?.setVisibility(View.GONE)
                    banHintView?.setVisibility(View.GONE)
                    blackHintView?.setVisibility(View.GONE)
                    reportView?.setVisibility(View.GONE)
                } else {
                    if (userResp.user_id == UserPrefs.getUserAccountInfo().uid) {
                        reportView?.setVisibility(View.GONE)
                    } else {
                        reportView?.setVisibility(View.VISIBLE)
                        reportView?.setOnClickListener(
                            ClickDispatcher2(
                                this@LoadingDialogHolder,
                                5,
                                userResp
                            )
                        )
                    }

                    // The button text and colour mirror is_ban from the reply, where 1 means
                    // active. After the server confirms a change, limitUser rewrites them; the
                    // block button below follows the same rule with is_black.
                    if (userResp.is_ban != null && userResp.is_ban == 1) {
                        banButton?.setTextColor(context.resources.getColor(R.color.ban_button_text))
                        banButton?.setText("已禁言")
                    } else {
                        banButton?.setTextColor(context.resources.getColor(R.color.highlight_text))
                        banButton?.setText("禁言")
                    }

                    banButton?.setOnClickListener(
                        MultiActionClickListener(userResp, 3, this@LoadingDialogHolder)
                    )

                    if (userResp.is_black != null && userResp.is_black == 1) {
                        blackButton?.setTextColor(context.resources.getColor(R.color.ban_button_text))
                        blackButton?.setText("已封锁")
                    } else {
                        blackButton?.setTextColor(context.resources.getColor(R.color.highlight_text))
                        blackButton?.setText("封锁")
                    }

                    blackButton?.setOnClickListener(
                        LiveChannelMenuAction(userResp, 1, this@LoadingDialogHolder)
                    )
                }

                avatarView!!.setOnClickListener(LiveChannelToolAction(userResp, 2, this@LoadingDialogHolder))

                // The dialog is shown only if hidden, so a reload while it is open just refreshes
                // its contents.
                if (!profileDialog!!.isShowing()) {
                    profileDialog!!.show()
                }
            }

            public override fun onException(e: ApiException) {
                Toast.makeText(this@LoadingDialogHolder.activity, "网络异常", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // The cast requires a non-null RxAppCompatActivity; anything else throws here before the
        // request starts. The transformer binds the subscription to that activity.
        ApiClient(null).api.getLiveUserInfo(userId, keyword)
            .compose(RxActivityTransformer(activity as RxAppCompatActivity))
            .subscribe(observer)
    }

    /**
     * Toggles one restriction, with the flag already in userResp choosing the direction. A flag of
     * 1 means the restriction is active, so the call removes it; null or any other value means
     * inactive, so the call adds it. Example: limitType 1 with is_ban 1 gives shouldApply false
     * and sends removeUserLimit; on success the mute button goes back to its default text and
     * is_ban becomes 0.
     */
    fun limitUser(userId: Int, limitType: Int, userResp: LiveUserResp) {
        var shouldBan = true
        if (userResp.is_ban != null && userResp.is_ban == 1) {
            shouldBan = false
        }

        var shouldBlack = true
        if (userResp.is_black != null && userResp.is_black == 1) {
            shouldBlack = false
        }

        // true: the restriction is not active yet and gets added; false: it gets lifted
        val shouldApply: Boolean
        // Any limitType other than banType reads the block flag here, but the button update after
        // success acts only on banType or blackType.
        if (limitType == this.banType) {
            shouldApply = shouldBan
        } else {
            shouldApply = shouldBlack
        }

        if (shouldApply) {
            val observer: ApiObserver<JsonObject> = object : ApiObserver<JsonObject>() {
                public override fun onException(e: ApiException) {
                    // Replies that arrive once the activity is finishing are dropped, so neither
                    // callback nor the dialog hears of them.
                    if (this@LoadingDialogHolder.activity?.isFinishing()!!) {
                        return
                    }
                    if (callback != null) callback!!.onError(e)
                }

                public override fun onStart() {
                }

                public override fun onSuccess(result: JsonObject) {
                    if (this@LoadingDialogHolder.activity?.isFinishing()!!) {
                        return
                    }
                    // The JSON reply must carry an integer status, where zero means success. Any
                    // other status is reported through callback.onError using the msg field, which
                    // must then be present, or a fixed fallback text when msg is empty.
                    if (result.get("status").asInt != 0) {
                        if (!TextUtils.isEmpty(result.get("msg").asString)) {
                            val msg = result.get("msg").asString
                            if (callback != null) callback!!.onError(
                                ApiException(msg)
                            )
                        } else {
                            if (callback != null) callback!!.onError(
                                ApiException("操作失败")
                            )
                        }
                    } else {
                        // callback is told of the change before the dialog button updates.
                        // shouldApply is always true on this branch, so the button switches to its
                        // active look and the local flag becomes 1, keeping the next toggle
                        // pointed the other way.
                        if (callback != null) callback!!.onStateChanged(userId, limitType, shouldApply)
                        val context = this@LoadingDialogHolder.activity

                        if (limitType == banType) {
                            if (shouldApply) {
                                banButton?.setTextColor(
                                    ContextCompat.getColor(
                                        context!!,
                                        R.color.ban_button_text
                                    )
                                )
                                banButton?.setText("已禁言")
                                userResp.is_ban = 1
                            }
                        } else if (limitType == blackType) {
                            if (shouldApply) {
                                blackButton?.setTextColor(
                                    ContextCompat.getColor(
                                        context!!,
                                        R.color.ban_button_text
                                    )
                                )
                                blackButton?.setText("已封锁")
                                userResp.is_black = 1
                            }
                        }
                    }
                }
            }

            // Adding and removing use the same request body of user id plus limitType.
            val request = LimitUserRequestBody(userId, limitType)
            ApiClient(null).api.addUserLimit(request)
                .compose<JsonObject>(RxActivityTransformer(activity as RxAppCompatActivity))
                .subscribe(observer)
        } else {
            // Mirrors the add branch for lifting a restriction. Here the finishing checks first
            // test that the activity exists before casting it.
            val observer: ApiObserver<JsonObject> = object : ApiObserver<JsonObject>() {
                public override fun onException(e: ApiException) {
                    if (this@LoadingDialogHolder.activity != null && (this@LoadingDialogHolder.activity as RxAppCompatActivity).isFinishing()) {
                        return
                    }
                    if (callback != null) callback!!.onError(e)
                }

                public override fun onStart() {
                }

                public override fun onSuccess(result: JsonObject) {
                    // Success is handled only while the activity exists and is not finishing;
                    // otherwise the reply is ignored.
                    if (this@LoadingDialogHolder.activity != null && !(this@LoadingDialogHolder.activity as RxAppCompatActivity).isFinishing()) {
                        if (result.get("status").asInt != 0) {
                            if (!TextUtils.isEmpty(result.get("msg").asString)) {
                                val msg = result.get("msg").asString
                                if (callback != null) callback!!.onError(
                                    ApiException(msg)
                                )
                            } else {
                                if (callback != null) callback!!.onError(
                                    ApiException("操作失败")
                                )
                            }
                        } else {
                            // shouldApply is always false on this branch, so the button returns to
                            // its default text and highlight colour and the local flag is set to
                            // 0.
                            if (callback != null) callback!!.onStateChanged(userId, limitType, shouldApply)
                            val context = this@LoadingDialogHolder.activity

                            if (limitType == banType) {
                                if (!shouldApply) {
                                    banButton?.setTextColor(
                                        ContextCompat.getColor(
                                            context!!,
                                            R.color.highlight_text
                                        )
                                    )
                                    banButton?.setText("禁言")
                                    userResp.is_ban = 0
                                }
                            } else if (limitType == blackType) {
                                if (!shouldApply) {
                                    blackButton?.setTextColor(
                                        ContextCompat.getColor(
                                            context!!,
                                            R.color.highlight_text
                                        )
                                    )
                                    blackButton?.setText("封锁")
                                    userResp.is_black = 0
                                }
                            }
                        }
                    }
                }
            }

            val request = LimitUserRequestBody(userId, limitType)
            ApiClient(null).api.removeUserLimit(request)
                .compose<JsonObject>(RxActivityTransformer(activity as RxAppCompatActivity))
                .subscribe(observer)
        }
    }

    /**
     * Clears the unread count and reports zero to the listener before jumping to the last row.
     */
    fun scrollToLatest() {
        unreadCount = 0
        unreadListener?.updateUnreadBadge(unreadCount)
        recyclerView.scrollToPosition(itemCount - 1)
    }

    /**
     * The branch is chosen from the entity, not from the holder: entities with a gift bind as gift
     * rows and the rest bind by type. The casts assume hasGift() is true exactly for type 16
     * entries, the only type that builds a GiftViewHolder. An entity without a gift whose type is
     * not 0, 1 or 3 binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = messages.get(position)

        if (entity.hasGift()) {
            if (holder.itemView != null) {
                val giftViewHolder = holder as GiftViewHolder
                giftViewHolder.nameView.setText(entity.name)

                // identifier 3 replaces the sender name with a fixed label in the highlight colour
                // and puts an alarm icon to its left with 5dp padding; the activity must be
                // non-null on this path.
                if (entity.identifier == 3) {
                    giftViewHolder.nameView.setText("巡查")
                    giftViewHolder.nameView.setTextColor(
                        ContextCompat.getColor(
                            activity!!,
                            R.color.highlight_text
                        )
                    )
                    val warningDrawable =
                        ContextCompat.getDrawable(activity, R.drawable.alarm)
                    giftViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(
                        warningDrawable,
                        null,
                        null,
                        null
                    )
                    giftViewHolder.nameView.setCompoundDrawablePadding(
                        AppsFlyerHelper.dpToPx(5.0f)
                    )
                } else {
                    // A recycled row loses the warning icon of the row it showed before.
                    giftViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

                // The count is shown after a fixed prefix, so a count of 5 reads "x 5".
                giftViewHolder.giftCountView.setText("x " + entity.gift?.giftCnt.toString())
                // While the activity is finishing, binding stops here, so the image, label, gift
                // name and fan level of that row are not updated.
                if (activity != null) {
                    if (activity.isFinishing()) {
                        return
                    }

                    Glide.with(activity.applicationContext).load(entity.gift?.giftUrl)
                        .dontAnimate().into(giftViewHolder.giftImageView)
                }

                // The label wording depends on whether the viewer is the host.
                if (this.isHost) {
                    giftViewHolder.giftLabelView.setText("赠送您:")
                } else {
                    giftViewHolder.giftLabelView.setText("赠送主播:")
                }

                // The gift name is written only when it is non-empty.
                if (!TextUtils.isEmpty(entity.gift?.giftName)) {
                    giftViewHolder.giftNameView.setText(entity.gift?.giftName)
                }

                if (this.isHost) {
                    val fanLevel = entity.userInfo?.fanLevel ?: -1
                    if (fanLevel > 0 && entity.identifier != 3) {
                        giftViewHolder.fanLevelView.getVisibility()
                        giftViewHolder.fanLevelView.setText("" + (entity.userInfo?.fanLevel ?: 0))
                    }
                }
            }
        } else {
            // identifier picks the role look. Values 1 and 2 show the role badge in a host or
            // voice style, 3 builds its whole row inside its own branch, and any other value hides
            // the badge.
            if (entity.type == 0 || entity.type == 3) {
                val messageHolder = holder as MessageViewHolder
                val richTextBuilder = StringBuilder()
                if (entity.identifier == 1) {
                    messageHolder.messageLayout.setVisibility(View.VISIBLE)
                    messageHolder.roleText.setText("主播")
                    messageHolder.roleIcon.setImageResource(R.drawable.rolehost)
                    messageHolder.messageLayout.setBackgroundResource(R.drawable.round_background_pink)
                    // Host rows never show the level image. Voice and ordinary rows show it only
                    // when userInfo has a non-empty level image URL, and hide it otherwise.
                    messageHolder.levelImage.setVisibility(View.GONE)
                } else if (entity.identifier == 2) {
                    messageHolder.messageLayout.setVisibility(View.VISIBLE)
                    messageHolder.roleText.setText("语音")
                    messageHolder.roleIcon.setImageResource(R.drawable.rolevoice)
                    messageHolder.messageLayout.setBackgroundResource(R.drawable.round_background_purple)
                    if (entity.userInfo != null && !TextUtils.isEmpty(entity.userInfo!!.lvImageUrl)) {
                        messageHolder.levelImage.setVisibility(View.VISIBLE)
                        if (activity != null) {
                            Glide.with(activity.applicationContext)
                                .load(entity.userInfo!!.lvImageUrl)
                                .centerCrop().into(messageHolder.levelImage)
                        }
                    } else {
                        messageHolder.levelImage.setVisibility(View.GONE)
                    }
                    showFanLevel(messageHolder, entity)
                } else if (entity.identifier == 3) {
                    // identifier 3 rows show a fixed coloured label, the escaped text and an alarm
                    // icon, then return early, so no sender name and no click listener are set on
                    // them.
                    messageHolder.messageLayout.setVisibility(View.GONE)
                    richTextBuilder.append("<font color='#FF4C4C'>巡查</font>&nbsp;&nbsp;")
                    richTextBuilder.append(TextUtils.htmlEncode(entity.text ?: ""))
                    val richText =
                        Html.fromHtml(richTextBuilder.toString())
                    messageHolder.contentText.setText(richText)
                    val warningDrawable =
                        ContextCompat.getDrawable(activity!!, R.drawable.alarm)
                    messageHolder.contentText.setCompoundDrawablesWithIntrinsicBounds(
                        warningDrawable,
                        null,
                        null,
                        null
                    )
                    messageHolder.contentText.setCompoundDrawablePadding(
                        AppsFlyerHelper.dpToPx(5.0f)
                    )
                    messageHolder.contentText.setText(Html.fromHtml(richTextBuilder.toString()))
                    return
                } else {
                    messageHolder.messageLayout.setVisibility(View.GONE)
                    if (entity.userInfo != null && !TextUtils.isEmpty(entity.userInfo!!.lvImageUrl)) {
                        messageHolder.levelImage.setVisibility(View.VISIBLE)
                        if (activity != null) {
                            Glide.with(activity.applicationContext)
                                .load(entity.userInfo!!.lvImageUrl)
                                .centerCrop().into(messageHolder.levelImage)
                        }
                    } else {
                        messageHolder.levelImage.setVisibility(View.GONE)
                    }
                    showFanLevel(messageHolder, entity)
                }

                // The sender name and the text are both html-escaped before they go into the
                // markup, so user input cannot add tags to the row. A name equal to the literal
                // compared here gets a different colour from other senders. Example: the name a<b
                // becomes a&lt;b inside the font tag, followed by two non-breaking spaces before
                // the text.
                if (!TextUtils.isEmpty(entity.name)) {
                    if ("系统消息" == entity.name) {
                        richTextBuilder
                            .append("<font color='#88DAFF'>")
                            .append(TextUtils.htmlEncode(entity.name))
                            .append("</font>&nbsp;&nbsp;")
                    } else {
                        richTextBuilder
                            .append("<font color='#FFF2A8'>")
                            .append(TextUtils.htmlEncode(entity.name))
                            .append("</font>&nbsp;&nbsp;")
                    }
                }
                richTextBuilder.append(TextUtils.htmlEncode(entity.text ?: ""))
                messageHolder.contentText.setText(Html.fromHtml(richTextBuilder.toString()))
                // The listener is set again on every bind, so a recycled row always refers to its
                // current entity.
                messageHolder.contentText.setOnClickListener(AdClickListener(this, 4, entity))
            } else if (entity.type == 1) {
                val voiceHolder = holder as VoiceViewHolder
                if (entity.identifier == 1) {
                    voiceHolder.rootLayout.setVisibility(View.VISIBLE)
                    voiceHolder.roleText.setText("主播")
                    voiceHolder.roleIcon.setImageResource(R.drawable.rolehost)
                    voiceHolder.rootLayout.setBackgroundResource(R.drawable.round_background_pink)
                    voiceHolder.levelImage.setVisibility(View.GONE)
                    // Names are cut to 6 characters on host rows and to 3 on all other voice rows,
                    // using ellipsize.
                    voiceHolder.nameText.setText(ellipsize(6, entity.name))
                } else if (entity.identifier == 2) {
                    voiceHolder.rootLayout.setVisibility(View.VISIBLE)
                    voiceHolder.roleText.setText("语音")
                    voiceHolder.roleIcon.setImageResource(R.drawable.rolevoice)
                    voiceHolder.rootLayout.setBackgroundResource(R.drawable.round_background_purple)
                    voiceHolder.nameText.setText(ellipsize(3, entity.name))
                    if (entity.userInfo != null && !TextUtils.isEmpty(entity.userInfo!!.lvImageUrl)) {
                        voiceHolder.levelImage.setVisibility(View.VISIBLE)
                        if (activity != null) {
                            Glide.with(activity.applicationContext)
                                .load(entity.userInfo!!.lvImageUrl)
                                .centerCrop().into(voiceHolder.levelImage)
                        }
                    } else {
                        voiceHolder.levelImage.setVisibility(View.GONE)
                    }
                    // The fan badge appears only for the host and only for a level above zero, the
                    // same rule showFanLevel applies to text rows.
                    if (isHost && (entity.userInfo?.fanLevel ?: -1) > 0) {
                        voiceHolder.levelBadge.setVisibility(View.VISIBLE)
                        voiceHolder.levelBadge.setText("" + (entity.userInfo?.fanLevel ?: 0))
                    }
                } else if (entity.identifier == 3) {
                    // identifier 3 voice rows hide the role badge and show a fixed label, in the
                    // highlight colour with an alarm icon, in place of the sender name.
                    voiceHolder.rootLayout.setVisibility(View.GONE)
                    voiceHolder.nameText.setText("巡查")
                    voiceHolder.nameText.setTextColor(
                        ContextCompat.getColor(
                            activity!!,
                            R.color.highlight_text
                        )
                    )
                    val warningDrawable =
                        ContextCompat.getDrawable(activity, R.drawable.alarm)
                    voiceHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(
                        warningDrawable,
                        null,
                        null,
                        null
                    )
                    voiceHolder.nameText.setCompoundDrawablePadding(
                        AppsFlyerHelper.dpToPx(5.0f)
                    )
                } else {
                    voiceHolder.rootLayout.setVisibility(View.GONE)
                    voiceHolder.nameText.setText(ellipsize(3, entity.name))
                    if (entity.userInfo != null && !TextUtils.isEmpty(entity.userInfo!!.lvImageUrl)) {
                        voiceHolder.levelImage.setVisibility(View.VISIBLE)
                        if (activity != null) {
                            Glide.with(activity.applicationContext)
                                .load(entity.userInfo!!.lvImageUrl)
                                .centerCrop().into(voiceHolder.levelImage)
                        }
                    } else {
                        voiceHolder.levelImage.setVisibility(View.GONE)
                    }
                    if (this.isHost) {
                        val fanLevel = entity.userInfo?.fanLevel ?: -1
                        if (fanLevel > 0) {
                            voiceHolder.levelBadge.setVisibility(View.VISIBLE)
                            voiceHolder.levelBadge.setText("" + (entity.userInfo?.fanLevel ?: 0))
                        }
                    }
                }

                // Each voice row's image URL is recorded once at bind time. Scrolling back over
                // old rows therefore adds no duplicates, and the list order follows the order in
                // which rows were first bound.
                val urls = imageUrls
                if (!urls.contains(entity.imgUrl)) {
                    urls.add(
                        entity.imgUrl
                    )
                }
                // The link text is fixed markup. Both listeners are reset on each bind with the
                // current entity.
                voiceHolder.imageLinkText.setText(Html.fromHtml("<font color='#FF98B2'><u>查看图片</u></font>"))
                voiceHolder.imageLinkText.setOnClickListener(ClickDispatcher2(this, 4, entity))
                voiceHolder.nameText.setOnClickListener(MultiActionClickListener(this, 2, entity))
            }
        }
    }

    /**
     * viewType 16 is the only type that builds a gift row, and 1 builds a voice row. Every other
     * type, including 0 and 3, builds a text row. The views are inflated without a parent, so the
     * item roots' layout attributes from XML are not applied.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0 || viewType == 3) {
            val view = View.inflate(activity, R.layout.recycler_item_voice, null)
            return MessageViewHolder(view)
        } else if (viewType == 1) {
            val view = View.inflate(activity, R.layout.voice_message_layout, null)
            return VoiceViewHolder(view)
        } else if (viewType != 16) {
            val view = View.inflate(activity, R.layout.recycler_item_voice, null)
            return MessageViewHolder(view)
        } else {
            val view = View.inflate(activity, R.layout.recycler_item_voice_gift, null)
            return GiftViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * The entity's type serves directly as the view type, matching the codes onCreateViewHolder
     * checks.
     */
    override fun getItemViewType(position: Int): Int {
        return messages.get(position).type
    }

    companion object {
        @JvmStatic
        fun ellipsize(maxLength: Int, text: String?): String {
            if (TextUtils.isEmpty(text)) {
                return ""
            }

            var result = text
            if (result!!.length > maxLength) {
                result = result.substring(0, maxLength)
                result += "..."
            }
            return result
        }
    }
}
