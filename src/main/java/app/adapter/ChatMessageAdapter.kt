/*
 * Renders a chat conversation in a RecyclerView. Each non-null entry of messages gets a left-side
 * holder when it was received and a right-side holder otherwise, and onBindViewHolder clears that
 * holder's containers and hands the IM message to one bind method per message kind. The text,
 * image, audio and custom binders build a fresh bubble, align it with alignByDirection and add it
 * to the side's content area; tip messages hide the avatar and content area and go into the
 * centred wrapper area. After dispatch, the time label appears when more than five minutes
 * separate a message from the one above it, and card messages are filled in later by a network
 * request.
 */
package app.adapter

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.NewImChatBean
import com.alroza.milsay.bean.attachment.AstroAttachment
import com.alroza.milsay.bean.attachment.CommentAttachment
import com.alroza.milsay.bean.attachment.CustomAttachment
import com.alroza.milsay.bean.attachment.HrefAttachment
import com.alroza.milsay.bean.attachment.InviteChatAttachment
import com.alroza.milsay.bean.attachment.MyCustomAttachment
import com.alroza.milsay.ui.activity.AdClickListener
import com.alroza.milsay.ui.widget.CircleImageView
import com.alroza.milsay.ui.widget.ImChatAstroView
import com.alroza.milsay.ui.widget.ImChatCommentView
import com.alroza.milsay.ui.widget.ImChatImageView
import com.alroza.milsay.ui.widget.ImInviteChatView
import com.alroza.milsay.ui.widget.NewImChatHrefView
import com.alroza.milsay.ui.widget.NewImChatImageView
import com.alroza.milsay.ui.widget.NewImChatServiceView
import com.alroza.milsay.ui.widget.NewImChatTextView
import com.alroza.milsay.ui.widget.NewImChatTipView
import com.alroza.milsay.ui.widget.NewImChatView
import com.alroza.milsay.ui.widget.NewImChatVoiceView
import com.alroza.milsay.ui.widget.RadiusImageView
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import sticker.EmojiLoader
import app.helper.AppContext
import app.helper.AppsFlyerHelper
import app.helper.AvatarPushHelper
import app.listeners.MessageLongClickListener as AudioLongClickListener
import app.listeners.MessageLongClickListener as ImageLongClickListener
import app.listeners.MessageLongClickListener as TextLongClickListener
import app.network.ApiClient
import app.network.RxActivityTransformer

/**
 * 聊天消息列表适配器
 * - 支持本端/对端消息气泡
 * - 按消息类型分发绑定（文本/图片/语音/自定义/提示）
 * - 处理内容区与提示区的显隐切换
 * - 气泡点击/长按事件回调
 */
