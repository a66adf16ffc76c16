/*
 * Shows followed streams as a two-column grid of live cards inside a pull-to-refresh layout.
 * onCreateView inflates and checks the views and builds the binding, and onViewCreated attaches a
 * LiveCardAdapter and the refresh listener, then calls loadFollowing. loadFollowing fetches the
 * first page of the follow list. A non-empty result is converted and handed to
 * AttentionFollowCallback. An empty result shows the header title and footer text and fetches
 * recommended streams for AttentionRefreshCallback. The binding must exist before onViewCreated
 * runs, because every network callback reads it.
 */
package com.alroza.milsay.ui.fragment

import com.scwang.smart.refresh.layout.constant.RefreshState
import app.adapter.LiveCardAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseFragment
import com.alroza.milsay.bean.FollowingEntity
import com.alroza.milsay.ui.widget.MyNestedScrollView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.net.callback.LiveListCallback
import app.ui.binding.RefreshContentBinding as AttentionBinding
import app.ui.binding.TextOnlyBinding
import app.ui.binding.TextRecyclerBinding
import app.ui.callback.AttentionFollowCallback
import app.ui.callback.AttentionRefreshCallback
import java.util.HashMap
import app.helper.LiveRecommendConverter
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxFragmentTransformer
import unnamed.ChannelDispatcher

class AttentionFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read by loadFollowing's callbacks, so it must be set before any
     * request is made.
     */
    lateinit var binding: AttentionBinding
    /**
     * Sent as the follow-list limit and as the first argument of the recommended-list request, so
     * both requests ask for 10 items.
     */
    val pageLimit = 10
    /**
     * Created in onViewCreated. It stays null until then, so reload does nothing if it is called
     * earlier.
     */
    var adapter: LiveCardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required child is looked up and checked, and a missing one throws a
        // NullPointerException naming its resource.
        val root = inflater.inflate(R.layout.inflater_attention, container, false)
        val header = root.findViewById<View>(2131296631)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296631))
        val headerTitle = header.findViewById<TextView>(2131296368)
            ?: throw NullPointerException("Missing required view with ID: " + header.resources.getResourceName(2131296368))
        val headerList = header.findViewById<RecyclerView>(2131296458)
            ?: throw NullPointerException("Missing required view with ID: " + header.resources.getResourceName(2131296458))
        val headerBinding = TextRecyclerBinding(headerTitle, headerList)
        val footer = root.findViewById<View>(2131296686)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296686))
        val footerText = footer.findViewById<TextView>(2131296367)
            ?: throw NullPointerException("Missing required view with ID: " + footer.resources.getResourceName(2131296367))
        val footerBinding = TextOnlyBinding(footerText)
        val refreshLayout = root.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.refreshLayout))
        // Looked up only to confirm that it exists; the result is not kept in the binding.
        root.findViewById<MyNestedScrollView>(2131297291)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131297291))
        // The cast requires the inflated layout's root to be a LinearLayout, or it throws
        // ClassCastException.
        val rootLayout = root as LinearLayout
        binding = AttentionBinding(
            rootLayout,
            headerBinding,
            footerBinding,
            refreshLayout
        )
        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = LiveCardAdapter(requireActivity(), "attention")
        binding.headerBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.headerBinding.recyclerView.adapter = adapter
        // With load-more off, only the first page is ever requested; pulling down reloads that
        // same page.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener(ChannelDispatcher(6, this))
        // Starts the first load as soon as the list is ready to receive cards.
        loadFollowing()
    }

    /**
     * Empties the cards before the recommendations (or nothing, after a failure) are shown in
     * place of the empty follow list.
     */
    fun reload() {
        adapter?.setData(ArrayList())
    }

    /**
     * Requests page 0 of the follow list with limit 10 and type 1, and binds its lifetime to this
     * fragment through RxFragmentTransformer.
     */
    fun loadFollowing() {
        val params = HashMap<String, Any>()
        params["page"] = INITIAL_PAGE
        params["limit"] = pageLimit
        params["type"] = 1
        ApiClient(null).api.getFollowingList(params)
            .compose(RxFragmentTransformer(this))
            .subscribe(object : ApiObserver<Any?>() {
                override fun onStart() {
                    // The pull-to-refresh header already shows progress
                    if (binding.refreshLayout.state != RefreshState.Refreshing) {
                        showDialog()
                    }
                }

                override fun onSuccess(data: Any?) {
                    // Runs before the activity check so the dialog is closed even when the result
                    // is thrown away.
                    dismissDialog()
                    // Assumes the response is a FollowingEntity; any other type throws
                    // ClassCastException here.
                    val entity = data as FollowingEntity
                    // Once the activity is gone or finishing, the result is dropped and the
                    // refresh header is left as it is.
                    if (activity == null || activity?.isFinishing == true) {
                        return
                    }
                    binding.refreshLayout.finishRefresh(true)
                    // A null or empty list counts as "no follows": the explanatory texts appear
                    // and up to pageLimit recommended streams are fetched from offset 0.
                    if (entity.items == null || entity.items!!.isEmpty()) {
                        binding.footerBinding.text.visibility = View.VISIBLE
                        binding.headerBinding.title.visibility = View.VISIBLE
                        val searchResult = AttentionRefreshCallback(this@AttentionFragment)
                        ApiClient(null).api.getRecommendLiveList(pageLimit, 0)
                            .compose(RxFragmentTransformer(this@AttentionFragment))
                            .subscribe(LiveListCallback(searchResult))
                    } else {
                        // When follows exist, the explanatory texts are hidden again in case an
                        // earlier empty result showed them.
                        binding.footerBinding.text.visibility = View.GONE
                        binding.headerBinding.title.visibility = View.GONE
                        entity.items?.let {
                            // The converter is created lazily on first use; it turns the raw items
                            // into live entries and passes them to AttentionFollowCallback.
                            LiveRecommendConverter.converterLazy.value.toLiveList(
                                it,
                                AttentionFollowCallback(this@AttentionFragment)
                            )
                        }
                    }
                }

                // Failures close the dialog and finish the refresh header as unsuccessful.
                override fun onException(e: ApiException) {
                    dismissDialog()
                    binding.refreshLayout.finishRefresh(false)
                }
            })
    }

    companion object {
        /**
         * Pages are counted from 0, and this is the only page requested.
         */
        private const val INITIAL_PAGE = 0
    }
}
