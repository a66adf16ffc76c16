package com.alroza.milsay.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.helper.LiveBusHelper
import app.network.ApiClient
import app.network.RxFragmentTransformer
import app.ui.binding.NewsBinding
import app.ui.callback.ChatDotVisibilityFunction
import app.ui.callback.HomeFloatingWindowCallback
import app.ui.callback.NewsReloadFunction
import com.alroza.milsay.base.BaseFragment
import com.alroza.milsay.ui.activity.ClickActionDispatcher
import com.alroza.milsay.ui.activity.MainActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService

/**
 * 消息页：系统消息与私聊两个分页，私聊有未读时标红点；未开通知时给出开启通知的提示，
 * 有活动时在页面上浮一张活动图（HomeFloatingWindowCallback）。
 */
class NewsFragment : BaseFragment() {

    lateinit var binding: NewsBinding

    /** The floating activity image, added to rootLayout once an activity is to be shown. */
    var bannerImage: ImageView? = null

    private val systemNewsFragment = SystemNewsFragment()
    private val privateChatFragment = PrivateChatFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NewsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.beginTransaction()
            .add(binding.contentLayout.id, systemNewsFragment)
            .add(binding.contentLayout.id, privateChatFragment)
            .hide(privateChatFragment)
            .commitNow()
        binding.systemTab.isSelected = true
        binding.systemTab.setOnClickListener { showPage(systemNewsFragment, privateChatFragment) }
        binding.chatTab.setOnClickListener { showPage(privateChatFragment, systemNewsFragment) }
        binding.notifyText.setOnClickListener(ClickActionDispatcher(19, this))

        LiveBusHelper.observeStringEvent("nim_has_unread_msg", viewLifecycleOwner, NewsReloadFunction(this))
        ApiClient(null).api.getFloatWindow("0", "msg").compose(RxFragmentTransformer(this))
            .subscribe(HomeFloatingWindowCallback(this))
        refresh()
    }

    override fun onResume() {
        super.onResume()
        if (::binding.isInitialized) refresh()
    }

    private fun showPage(show: Fragment, hide: Fragment) {
        binding.systemTab.isSelected = show === systemNewsFragment
        binding.chatTab.isSelected = show === privateChatFragment
        childFragmentManager.beginTransaction().show(show).hide(hide).commit()
    }

    /** Updates the notification hint, the private chat red dot and the system notices' unread count. */
    fun refresh() {
        val context = context ?: return
        val granted = XXPermissions.isGranted(context, Manifest.permission.POST_NOTIFICATIONS)
        binding.notifyText.visibility = if (granted) View.GONE else View.VISIBLE
        refreshUnreadCount()
        (activity as? MainActivity)?.checkNewMessages()
    }

    /** Shows the private chat red dot while any conversation has unread messages. */
    fun refreshUnreadCount() {
        if (!::binding.isInitialized) return
        val unread = NIMClient.getService(MsgService::class.java).totalUnreadCount
        ChatDotVisibilityFunction(this).invoke(if (unread > 0) "show_private_chat_red_dot" else "hide_private_chat_red_dot")
    }

    fun requestNotificationPermission() {
        XXPermissions.with(this).permission(Manifest.permission.POST_NOTIFICATIONS)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (isAdded) refresh()
                }
            })
    }
}
