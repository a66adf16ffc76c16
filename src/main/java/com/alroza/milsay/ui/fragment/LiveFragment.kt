/*
 * Lists recommended live rooms in a two-column grid with pull-to-refresh. onCreateView inflates
 * the layout and throws NullPointerException naming a missing list_layout, item_list or
 * refresh_layout. onViewCreated relies on that binding: it attaches a LiveCardAdapter, registers a
 * refresh listener and an observer for the "refresh_live_list" bus key, then loads the list.
 * requestLiveList sends the request through an RxFragmentTransformer bound to this fragment and
 * hands the result to LiveListCallback.
 */
package com.alroza.milsay.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LiveCardAdapter
import app.callback.TagRouter as RefreshDispatchListener
import app.helper.LiveBusHelper
import app.network.ApiClient
import app.network.RxFragmentTransformer
import app.ui.binding.RecyclerBinding
import app.ui.binding.RefreshRecyclerBinding
import app.ui.callback.LiveFragmentStateCallback
import app.ui.callback.LiveListCallback
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LiveFragment : BaseFragment() {
    /**
     * Count passed as the first argument of every list request.
     */
    val pageSize = 10
    /**
     * Set only by onCreateView once all views are found; onViewCreated reads it, so it must run
     * after onCreateView.
     */
    lateinit var binding: RefreshRecyclerBinding
    lateinit var adapter: LiveCardAdapter


    /**
     * Checks are nested, so the exception names the first missing view, in the order list_layout,
     * item_list, refresh_layout. The root must be a LinearLayout or the cast throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.fragment_recycler_refresh, container, false)
        val listLayout: View? = rootView.findViewById(R.id.list_layout)
        if (listLayout != null) {
            val recyclerView: RecyclerView? = listLayout.findViewById(R.id.item_list)
            if (recyclerView == null) {
                throw NullPointerException("Missing required view with ID: " + listLayout.resources.getResourceName(R.id.item_list))
            }
            listLayout as LinearLayout
            val binding: RecyclerBinding = RecyclerBinding(recyclerView)
            val refreshLayout: SmartRefreshLayout? = rootView.findViewById(R.id.refresh_layout)
            if (refreshLayout != null) {
                this.binding = RefreshRecyclerBinding(rootView as LinearLayout,binding,refreshLayout)
                return rootView
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.refresh_layout))
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.list_layout))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = LiveCardAdapter(requireActivity(),"live")
        // Two spans, so cards sit two per row.
        val lm = GridLayoutManager(requireContext(), 2)
        binding.listBinding.itemList.setLayoutManager(lm)
        binding.listBinding.itemList.setAdapter(adapter)

        binding.refreshLayout.setOnRefreshListener(RefreshDispatchListener(9, this))

        LiveBusHelper.observe(
            "refresh_live_list",
            this,
            LiveFragmentStateCallback(this)
        )

        requestLiveList()
    }

    /**
     * Builds a new ApiClient on each call and always passes pageSize and 0, so every call,
     * refreshes included, sends the same request.
     */
    fun requestLiveList() {
        ApiClient(null)
            .api
            .getRecommendLiveList(pageSize, 0)
            .compose(
                RxFragmentTransformer(
                    this
                )
            )
            .subscribe(LiveListCallback(this))
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
