/*
 * Shows the user's recent one-to-one conversations from the NIM SDK in a RecyclerView and lets an
 * edit mode pick rows to delete. onViewCreated builds the adapter, wires the refresh, edit and
 * count controls, registers the SDK contact and message observers plus a bus event, then loads the
 * list once. refreshList queries the SDK, sorts the contacts and pushes them into the adapter,
 * then updates the empty hint and the parent's unread count. The SDK observers registered here
 * must be unregistered with the same instances in onDestroyView.
 */
package com.alroza.milsay.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.RecentContactAdapter
import app.chat.ChatEventHandler
import app.ui.binding.PrivateChatBinding
import app.ui.callback.MessageSelectAllListener
import app.ui.callback.PrivateChatMessageListener
import app.ui.callback.PrivateChatObserver
import app.ui.callback.RecentContactLongClickListener
import app.helper.LiveBusHelper
import com.alroza.milsay.base.BaseFragment
import com.alroza.milsay.ui.activity.ClickActionDispatcher
import com.alroza.milsay.ui.activity.ClickDispatchListener
import com.alroza.milsay.ui.activity.MultiClickListener
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.RecentContact
import unnamed.ChannelDispatcher

/**
 * 私聊列表：最近联系人（置顶的在前），下拉刷新；编辑模式下可全选并批量删除。
 * New messages and changed contacts refresh the list through scheduleRefresh, so a burst of events
 * loads it once.
 */
class PrivateChatFragment : BaseFragment() {

    /**
     * Set in onCreateView; refreshList checks isInitialized because its SDK callback can arrive
     * before or after the view exists.
     */
    lateinit var binding: PrivateChatBinding

    var recentContactAdapter: RecentContactAdapter? = null

    /** Set while counting the checked rows of a select-all. */
    var hasPendingClear = false

    /** How many rows a select-all found checked. */
    var pendingCount = 0

    /**
     * Bound to the main looper, so refreshTask and the views it touches run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel a pending refresh.
     */
    private val refreshTask = Runnable { refreshList() }
    /**
     * Kept as fields so onDestroyView unregisters exactly the instances registered in
     * onViewCreated.
     */
    private val contactObserver = PrivateChatObserver(this)
    private val messageObserver = ChatEventHandler(this, 2)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PrivateChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = RecentContactAdapter(requireContext(), 1)
        adapter.itemClickListener = RecentContactLongClickListener(this)
        adapter.selectionListener = MessageSelectAllListener(this)
        recentContactAdapter = adapter
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.listView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener(ChannelDispatcher(10, this))
        binding.editButton.setOnClickListener(ClickDispatchListener(20, this))
        binding.emptyIcon.setOnClickListener(MultiClickListener(20, this))
        binding.countText.setOnClickListener(ClickActionDispatcher(20, this))

        // Passing true registers; the matching false calls in onDestroyView remove them.
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(contactObserver, true)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageObserver, true)
        // Tied to viewLifecycleOwner, so this subscription ends with the view and needs no manual
        // removal.
        LiveBusHelper.observeStringEvent("chat_message_data", viewLifecycleOwner, PrivateChatMessageListener(this))
        refreshList()
    }

    override fun onDestroyView() {
        // Cancels a queued refresh so it does not run after the view is torn down.
        handler.removeCallbacks(refreshTask)
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(contactObserver, false)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageObserver, false)
        super.onDestroyView()
    }

    /** Reloads the list shortly, once for a burst of calls. */
    fun scheduleRefresh() {
        // Each call drops the queued task and restarts the 300 ms delay. For example, calls at 0,
        // 100 and 250 ms give one refresh at 550 ms.
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, 300L)
    }

    /** Loads the recent contacts, pinned ones (tag != 0) first, each group newest first. */
    fun refreshList() {
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallback<List<RecentContact>> {
                override fun onSuccess(result: List<RecentContact>?) {
                    // The fragment may be detached or never have inflated its view by the time the
                    // query answers.
                    if (!isAdded || !::binding.isInitialized) return
                    // A null result becomes an empty list, copied into a mutable list so it can be
                    // sorted in place.
                    val contacts = ArrayList(result ?: emptyList())
                    // For example, (tag 1, time 5) sorts above (tag 0, time 9), and within tag 0,
                    // time 9 comes before time 3.
                    contacts.sortWith(compareByDescending<RecentContact> { it.tag }.thenByDescending { it.time })
                    recentContactAdapter?.recentContacts = contacts
                    recentContactAdapter?.notifyDataSetChanged()
                    binding.emptyText.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
                    refreshHeader()
                }

                // Failures leave the currently shown list untouched.
                override fun onFailed(code: Int) {}

                override fun onException(exception: Throwable?) {}
            })
    }

    /** Brings the messages tab's red dot in line with the unread count. */
    fun refreshHeader() {
        (parentFragment as? NewsFragment)?.refreshUnreadCount()
    }

    /** Switches between reading and choosing conversations to delete. */
    fun toggleEditMode() {
        val adapter = recentContactAdapter ?: return
        // The mode is flipped on the adapter itself, so the adapter and the edit bar stay in step.
        adapter.isSelectMode = !adapter.isSelectMode
        binding.editLayout.visibility = if (adapter.isSelectMode) View.VISIBLE else View.GONE
        // Entering or leaving edit mode clears the select-all state and disables the count control
        // until rows are chosen.
        binding.emptyIcon.isSelected = false
        binding.countText.isEnabled = false
        // Rebinds every row so each one is drawn under the new mode.
        adapter.notifyDataSetChanged()
    }
}
