/*
 * Shows system messages with pull-to-refresh and cursor-style load-more, and lets the user delete
 * messages. loadNewsPage("") fetches the first page and replaces the rows; a non-empty argument is
 * the id of the last shown message and appends the next page. Each loaded page records its
 * id-to-status pairs in newsStatusMap and hands the map to the adapter. loadNewsByType calls
 * deleteSystemMessage: an empty type clears every row, otherwise it drops the row at
 * selectedPosition. Every successful delete then posts refresh_system_msg.
 */
package com.alroza.milsay.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.LiveBusHelper
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxFragmentTransformer
import app.ui.binding.RefreshTextListBinding
import app.ui.callback.SystemNewsCountCallback
import app.ui.callback.SystemNewsItemListener
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseFragment
import com.alroza.milsay.bean.NewMessageEntity
import com.google.gson.JsonObject
import com.umeng.analytics.MobclickAgent
import app.adapter.SystemMessageAdapter as SystemNewsAdapter

class SystemNewsFragment : BaseFragment() {
    lateinit var binding: RefreshTextListBinding
    var adapter: SystemNewsAdapter? = null
    /**
     * Event id sent to MobclickAgent once the view is created.
     */
    val pageEventName = "msgCommuityVC"
    /**
     * Rows requested per page.
     */
    private val pageSize = 15
    /**
     * -1 means no row is selected, so a typed delete removes nothing locally.
     */
    var selectedPosition = -1

    /**
     * Maps message id to status and accumulates across pages; a refresh overwrites matching ids
     * but does not drop others.
     */
    val newsStatusMap = HashMap<String, Int>()

    /**
     * 删除列表项
     */
    fun loadNewsByType(type: String) {
        val apiClient = ApiClient(null)
        // An empty type is sent to the server as "all".
        val newsType = if (type.isEmpty()) "all" else type
        apiClient.api.deleteSystemMessage(newsType).compose(
            RxFragmentTransformer(
                this
            )
        ).subscribe(object : ApiObserver<Any>() {
            override fun onStart() {
                showDialog()
            }

            override fun onSuccess(t: Any) {
                t as JsonObject
                dismissDialog()
                if (activity == null || requireActivity().isFinishing) {
                    return
                }
                // Checks the original empty type, not newsType, to clear the whole list.
                if (TextUtils.isEmpty(type)) {
                    adapter?.apply {
                        messages.clear()
                        notifyDataSetChanged()
                    }
                } else {
                    // For example, selectedPosition 2 removes the third row.
                    if (selectedPosition != -1) {
                        adapter?.apply {
                            messages.removeAt(selectedPosition)
                            notifyDataSetChanged()
                        }
                    }
                }
                // The empty label is only shown here, never hidden, when the deletion leaves no
                // rows.
                adapter?.let {
                    if (it.itemCount == 0) {
                        binding.tvEmpty.visibility = View.VISIBLE
                    }
                }
                LiveBusHelper.postString("refresh_system_msg", "refresh_system_msg")
            }

            override fun onException(exception: ApiException) {
                dismissDialog()
                if (activity == null || requireActivity().isFinishing) {
                    return
                }
                showToast(exception.message)
            }
        })
    }

    /**
     * 加载列表数据
     */
    fun loadNewsPage(type: String) {
        val apiClient = ApiClient(null)
        // type serves as both the first request argument and the mode flag: empty for the first
        // page, or the last shown id for the next page.
        apiClient.api.getNewMessage(type, "", pageSize)
            .compose(RxFragmentTransformer(this))
            .subscribe(object : ApiObserver<Any>() {
                override fun onStart() {
                    showDialog()
                }

                override fun onSuccess(t: Any) {
                    t as NewMessageEntity
                    dismissDialog()
                    if (activity != null && !requireActivity().isFinishing) {
                        t.items?.let {
                            // The empty label shows only when the first page is empty; an empty
                            // later page hides it because earlier rows remain.
                            if (it.size == 0 && type.isEmpty()) {
                                binding.tvEmpty.visibility = View.VISIBLE
                            } else {
                                binding.tvEmpty.visibility = View.GONE
                            }
                            if (type.isEmpty()) {
                                binding.refreshLayout.finishRefresh(true)
                                // Statuses are recorded before the map is handed to the adapter,
                                // so new rows find their entries.
                                for (i in t.items!!.indices) {
                                    val item = t.items!![i]
                                    newsStatusMap[item.id] = item.status
                                }
                                adapter?.apply {
                                    // The first page replaces the adapter's list outright.
                                    messages = t.items!!
                                    newsStatusMap = this@SystemNewsFragment.newsStatusMap
                                    notifyDataSetChanged()
                                }
                            } else {
                                binding.refreshLayout.finishLoadMore(true)
                                for (i in t.items!!.indices) {
                                    val item = t.items!![i]
                                    newsStatusMap[item.id] = item.status
                                }
                                adapter?.apply {
                                    // Later pages are appended after the existing rows.
                                    messages.addAll(t.items!!)
                                    newsStatusMap = this@SystemNewsFragment.newsStatusMap
                                    notifyDataSetChanged()
                                }
                            }
                            // Skips the fallback below, which is reached only when items is null
                            // or the activity is gone.
                            return
                        }
                    }
                    binding.tvEmpty.visibility = View.VISIBLE
                }

                override fun onException(exception: ApiException) {
                    if (activity == null || requireActivity().isFinishing) {
                        return
                    }
                    dismissDialog()
                    // An empty type means the refresh header started this request, and a non-empty
                    // type means the load-more footer did; this closes the matching one as failed.
                    if (type.isEmpty()) {
                        binding.refreshLayout.finishRefresh(false)
                    } else {
                        binding.refreshLayout.finishLoadMore(false)
                    }
                    binding.tvEmpty.visibility = View.VISIBLE
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_system_news, container, false)
        binding = RefreshTextListBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.listView.setLayoutManager(layoutManager)
        adapter = SystemNewsAdapter(requireActivity())
        binding.listView.setAdapter(adapter)
        // A missing key reads as 0 and hides the counter; with no arguments bundle, tvCount keeps
        // its layout visibility.
        arguments?.getInt("unread_cnt")?.let {
            if (it > DEFAULT_ZERO) {
                binding.tvCount.visibility = View.VISIBLE
                binding.tvCount.text = it.toString()
            } else {
                binding.tvCount.visibility = View.GONE
            }
        }
        // Initial load takes the first-page path.
        loadNewsPage("")
        binding.refreshLayout.setOnRefreshListener {
            loadNewsPage("")
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Paging continues from the last item's id; with no rows there is nothing more to load.
            adapter?.let { ad ->
                if (ad.itemCount == 0) binding.refreshLayout.finishLoadMore()
                else loadNewsPage(ad.messages[ad.itemCount - 1].id)
            }
        }
        binding.firstText.setOnClickListener {
            // Tapping firstText deletes every message through the empty-type path.
            loadNewsByType("")
        }
        // Item events from the adapter are handled by SystemNewsItemListener.
        adapter?.listener = SystemNewsItemListener(this)
        // Registers SystemNewsCountCallback for the modify_system_msg int event, with this
        // fragment as the owner.
        LiveBusHelper.observeIntEvent("modify_system_msg", this, SystemNewsCountCallback(this))
        MobclickAgent.onEvent(activity, pageEventName)
    }

    companion object {
        /**
         * Threshold for showing the unread counter.
         */
        const val DEFAULT_ZERO = 0
    }
}
