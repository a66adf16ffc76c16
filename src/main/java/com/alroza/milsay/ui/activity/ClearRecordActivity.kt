/*
 * Shows which kinds of chat record exist on the server and lets the user clear them.
 * loadRecordTypes fetches a RecordEntity and keeps the types with a positive count, in the order
 * ask, chat, divination, as adapter tags. It also stores the divination accids, starts a
 * recent-contacts query, and after 250 ms deletes recent contacts together with their local and
 * server history. onCreate wires the list, the empty-state text and the clear button, with
 * listeners from ClearRecordTypesListener and ClickActionDispatcher.
 */
package com.alroza.milsay.ui.activity

import app.adapter.RecordTypeAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.RecordEntity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.RecentContact
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxActivityTransformer
import app.ui.binding.RecyclerListBinding

/**
 * 清空聊天记录
 */
class ClearRecordActivity : BaseAppcompatActivity() {
    lateinit var binding: RecyclerListBinding
    var recordAdapter: RecordTypeAdapter? = null
    /**
     * Read by the delayed delete in loadRecordTypes. While it is null, deleteRecentContacts
     * returns without doing anything.
     */
    var recentContacts: ArrayList<RecentContact>? = null
    var selectedContacts: ArrayList<RecentContact>? = null
    var typeList: ArrayList<String> = ArrayList()
    /**
     * Filled from accids as eas_ plus each id; its size decides how many times the delayed delete
     * runs.
     */
    var pendingIds: ArrayList<String> = ArrayList()
    /**
     * Divination account ids from a response. A response without accids leaves the earlier list in
     * place.
     */
    var accids: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 导航栏颜色
        window.navigationBarColor = ContextCompat.getColor(this, R.color.navigationBarColor)
        binding = RecyclerListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 记录类型列表
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.itemList.layoutManager = linearLayoutManager
        recordAdapter = RecordTypeAdapter(this)
        binding.itemList.adapter = recordAdapter
        loadRecordTypes()

        binding.backgroundImage.setOnClickListener {
            finish()
        }
        recordAdapter?.let {
            val recordTypesListener = ClearRecordTypesListener(this)

            it.listener = recordTypesListener
        }
        binding.emptyText.setOnClickListener {
            finish()
        }
        binding.clearButton.setOnClickListener(ClickActionDispatcher(1, this))
    }

    fun loadRecordTypes() {
        val apiService = ApiClient(null).api
        apiService.getXinyuRecordList()
            .compose(RxActivityTransformer(this))
            .subscribe(object : ApiObserver<RecordEntity>() {
                override fun onStart() {
                    showDialog()
                }

                override fun onSuccess(response: RecordEntity) {
                    dismissDialog()
                    // Rebuilt on every response so types from an earlier load don't linger.
                    // Example: counts ask 0, chat 3, divination 1 give [chat, divination].
                    typeList = ArrayList()
                    if (response.ask != null && response.ask!!.count > 0) {
                        typeList.add("ask")
                    }
                    if (response.chat != null && response.chat!!.count > 0) {
                        typeList.add("chat")
                    }
                    // Divination accids are taken even when its count is 0.
                    if (response.divination != null) {
                        if (response.divination!!.count > 0) {
                            typeList.add("divination")
                        }
                        if (response.divination!!.accids != null) {
                            accids = response.divination!!.accids!!
                        }
                    }
                    // The recent contacts are split by accids before the delayed delete below.
                    NIMClient.getService(MsgService::class.java).queryRecentContacts()
                        .setCallback(ClearRecordContactsCallback(this@ClearRecordActivity))
                    // Runs on the main thread after 250 ms and reads recentContacts and pendingIds
                    // as they are then, not as they were when posted.
                    Handler(Looper.getMainLooper()).postDelayed({
                        accids.forEach {
                            pendingIds.add("eas_$it")
                        }
                        // Example: starting from an empty pendingIds, accids [a, b] give [eas_a,
                        // eas_b], so deleteRecentContacts runs twice over the same list.
                        pendingIds.forEach {
                            deleteRecentContacts(recentContacts)
                        }
                    }, 250)
                    // With no types, the toolbar is hidden and moreText is shown; otherwise it is
                    // the reverse.
                    if (typeList.size == 0) {
                        binding.toolbarLayout.visibility = View.GONE
                        binding.moreText.visibility = View.VISIBLE
                    } else {
                        binding.toolbarLayout.visibility = View.VISIBLE
                        binding.moreText.visibility = View.GONE
                    }
                    // The tags are replaced as a whole, and the entire list is redrawn.
                    recordAdapter?.apply { tags = typeList; notifyDataSetChanged() }
                }

                // Errors only close the progress dialog, and the list stays as it was.
                override fun onException(e: ApiException) {
                    dismissDialog()
                }
            })
    }

    override fun handleBack() {
        finish()
    }

    companion object {

        /**
         * For each contact, removes it from the recent list and clears its history both locally
         * and on the server, keyed by contactId and sessionType. A null or empty list does
         * nothing.
         */
        fun deleteRecentContacts(recentContacts: ArrayList<RecentContact>?) {
            if (recentContacts == null) return
            for (contact in recentContacts) {
                NIMClient.getService(MsgService::class.java).deleteRecentContact(contact)
                NIMClient.getService(MsgService::class.java)
                    .clearChattingHistory(contact.contactId, contact.sessionType)
                NIMClient.getService(MsgService::class.java)
                    .clearServerHistory(contact.contactId, contact.sessionType)
            }
        }
    }
}