class ChatMessageAdapter(val activity: BaseAppcompatActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Item event receiver, stored by setOnItemClick; it is not called from within the binding code
     * shown here.
     */
    var listener: ItemClickListener? = null

    /** Told the position of an own message that was long-pressed (text, image or voice). */
    @set:JvmName("assignOnItemLongClick")
    var onItemLongClick: ((Int) -> Unit)? = null

    /** A chat with customer service rather than with another user. */
    var isServiceChat = false

    /** Id of the user on the other side of the chat, once the chat screen has loaded it. */
    var oppositeUserId = 0

    /**
     * Replaces any receiver set before; only one listener is kept at a time.
     */
    fun setOnItemClick(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * Same effect as assigning onItemLongClick directly; the property setter is renamed for Java
     * callers so it does not clash with this method's JVM signature.
     */
    fun setOnItemLongClick(listener: (Int) -> Unit) {
        onItemLongClick = listener
    }

    /** 消息数据源 */
    @JvmField
    val messages = ArrayList<NewImChatBean?>()

    /** 顶部时间气泡 */
    var timeText: TextView? = null

    var showAvatar = false

    var anchorPosition: Int? = null

    /** 时间分隔阈值（毫秒）：大于该值显示时间条 */
    val timeGapMillis = 5 * 60 * 1000L //5 分钟

    /** 点击事件接口 */
    interface ItemClickListener {
        fun onItemEvent(position: Int, checked: Boolean, replaceItem: Boolean)
    }

    /** ViewHolder（本端/对端气泡） */
    open class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both item layouts are searched for the self and other ids, but binding reads only the
         * side that matches the view type, so each layout needs its own side's ids plus
         * wrapper_layout.
         */
        val selfAvatar = view.findViewById<CircleImageView>(R.id.self_avatar)
        val selfTimeText = view.findViewById<TextView>(R.id.self_time_text)
        val selfContent = view.findViewById<ConstraintLayout>(R.id.self_content)

        val otherAvatar = view.findViewById<CircleImageView>(R.id.other_avatar)
        val otherTimeText = view.findViewById<TextView>(R.id.other_time_text)
        val otherContent = view.findViewById<ConstraintLayout>(R.id.other_content)

        val wrapperLayout = view.findViewById<ConstraintLayout>(R.id.wrapper_layout)
    }

    /**
     * The two subclasses add no fields; they only tell the holders from the two layouts apart.
     */
    class SelfViewHolder(view: View) : MessageViewHolder(view)
    class OtherViewHolder(view: View) : MessageViewHolder(view)

    /**
     * Only TYPE_LEFT gets the received-message layout; every other view type, including the one
     * given to null entries, gets the self layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LEFT) {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_chat_other, parent, false)
            OtherViewHolder(view)
        } else {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_chat_self, parent, false)
            SelfViewHolder(view)
        }
    }

    /**
     * Each bind clears and rebuilds the holder's content, then sets the time label from this
     * message's time and the previous message's time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe for the cast only because onCreateViewHolder creates nothing but MessageViewHolder
        // subclasses.
        val h = holder as MessageViewHolder
        // A null entry or an entry without a message returns before any view is touched, so the
        // holder keeps whatever it showed before.
        val chatBean = messages[position] ?: return
        val message = chatBean.message ?: return

        val itemView = h.itemView
        val itemViewType = h.itemViewType
        val wrapperLayout = h.wrapperLayout

        when (itemViewType) {
            TYPE_LEFT -> { // 对端消息（左侧）
                val sender = message.fromAccount
                val avatarIv = h.otherAvatar

                // The avatar is loaded from the sender's account for every received message, with
                // no null check on the account, unlike the self branch.
                AvatarPushHelper.loadAvatar(avatarIv, message.fromAccount)

                // timeText is an adapter-wide field, so it points at the time label of the holder
                // most recently bound; the time logic below relies on it being set here first.
                timeText = h.otherTimeText
                val content = h.otherContent

                // Holders are recycled and every bind method adds a new child view, so both
                // containers must be emptied first or old bubbles would pile up under the new one.
                content.removeAllViews()
                wrapperLayout.removeAllViews()

                // Message types outside these five return at once, which also skips the time label
                // update below.
                when (message.msgType) {
                    MsgTypeEnum.text        -> bindTextMessage(content, avatarIv, wrapperLayout, message.content, position, false)
                    MsgTypeEnum.image       -> bindImageMessage(content, avatarIv, wrapperLayout, message, position, false)
                    MsgTypeEnum.audio       -> bindAudioMessage(content, avatarIv, wrapperLayout, message, position, false)
                    MsgTypeEnum.tip         -> bindTipMessage(avatarIv, content, wrapperLayout, message.content)
                    // Custom messages are dispatched on the attachment's own type string inside
                    // bindCustomMessage.
                    MsgTypeEnum.custom      -> bindCustomMessage(content, avatarIv, wrapperLayout, message.attachment, false)
                    else -> return
                }

                // 头像点击事件
                avatarIv.setOnClickListener(AdClickListener(this, 3, itemView))
            }
            // Same flow as the received side, except the avatar load is guarded and no avatar
            // click listener is attached.
            TYPE_RIGHT -> { // 自己消息（右侧）
                val sender = message.fromAccount
                val avatarIv = h.selfAvatar

                // A null sender account leaves the avatar as the recycled holder last drew it.
                if (sender != null) {
                    AvatarPushHelper.loadAvatar(avatarIv, message.fromAccount)
                }

                timeText = h.selfTimeText
                val content = h.selfContent

                // Cleared for the same reason as on the received side: each bind adds a new view.
                content.removeAllViews()
                wrapperLayout.removeAllViews()

                when (message.msgType) {
                    MsgTypeEnum.text        -> bindTextMessage(content, avatarIv, wrapperLayout, message.content, position, true)
                    MsgTypeEnum.image       -> bindImageMessage(content, avatarIv, wrapperLayout, message, position, true)
                    MsgTypeEnum.audio       -> bindAudioMessage(content, avatarIv, wrapperLayout, message, position, true)
                    MsgTypeEnum.tip         -> bindTipMessage(avatarIv, content, wrapperLayout, message.content)
                    MsgTypeEnum.custom      -> bindCustomMessage(content, avatarIv, wrapperLayout, message.attachment, true)
                    else -> return
                }
            }
            else -> return
        }

        // ---- 顶部时间条逻辑（仅消息时间跨度较大时显示）----
        if (position != 0 && messages[position - 1] != null) {
            // The outer check already rules out a null previous entry, but its message can still
            // be null, and then the label is left as it was.
            val prev = messages[position - 1]?.message
            if (prev != null) {
                val prevTime = prev.time
                val curTime  = message.time

                // 仅在时间差超过阈值时显示时间条
                if (curTime - prevTime > timeGapMillis) {
                    timeText?.visibility = View.VISIBLE
                    timeText?.text = AppsFlyerHelper.formatMessageTime(curTime)
                } else {
                    timeText?.visibility = View.GONE
                }
            }
        } else {
            // 列表首项或前一项为空时，展示首条消息时间
            val headMsg = messages[0]?.message
            // On position 0 this is the current message's own time; on a later row whose previous
            // entry is null, it is the time of the list's first message.
            if (headMsg != null) {
                val t = headMsg.time
                timeText?.visibility = View.VISIBLE
                timeText?.text = AppsFlyerHelper.formatMessageTime(t)
            }
        }
    }

    /**
     * 绑定自定义消息
     * @param contentLayout 内容区
     * @param avatar 头像控件
     * @param wrapperLayout 提示区（居中提示类）
     * @param attachment 自定义消息附件
     * @param isSelf true=本端；false=对端
     */
    fun bindCustomMessage(
        contentLayout: ConstraintLayout,
        avatar: CircleImageView?,
        wrapperLayout: ConstraintLayout?,
        attachment: MsgAttachment?,
        isSelf: Boolean
    ) {
        // Custom messages use the content area like ordinary bubbles, so any tip layout left from
        // a recycled holder is hidden.
        contentLayout.visibility = View.VISIBLE
        avatar?.visibility = View.VISIBLE
        wrapperLayout?.visibility = View.GONE
        // Each branch casts the attachment to a concrete class; a mismatched class throws and is
        // swallowed below, leaving the content area empty for that row.
        try {
            if (attachment == null) return
            val customAttachment = attachment as CustomAttachment
            // A null type, or a type that matches no constant below, adds nothing to the content
            // area.
            val type = customAttachment.type ?: return
            when (type) {
                // These string constants are compared with the attachment's type, so a new custom
                // kind needs a constant and a branch here.
                TYPE_IMAGE -> {
                    val bean = customAttachment as MyCustomAttachment
                    val imImageView = ImChatImageView(activity).apply {
                        alignByDirection(this, isSelf)
                        bindData(bean.src, bean.uid, bean.uri)
                    }
                    contentLayout.addView(imImageView)
                }
                // Unlike the other branches, no view is built here; bindCardMessage adds an empty
                // container and the request fills it later.
                TYPE_CARD -> {
                    val bean = customAttachment as MyCustomAttachment
                    bindCardMessage(bean.uid, contentLayout, isSelf)
                }
                TYPE_CHAT -> {
                    val bean = customAttachment as MyCustomAttachment
                    val imChatView = NewImChatView(activity).apply {
                        alignByDirection(this, isSelf)
                        bindData(bean.title, bean.expire_time, bean.uri)
                    }
                    contentLayout.addView(imChatView)
                }
                // Invite, comment, astro and href messages each use their own attachment class,
                // while image, card, chat and service share MyCustomAttachment.
                TYPE_INVITE_CHAT -> {
                    val bean = customAttachment as InviteChatAttachment
                    val imChatView = ImInviteChatView(activity).apply {
                        alignByDirection(this, isSelf)
                        bindAttachment(bean)
                    }
                    contentLayout.addView(imChatView)
                }
                TYPE_COMMENT -> {
                    val bean = customAttachment as CommentAttachment
                    val imChatView = ImChatCommentView(activity).apply {
                        alignByDirection(this, isSelf)
                        bindData(bean.contentInfo)
                    }
                    contentLayout.addView(imChatView)
                }
                TYPE_ASTRO -> {
                    val bean = customAttachment as AstroAttachment
                    val imChatView = ImChatAstroView(activity).apply {
                        alignByDirection(this, isSelf)
                        bindData(bean.custom_astro)
                    }
                    contentLayout.addView(imChatView)
                }
                TYPE_HREF -> {
                    val bean = customAttachment as HrefAttachment
                    val imChatView = NewImChatHrefView(activity).apply {
                        alignByDirection(this, isSelf)
                        // A null customMsg still adds the href view, just without data bound to
                        // it.
                        bean.customMsg?.let { bindData(it) }
                    }
                    contentLayout.addView(imChatView)
                }
                TYPE_SERVICE -> {
                    val bean = customAttachment as MyCustomAttachment
                    val imChatServiceView = NewImChatServiceView(activity).apply {
                        alignByDirection(this, isSelf)
                        bindData(bean)
                    }
                    contentLayout.addView(imChatServiceView)
                }
            }
        } catch (_: Exception) {
            // 忽略解析异常，避免崩溃
        }
    }

    /**
     * The card container spans the full width with wrap-content height, so it takes no space until
     * the callback puts content into it.
     */
    fun bindCardMessage(uid: Int, contentLayout: ConstraintLayout, isSelf: Boolean) {
        // The request runs asynchronously and is composed with RxActivityTransformer bound to the
        // activity. The result is delivered to a container added here, which a rebind removes
        // from contentLayout, so a late response no longer reaches the recycled holder.
        val cardHolder = ConstraintLayout(activity).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }
        contentLayout.addView(cardHolder)
        // The uid is sent as a string with a fixed card kind; ProfileCardCallback is given the
        // adapter, the side and the container to fill.
        ApiClient(null).api.queryCard(uid.toString(), "idcard")
            .compose(RxActivityTransformer(activity))
            .subscribe(ProfileCardCallback(this, isSelf, cardHolder))
    }

    /**
     * 绑定图片消息
     * @param contentLayout 内容区
     * @param avatar 头像控件
     * @param wrapperLayout 提示区
     * @param message IM消息体
     * @param position 列表位置
     * @param isSelf   true=本端；false=对端
     */
    fun bindImageMessage(
        contentLayout: ConstraintLayout,
        avatar: CircleImageView?,
        wrapperLayout: ConstraintLayout?,
        message: IMMessage,
        position: Int,
        isSelf: Boolean
    ) {
        // Shows the bubble area and avatar and hides the tip area, undoing what a recycled tip
        // holder may have set.
        contentLayout.visibility = View.VISIBLE
        avatar?.visibility = View.VISIBLE
        wrapperLayout?.visibility = View.GONE

        // The row position is passed to the image view when it is built, along with the bubble's
        // side.
        val chatView = NewImChatImageView(activity, position).apply {
            alignByDirection(this, isSelf)
        }
        val childView = chatView.view
        // The image sits inside the view's inflated layout; if riv_chat is missing, no image is
        // loaded but the bubble is still added.
        val imageView: RadiusImageView? = childView?.findViewById(R.id.riv_chat)

        // 单击事件
        chatView.setOnClickListener(LiveChannelMenuAction(message, 7, chatView))

        // Own images load at once, so a just-sent image can show from its local path before an
        // upload URL exists.
        if (isSelf) {
            // 本端发出的图片：优先使用远端URL，其次缩略图，最后本地路径
            val attachment = message.attachment as ImageAttachment
            // Fallback order is remote URL, then thumbnail URL, then local file path; empty
            // strings count as missing.
            val url: String? = when {
                !attachment.url.isNullOrEmpty() -> attachment.url
                !attachment.thumbUrl.isNullOrEmpty() -> attachment.thumbUrl
                !attachment.path.isNullOrEmpty() -> attachment.path
                else -> null
            }
            if (url != null && imageView != null) {
                Glide.with(imageView.context)
                    .load(url)
                    .placeholder(R.color.pic_default)
                    .error(R.color.loadpic_fail)
                    .centerCrop()
                    .into(imageView)
            }
            // 长按菜单
            chatView.setOnLongClickListener(ImageLongClickListener(chatView))
        } else {
            // 对端图片：只有传输成功后再加载
            if (message.attachStatus == AttachStatusEnum.transferred) {
                // Received images load only after the attachment has been transferred; until then
                // the view keeps its default look, and no long-press menu is attached for received
                // images.
                val attachment = message.attachment as ImageAttachment
                val url: String? = when {
                    !attachment.url.isNullOrEmpty() -> attachment.url
                    !attachment.thumbUrl.isNullOrEmpty() -> attachment.thumbUrl
                    !attachment.path.isNullOrEmpty() -> attachment.path
                    else -> null
                }
                if (url != null && imageView != null) {
                    Glide.with(imageView.context)
                        .load(url)
                        .placeholder(R.color.pic_default)
                        .error(R.color.loadpic_fail)
                        .centerCrop()
                        .into(imageView)
                }
            }
        }

        // Added after the listeners and image load are set up; Glide fills the image whenever the
        // load completes.
        contentLayout.addView(chatView)
    }

    /**
     * 绑定文本消息
     * @param contentLayout   内容区
     * @param avatar         头像控件
     * @param wrapperLayout  提示区
     * @param text           原始文本（可能含HTML/Emoji占位）
     * @param position       列表位置
     * @param isSelf         true=本端；false=对端
     */
    fun bindTextMessage(
        contentLayout: ConstraintLayout,
        avatar: CircleImageView?,
        wrapperLayout: ConstraintLayout?,
        text: String?,
        position: Int,
        isSelf: Boolean
    ) {
        // Same visibility reset as the other bubble binders, so a row that was a tip before shows
        // correctly.
        contentLayout.visibility = View.VISIBLE
        avatar?.visibility = View.VISIBLE
        wrapperLayout?.visibility = View.GONE

        // The row position is passed to the text view along with its alignment.
        val textView = NewImChatTextView(activity, position).apply {
            alignByDirection(this, isSelf)
        }

        val containerView: View? = textView
        val containerLayout: LinearLayout? = containerView?.findViewById(R.id.ll_container)
        val textTextView: TextView? = containerView?.findViewById(R.id.tv_content)

        // Own messages get the outlined blue bubble and a long-press menu; received ones get the
        // white bubble and no long-press.
        if (isSelf) {
            containerLayout?.background = AppContext.loadDrawable(R.drawable.bg_blue_stroke_10)
            textView.setOnLongClickListener(TextLongClickListener(textView))
        } else {
            containerLayout?.background = AppContext.loadDrawable(R.drawable.bg_white_10)
        }

        if (text != null) {
            // Any text holding both a '[' and a ']' anywhere goes to the emoji loader, for example
            // "hi [smile]"; all other text is parsed as HTML.
            if (text.contains("[") && text.contains("]")) {
                EmojiLoader.loadEmoji(textView.context, textTextView, text)
            } else {
                // Without brackets, markup such as <b> is rendered rather than shown as plain
                // characters.
                textTextView?.text = Html.fromHtml(text)
            }
        }

        // The text view is added only after its background, listener and text have been set.
        contentLayout.addView(textView)
    }

    /**
     * 绑定提示类消息（居中文案）
     * 说明：
     * - 该类消息不显示头像与内容区，仅展示提示区。
     */
    fun bindTipMessage(
        avatar: CircleImageView?,
        contentLayout: ConstraintLayout?,
        wrapperLayout: ConstraintLayout?,
        text: String?
    ) {
        // Tips hide the avatar and the side's content area and show only the centred wrapper area,
        // the reverse of the other binders.
        avatar?.visibility = View.GONE
        contentLayout?.visibility = View.GONE
        wrapperLayout?.visibility = View.VISIBLE

        // Tips do not use alignByDirection; they are always centred across the full width.
        val tipView = NewImChatTipView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER_HORIZONTAL
        }

        val containerView: View? = tipView
        val containerLayout: LinearLayout? = containerView?.findViewById(R.id.ll_container)
        val textTextView: TextView? = containerView?.findViewById(R.id.tv_content)

        // 提示条背景
        containerLayout?.background = AppContext.loadDrawable(R.drawable.bg_f0f_corner_5)

        if (text != null) {
            // Same bracket test as in bindTextMessage, so tip text can hold either emoji codes or
            // HTML.
            if (text.contains("[") && text.contains("]")) {
                EmojiLoader.loadEmoji(tipView.context, textTextView, text)
            } else {
                textTextView?.text = Html.fromHtml(text)
            }
        }

        // Lets links in the HTML tip text respond to taps; without it they render but cannot be
        // clicked.
        textTextView?.movementMethod = LinkMovementMethod.getInstance()
        wrapperLayout?.addView(tipView)
    }

    /**
     * 绑定语音消息
     * @param contentLayout 内容区
     * @param avatar        头像控件
     * @param wrapperLayout 提示区
     * @param message       IM消息体
     * @param position      列表位置
     * @param isSelf        true=本端；false=对端
     */
    fun bindAudioMessage(
        contentLayout: ConstraintLayout,
        avatar: CircleImageView?,
        wrapperLayout: ConstraintLayout?,
        message: IMMessage,
        position: Int,
        isSelf: Boolean
    ) {
        // Same visibility reset as the other bubble binders.
        contentLayout.visibility = View.VISIBLE
        avatar?.visibility = View.VISIBLE
        wrapperLayout?.visibility = View.GONE

        val audioView = NewImChatVoiceView(activity, position).apply {
            alignByDirection(this, isSelf)
        }
        val contentView: View? = audioView.view
        val contentLayoutView: ConstraintLayout? = contentView?.findViewById(R.id.cl_content)
        // The voice icon is looked up here and stored on the view itself, so the view and the
        // later click handling can reach the same icon.
        audioView.im_chat_voice_img = contentView?.findViewById(R.id.cs_voice)
        val voiceTv: TextView? = contentView?.findViewById(R.id.tv_voice_time)
        // Cloning copies the layout's current constraints, so the connections added below change
        // only the icon and duration label.
        val constraintSet = ConstraintSet()
        constraintSet.clone(contentLayoutView)
        val audioIcon = audioView.im_chat_voice_img

        if (isSelf) {
            // 本端语音气泡（靠右）
            contentLayoutView?.background = AppContext.loadDrawable(R.drawable.bg_blue_stroke_10)
            if (audioIcon != null) {
                audioIcon.background = AppContext.loadDrawable(R.drawable.voice_playing_light)
                // Own voice bubbles pin the icon to the right edge and put the duration label to
                // its left, mirroring the received layout.
                constraintSet.connect(audioIcon.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            }
            if (voiceTv != null) {
                val id = voiceTv.id
                if (audioIcon != null) {
                    constraintSet.connect(id, ConstraintSet.RIGHT, audioIcon.id, ConstraintSet.LEFT)
                }
            }
            // The constraint changes take effect only once applied to the layout.
            constraintSet.applyTo(contentLayoutView)
            val voiceTvLp = voiceTv?.layoutParams as ConstraintLayout.LayoutParams
            // getDimension returns pixels as a float and toInt truncates them, giving the 7dp gap
            // between label and icon.
            voiceTvLp.setMargins(0, 0, AppContext.context.resources.getDimension(R.dimen.dimen_7dp).toInt(), 0)
            voiceTv.layoutParams = voiceTvLp

            // 本端语音支持长按菜单
            audioView.setOnLongClickListener(AudioLongClickListener(audioView))
        } else {
            // 对端语音气泡（靠左）
            contentLayoutView?.background = AppContext.loadDrawable(R.drawable.bg_white_10)
            if (audioIcon != null) {
                // Received voice bubbles pin the icon to the left edge and put the duration label
                // to its right.
                audioIcon.background = AppContext.loadDrawable(R.drawable.voice_playing_dark)
                constraintSet.connect(audioIcon.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            }
            if (voiceTv != null) {
                val id = voiceTv.id
                if (audioIcon != null) {
                    constraintSet.connect(id, ConstraintSet.LEFT, audioIcon.id, ConstraintSet.RIGHT)
                }
            }
            constraintSet.applyTo(contentLayoutView)
            val voiceTvLp = voiceTv?.layoutParams as ConstraintLayout.LayoutParams
            // Same 7dp gap as the self side, but as a left margin because the label sits right of
            // the icon.
            voiceTvLp.setMargins(AppContext.context.resources.getDimension(R.dimen.dimen_7dp).toInt(), 0, 0, 0)
            voiceTv.layoutParams = voiceTvLp
        }
        // Assumes an audio message carries an AudioAttachment; this binder has no catch around the
        // cast.
        val attachment = message.attachment as AudioAttachment
        // The duration is in milliseconds and integer division truncates it, so 3500 ms shows as
        // "3s" and anything under 1000 ms as "0s".
        voiceTv?.text = "${(attachment.duration / 1000).toInt()}s"
        contentLayout.addView(audioView)
        // Tapping is handled for both sides and gets the adapter, the position, the side and the
        // message, while long-press is set only for own voice messages.
        audioView.setOnClickListener(MessageActionClickListener(this, position, isSelf, message))
    }

    /**
     * 根据方向对齐内容
     * @param container LinearLayout 容器
     * @param isSelf    true=本端（右）；false=对端（左）
     */
    fun alignByDirection(container: LinearLayout, isSelf: Boolean) {
        // Full width is needed so that gravity can move the bubble inside to the right or left
        // edge of the row.
        container.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // END puts own bubbles on the right and START puts received ones on the left, in
        // left-to-right layouts.
        container.gravity = if (isSelf) Gravity.END else Gravity.START
    }

    /**
     * Null entries are counted too, so they take up rows even though binding them does nothing.
     */
    override fun getItemCount(): Int = messages.size

    /** 左右气泡类型 */
    override fun getItemViewType(position: Int): Int {
        // A null entry is treated as an own message so it still gets a valid view type.
        val chatBean = messages[position] ?: return TYPE_RIGHT
        return if (chatBean.isReceivedMessage()) TYPE_LEFT else TYPE_RIGHT
    }

    /**
     * TYPE_LEFT and TYPE_RIGHT are the only two view types; the string constants name the custom
     * attachment kinds that bindCustomMessage can draw.
     */
    companion object {
        /** 右侧：自己消息 */
        private const val TYPE_RIGHT = 2
        /** 左侧：对方消息 */
        private const val TYPE_LEFT  = 1

        // ======== 自定义消息体类型常量 ========
        const val TYPE_IMAGE        = "image"        // 图片
        /**
         * Card messages load their content from the network after the row is bound.
         */
        const val TYPE_CARD         = "card"         // 名片
        const val TYPE_CHAT         = "chat"         // 聊天
        const val TYPE_INVITE_CHAT  = "invite_chat"  // 邀请聊天
        const val TYPE_COMMENT      = "comment"      // 评论
        const val TYPE_ASTRO        = "astro"
        const val TYPE_HREF         = "href"         // 超链接
        /**
         * Service messages hand the whole attachment to the service view instead of selected
         * fields.
         */
        const val TYPE_SERVICE      = "service"      // 服务
    }

}
