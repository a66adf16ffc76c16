/*
 * Shows the viewers of a live room as a grid of avatars and, on request, loads one user's profile
 * from the server into a full-screen dialog. The dialog is built on the first successful load; its
 * child views are looked up once, kept in fields and refilled on each later call. The profile's
 * follow, mute, block, report and avatar controls get click-listener objects that are handed this
 * adapter. updateUserLimit adds or removes a mute or block limit, chosen from the user's current
 * flag, then updates the matching button and tells listener. Every network path casts activity to
 * RxAppCompatActivity, so the adapter needs a non-null activity of that type.
 */
package app.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.callback.ActionCallback
import androidx.core.content.ContextCompat
import app.helper.AppsFlyerHelper
import app.helper.UrlUtils
import app.net.callback.UserPrefs
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxActivityTransformer
import app.util.AppUtils

import com.alroza.milsay.MyApplication
import com.alroza.milsay.R
import com.alroza.milsay.bean.LimitUserRequestBody
import com.alroza.milsay.bean.LiveUserResp
import com.alroza.milsay.bean.LiveViewerEntity
import com.alroza.milsay.ui.activity.AdClickListener
import com.alroza.milsay.ui.activity.ClickActionDispatcher
import com.alroza.milsay.ui.activity.ClickDispatcher2
import com.alroza.milsay.ui.widget.CircleImageView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.JsonObject
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

/**
 * Takes the hosting activity and the list it is attached to; items come only from viewers, which
 * callers fill and then notify the adapter themselves.
 */
class LiveChannelRtmClient(
    activity: FragmentActivity?,
    val recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stored as a plain Activity and cast back to RxAppCompatActivity wherever a request is made,
     * so a null or differently typed activity throws at that cast.
     */
    val activity: Activity? = activity

    // 观众列表
    val viewers = ArrayList<LiveViewerEntity>()

    // 禁言类型
    val muteType = 1

    // 封禁类型
    val blockType = 2

    /**
     * Nullable but force-unwrapped when a profile is shown, so it must not be null when
     * showUserInfo gets a response; false hides all moderation and follow controls.
     */
    var isOwner: Boolean? = false

    /**
     * Default page-source label; it is not read anywhere in this class.
     */
    var pageSource: String = "livepageDialog"

    /**
     * Sent with every getLiveUserInfo request; it stays empty until a caller sets it.
     */
    var roomId: String = ""

    /**
     * Created lazily by the first successful showUserInfo response and reused afterwards; every
     * view field below is null until then.
     */
    var dialog: Dialog? = null
    /**
     * These view fields are filled from the dialog layout only when the dialog is created, so they
     * survive across calls and keep whatever state the previous profile left in them.
     */
    var nicknameView: TextView? = null
    var signatureView: TextView? = null
    var followingView: TextView? = null
    var followerView: TextView? = null
    var ratioView: TextView? = null
    var ratioLayout: LinearLayout? = null
    var followButton: Button? = null
    var muteButton: Button? = null
    var blockButton: Button? = null
    var avatarImageView: CircleImageView? = null
    var consumptionLayout: LinearLayout? = null
    var askConsumptionImage: ImageView? = null
    var askConsumptionLabel: TextView? = null
    var chatConsumptionImage: ImageView? = null
    var chatConsumptionLabel: TextView? = null
    var tagsLayout: FlexboxLayout? = null
    var reportView: TextView? = null
    var blockDivider: View? = null
    var muteDivider: View? = null

    // 监听
    var listener: ActionCallback? = null

    /**
     * Holder for one viewer cell, which shows only a circular avatar.
     */
    class ViewerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: CircleImageView = itemView.findViewById(R.id.image)
    }

    /**
     * Fetches a user's live profile for roomId and fills the shared dialog, showing it if it is
     * not already on screen; showHomepage is passed through to the avatar's click listener.
     */
    fun showUserInfo(uid: Int, showHomepage: Boolean) {
        // A uid of 0 sends no request and shows nothing.
        if (uid == 0) {
            return
        }


        // The request is composed with an RxActivityTransformer built from the activity, so
        // activity must be an RxAppCompatActivity here.
        ApiClient(null).api.getLiveUserInfo(uid, roomId)
            .compose(RxActivityTransformer(activity as RxAppCompatActivity))
            .subscribe(object : ApiObserver<LiveUserResp>() {
                override fun onException(responseException: ApiException) {
                    // Any request failure only raises a short toast; the dialog is left as it was.
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(liveUserResp: LiveUserResp) {
                    val context: Context? = activity
                    // A response that arrives after the activity began finishing is dropped before
                    // any view is touched.
                    if ((activity as RxAppCompatActivity).isFinishing) {
                        return
                    }

                    val ratioString: String? = liveUserResp.ratio

                    // A user with is_patrol equal to 1 gets no dialog at all, even if one was
                    // built earlier.
                    if (liveUserResp.is_patrol == 1) return

                    if (dialog == null) {
                        // Created once on a transparent, title-less theme; later calls skip this
                        // whole block and reuse the same dialog and view fields.
                        dialog = Dialog(context!!, android.R.style.Theme_Translucent_NoTitleBar)

                        // 设置宽度和高度
                        val window = dialog!!.window!!
                        val params = window.attributes
                        params.width = WindowManager.LayoutParams.MATCH_PARENT
                        params.height = WindowManager.LayoutParams.MATCH_PARENT
                        params.x = 0
                        params.y = 0
                        params.gravity = Gravity.CENTER
                        // With FLAG_DIM_BEHIND added below, this dims the screen behind the dialog
                        // to 70 percent.
                        params.dimAmount = 0.7f

                        dialog!!.window!!.attributes = params
                        dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        dialog!!.setContentView(R.layout.live_user_info)
                        dialog!!.setCanceledOnTouchOutside(false) // 外部点击不可消失

                        nicknameView = dialog!!.findViewById(R.id.live_user_info_nick_name)
                        signatureView = dialog!!.findViewById(R.id.live_user_info_signature)
                        followingView = dialog!!.findViewById(R.id.live_user_info_following)
                        followerView = dialog!!.findViewById(R.id.live_user_info_fans)
                        ratioView = dialog!!.findViewById(R.id.live_user_info_ratio)
                        ratioLayout = dialog!!.findViewById(R.id.live_user_info_ratio_layout)
                        followButton = dialog!!.findViewById(R.id.live_user_info_follow)
                        muteButton = dialog!!.findViewById(R.id.live_user_info_mute)
                        muteDivider = dialog!!.findViewById(R.id.live_user_info_mute_divider)
                        blockDivider = dialog!!.findViewById(R.id.live_user_info_block_divider)
                        blockButton = dialog!!.findViewById(R.id.live_user_info_block)
                        avatarImageView = dialog!!.findViewById(R.id.live_user_info_avatar)
                        consumptionLayout =
                            dialog!!.findViewById(R.id.live_user_info_consumption_layout)
                        askConsumptionLabel =
                            dialog!!.findViewById(R.id.live_user_info_ask_consumption_label)
                        askConsumptionImage =
                            dialog!!.findViewById(R.id.live_user_info_ask_consumption)
                        chatConsumptionLabel =
                            dialog!!.findViewById(R.id.live_user_info_chat_consumption_label)
                        chatConsumptionImage =
                            dialog!!.findViewById(R.id.live_user_info_chat_consumption)
                        tagsLayout = dialog!!.findViewById(R.id.live_user_info_tags)
                        reportView = dialog!!.findViewById(R.id.live_user_info_report)

                        val closeButton: View = dialog!!.findViewById(R.id.live_close)
                        // Closing goes through ClickActionDispatcher with code 16 and this
                        // adapter; the dismiss listener below is set once, along with everything
                        // else in this block.
                        closeButton.setOnClickListener(ClickActionDispatcher(16, this@LiveChannelRtmClient))

                        dialog!!.setOnDismissListener(
                            DismissHandler(
                                0,
                                this@LiveChannelRtmClient
                            )
                        )
                    }

                    // avatar must be non-null here or the force-unwrap throws.
                    val avatarString: String = liveUserResp.avatar!!
                    // Avatars on this host are not loaded as given; the URL is rebuilt from
                    // user_id through AppUtils, and both paths pass the URL through
                    // UrlUtils.withM2Suffix.
                    if (avatarString.contains("thirdwx.qlogo.cn")) {
                        val avatarURL: String? =
                            AppUtils.getInstance().getAvatarUrl(liveUserResp.user_id?.toString())
                        // Glide is given the application context, so the load is not tied to the
                        // activity's lifecycle.
                        context?.let {
                            Glide.with(it.applicationContext)
                                .load(UrlUtils.withM2Suffix(avatarURL!!))
                                .centerCrop()
                                .into(avatarImageView!!)
                        }
                    } else {
                        context?.let {
                            Glide.with(it.applicationContext)
                                .load(UrlUtils.withM2Suffix(liveUserResp.avatar!!))
                                .centerCrop()
                                .into(avatarImageView!!)
                        }

                    }
                    // Each consumption image and its label are shown only when that image URL is
                    // non-empty, otherwise both are set to GONE so a reused dialog shows nothing
                    // stale.
                    if (!TextUtils.isEmpty(liveUserResp.ask_consumption_img)) {
                        askConsumptionLabel.let { it?.visibility = View.VISIBLE }
                        askConsumptionImage.let { it?.visibility = View.VISIBLE }
                        context?.let {
                            askConsumptionImage.let { v ->
                                v?.let { v1 ->
                                    Glide.with(it.applicationContext)
                                        .load(liveUserResp.ask_consumption_img)
                                        .centerCrop()
                                        .into(v1)
                                }
                            }

                        }
                    } else {
                        askConsumptionLabel.let { it?.visibility = View.GONE }
                        askConsumptionImage.let { it?.visibility = View.GONE }
                    }

                    if (!TextUtils.isEmpty(liveUserResp.chat_consumption_img)) {
                        chatConsumptionLabel.let { it?.visibility = View.VISIBLE }
                        chatConsumptionImage.let { it?.visibility = View.VISIBLE }
                        context?.let {

                            chatConsumptionImage.let { v ->
                                v?.let { v1 ->
                                    Glide.with(it.applicationContext)
                                        .load(liveUserResp.chat_consumption_img)
                                        .centerCrop()
                                        .into(v1)
                                }
                            }
                        }
                    } else {
                        chatConsumptionLabel.let { it?.visibility = View.GONE }
                        chatConsumptionImage.let { it?.visibility = View.GONE }
                    }

                    // The surrounding layout is hidden only when both images are empty; one image
                    // alone keeps it visible.
                    if (TextUtils.isEmpty(liveUserResp.ask_consumption_img) && TextUtils.isEmpty(
                            liveUserResp.chat_consumption_img
                        )
                    ) {
                        consumptionLayout?.visibility = View.GONE
                    } else {
                        consumptionLayout.let { it?.visibility = View.VISIBLE }
                    }

                    // tags must be non-null or this throws; an empty list hides the tag area.
                    if (!liveUserResp.tags!!.isEmpty()) {
                        tagsLayout?.visibility = View.VISIBLE
                        val tags = liveUserResp.tags!!
                        // Clears tags from the previous profile first, so a reused dialog does not
                        // pile up old tags.
                        tagsLayout!!.removeAllViews()
                        // Each tag becomes a text view whose text is the tag with a leading hash;
                        // a null entry is shown as "#null".
                        for (tag: String? in tags) {
                            val textView = TextView(context)
                            textView.text = "#$tag"
                            textView.textSize = 14f
                            textView.setTextColor(context!!.resources.getColor(R.color.yellow01))
                            tagsLayout!!.addView(textView)

                            // The cast works only after addView, because the FlexboxLayout gives
                            // the child its own default LayoutParams when it is added.
                            val layoutParams = textView.layoutParams as FlexboxLayout.LayoutParams
                            // Adds a 15 dp gap after each tag, converted to pixels by
                            // AppsFlyerHelper.dpToPx.
                            layoutParams.rightMargin = AppsFlyerHelper.dpToPx(15F)
                            textView.layoutParams = layoutParams
                        }

                    } else {
                        tagsLayout?.visibility = View.GONE
                    }

                    nicknameView!!.text = liveUserResp.nickname
                    signatureView!!.text = liveUserResp.signature
                    followingView!!.text = liveUserResp.following_cnt.toString()
                    followerView!!.text = liveUserResp.follower_cnt.toString()

                    // A null or empty ratio hides the whole ratio row instead of showing blank
                    // text.
                    if (!TextUtils.isEmpty(ratioString)) {
                        ratioLayout!!.visibility = View.VISIBLE
                        ratioView!!.text = ratioString
                    } else {
                        ratioLayout!!.visibility = View.GONE
                    }

                    val isFollow: Int? = liveUserResp.is_follow
                    // Only an is_follow of exactly 1 counts as followed; null or any other value
                    // shows the follow label in full white.
                    if (isFollow != null && isFollow == 1) {
                        // 已关注
                        followButton!!.text = context!!.resources.getString(R.string.user_followed)
                        followButton!!.setTextColor(context.resources.getColor(R.color.white64))

                    } else {
                        // 未关注
                        followButton!!.text = context!!.resources.getString(R.string.user_follow)
                        followButton!!.setTextColor(context.resources.getColor(R.color.white))

                    }

                    // Set on every call so the listener holds the current response object, with
                    // code 2 and this adapter.
                    followButton!!.setOnClickListener(
                        LiveChannelMenuAction(
                            liveUserResp,
                            2,
                            this@LiveChannelRtmClient
                        )
                    )

                    // A non-owner sees none of the follow, mute, block or report controls,
                    // including the dividers between them.
                    if (!this@LiveChannelRtmClient.isOwner!!) {
                        followButton?.visibility = View.GONE
                        muteButton?.visibility = View.GONE
                        blockButton?.visibility = View.GONE
                        blockDivider?.visibility = View.GONE
                        muteDivider?.visibility = View.GONE
                        reportView?.visibility = View.GONE
                    } else {
                        // When the shown user is the signed-in account, report stays hidden and
                        // gets no listener.
                        if (liveUserResp.user_id != null && liveUserResp.user_id == UserPrefs.getUserAccountInfo().uid) {
                            // same user
                            reportView?.visibility = View.GONE
                        } else {
                            // Report is made visible only for chat_type 0; for any other value its
                            // visibility is left as the reused dialog last had it.
                            if (liveUserResp.chat_type == 0) {
                                reportView?.visibility = View.VISIBLE
                            }

                            reportView?.setOnClickListener(
                                LiveChannelToolAction(
                                    this@LiveChannelRtmClient, 3,
                                    liveUserResp
                                )
                            )
                        }


                        // An is_ban of 1 shows the muted label in dimmed white; anything else
                        // shows the plain mute label in full white.
                        if (liveUserResp.is_ban == 1) {
                            // 已被禁言
                            muteButton?.setTextColor(context.resources.getColor(R.color.white64))
                            muteButton?.text = "已禁言"

                        } else {
                            // 未被禁言
                            muteButton?.setTextColor(context.resources.getColor(R.color.white))
                            muteButton?.text = "禁言"
                        }

                        // The mute listener gets the response with code 7, and the block listener
                        // below gets it with code 6; each is replaced on every call.
                        muteButton?.setOnClickListener(
                            AdClickListener(
                                liveUserResp, 7,
                                this@LiveChannelRtmClient
                            )
                        )

                        // Same rule as mute, keyed on is_black instead of is_ban.
                        if (liveUserResp.is_black == 1) {
                            // 已被封禁
                            blockButton?.setTextColor(context.resources.getColor(R.color.white64))

                            blockButton?.text = "已封锁"

                        } else {
                            blockButton?.setTextColor(context.resources.getColor(R.color.white))

                            blockButton?.text = "封锁"
                        }

                        blockButton?.setOnClickListener(
                            ClickDispatcher2(
                                liveUserResp, 6,
                                this@LiveChannelRtmClient
                            )
                        )
                    }

                    // 点击头像
                    avatarImageView!!.setOnClickListener(
                        HomepageLinkClickListener(
                            showHomepage, liveUserResp, this@LiveChannelRtmClient
                        )
                    )

                    // Avoids a second show call when the dialog is already on screen, which is the
                    // case when a new profile is loaded while one is open.
                    if (!dialog!!.isShowing) {
                        dialog!!.show()
                    }
                }

                override fun onStart() {}
            })

    }


    /**
     * Toggles a mute (type equal to muteType) or, for any other type, a block on targetUserId; the
     * current flag on user picks whether a limit is added or removed.
     */
    fun updateUserLimit(targetUserId: Int, type: Int, user: LiveUserResp) {
        val isCanceled: Boolean

        // isCanceled is true when the user does not yet have the limit, and then a limit is added.
        // Example: type 1 with is_ban 0 gives true and calls addUserLimit; with is_ban 1 it gives
        // false and calls removeUserLimit.
        isCanceled = if (type == muteType) {
            user.is_ban != 1
        } else {
            user.is_black != 1
        }

        val context: Context? = activity

        if (isCanceled) {
            // Both branches send the same body of target id and type; only the endpoint differs.
            val body: LimitUserRequestBody = LimitUserRequestBody(targetUserId, type)
            ApiClient(null).api.addUserLimit(body)
                .compose(RxActivityTransformer(context as RxAppCompatActivity))
                .subscribe(object : ApiObserver<JsonObject>() {
                    override fun onException(responseException: ApiException) {
                        // Like the profile request, errors and results are ignored once the
                        // activity is finishing.
                        if ((activity as RxAppCompatActivity).isFinishing) {
                            return
                        }

                        if (listener != null) {
                            listener!!.onError(responseException)
                        }
                    }

                    override fun onSuccess(jsonObject: JsonObject) {
                        if ((activity as RxAppCompatActivity).isFinishing) {
                            return
                        }

                        // The reply must hold a numeric status field, and 0 alone means success;
                        // any other value is reported as an error.
                        val status: Int = jsonObject.get("status").asInt
                        if (status != 0) {
                            // A non-empty msg from the server is passed on as the error text;
                            // otherwise a fixed generic failure message is used.
                            if (!TextUtils.isEmpty(jsonObject.get("msg").asString)) {
                                val message: String = jsonObject.get("msg").asString
                                listener?.onError(ApiException(message))
                            } else {
                                listener?.onError(ApiException("操作失败"))
                            }
                        } else {
                            listener?.let {
                                // Listeners get the target, the type and isCanceled, which is true
                                // on this add path.
                                listener?.onStateChanged(targetUserId, type, isCanceled)
                            }

                            // On a successful mute the button turns to the muted label and
                            // user.is_ban becomes 1, so the next call with the same object takes
                            // the remove path.
                            if (type == muteType) {
                                if (isCanceled) {
                                    muteButton?.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.white64
                                        )
                                    )

                                    muteButton?.text = "已禁言"
                                    user.is_ban = 1
                                }
                            } else {
                                // A successful block changes only the button, not user.is_black,
                                // so a later call with the same object still takes the add path.
                                if (type == blockType) {
                                    if (isCanceled) {
                                        blockButton?.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.white64
                                            )
                                        )
                                        blockButton?.text = "已封锁"
                                    }
                                }
                            }
                        }
                    }

                    override fun onStart() {}
                })



        } else {
            val body: LimitUserRequestBody =
                LimitUserRequestBody(targetUserId, type)

            // Remove path: taken only when the user already has the flag set.
            ApiClient(null).api.removeUserLimit(body)
                .compose(RxActivityTransformer(context as RxAppCompatActivity))
                .subscribe(object : ApiObserver<JsonObject>() {
                    override fun onException(responseException: ApiException) {
                        if ((activity as RxAppCompatActivity).isFinishing) {
                            return
                        }

                        if (listener != null) {

                            listener?.onError(responseException)
                        }
                    }

                    override fun onSuccess(jsonObject: JsonObject) {
                        if ((activity as RxAppCompatActivity).isFinishing) {
                            return
                        }

                        val status: Int = jsonObject.get("status").asInt
                        if (status != 0) {
                            if (!TextUtils.isEmpty(jsonObject.get("msg").asString)) {
                                val message: String = jsonObject.get("msg").asString

                                listener?.onError(ApiException(message))
                            } else {
                                listener?.onError(ApiException("操作失败"))
                            }
                        } else {
                            listener?.let {
                                // isCanceled is always false on this path, so listeners can tell a
                                // removal from an addition.
                                listener?.onStateChanged(targetUserId, type, isCanceled)
                            }

                            // On a successful unmute the button returns to the plain label in full
                            // white and user.is_ban becomes 0.
                            if (type == muteType) {
                                if (!isCanceled) {
                                    muteButton?.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.white
                                        )
                                    )
                                    muteButton?.text = "禁言"
                                    user.is_ban = 0
                                }
                            } else {
                                // As on the add path, the unblock changes the button text and
                                // colour but leaves user.is_black unchanged.
                                if (type == blockType) {
                                    if (!isCanceled) {
                                        blockButton?.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.white
                                            )
                                        )

                                        blockButton?.text = "封锁"
                                    }
                                }
                            }
                        }
                    }

                    override fun onStart() {}
                })
        }
    }


    /**
     * Fills one viewer cell from viewers at this position and makes the whole cell clickable.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: ViewerViewHolder = holder as ViewerViewHolder
        val viewer: LiveViewerEntity = viewers[position]
        // avatar must be non-null. The host check runs before the police check, so a police viewer
        // whose avatar is on that host still gets the rebuilt URL and not the police image.
        if (viewer.avatar!!.contains("thirdwx.qlogo.cn")) {
            val avatarURL: String? = AppUtils.getInstance().getAvatarUrl(viewer.uid.toString())
            activity?.let {
                Glide.with(it.applicationContext).load(UrlUtils.withM2Suffix(avatarURL!!))
                    .centerCrop().into(viewHolder.avatarView)
            }
        } else {
            // Police viewers without a host avatar get a local drawable, loaded through the
            // application context when activity is null.
            if (viewer.isPolice) {
                viewHolder.avatarView.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity ?: MyApplication.instance.applicationContext,
                        R.drawable.police
                    )
                )
            } else {
                activity?.let {
                    Glide.with(it.applicationContext).load(UrlUtils.withM2Suffix(viewer.avatar!!))
                        .centerCrop().into(viewHolder.avatarView)
                }
            }
        }

        // Each bind sets a fresh AdClickListener carrying this adapter, code 6 and the viewer, so
        // the listener follows the recycled cell.
        viewHolder.itemView.setOnClickListener(AdClickListener(this, 6, viewer))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so the root's layout attributes in the item layout are not
        // applied and RecyclerView gives the cell default layout params.
        val itemView: View = View.inflate(activity, R.layout.live_on_entry_viewer_layout_item, null)
        return ViewerViewHolder(itemView)
    }

    /**
     * The count tracks viewers directly, and nothing in this class calls a notify method when that
     * list changes.
     */
    override fun getItemCount(): Int {
        return viewers.size
    }
}
