/*
 * Shows a paged list of recommendations filtered by seven integer values that onViewCreated reads
 * from the fragment arguments. onViewCreated sets up the adapter and the refresh/load-more
 * listeners, then requests page zero through loadRecommendList. loadRecommendList sends the
 * filters with pageIndex; its observer replaces the adapter rows for page zero and appends them
 * for later pages. pageIndex is shared state: load-more raises it, pull-to-refresh resets it, and
 * a failed later page lowers it again. The loading dialog goes through the parent fragment cast to
 * CompanyFragment, so this fragment must be hosted inside one.
 */
package com.alroza.milsay.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.LiveBusHelper
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxFragmentTransformer
import app.ui.binding.RefreshRecyclerBinding2
import app.ui.callback.RecommendRefreshFunction
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseFragment
import com.alroza.milsay.bean.RecommendListEntity
import com.scwang.smart.refresh.layout.constant.RefreshState
import app.adapter.RecommendAdapter as CommentAudioAdapter

class RecommendListFragment : BaseFragment() {
    lateinit var binding: RefreshRecyclerBinding2
    /**
     * Number of rows requested per page.
     */
    private val pageSize = 10
    /**
     * Zero-based page sent with each request; onSuccess and onException compare it with
     * DEFAULT_ZERO to choose between the refresh path and the load-more path.
     */
    var pageIndex = 0
    /**
     * Filter values sent with every request; onViewCreated overwrites them from the arguments
     * before the first load.
     */
    var filterType = DEFAULT_ZERO
    var filterSpecialty = DEFAULT_ZERO
    var filterEvaluate: Int = DEFAULT_ZERO
    var filterIdentity: Int = DEFAULT_ZERO
    var filterPrice: Int = DEFAULT_ZERO
    var filterGender: Int = DEFAULT_ZERO
    var filterTool: Int = DEFAULT_ZERO
    private var adapter: CommentAudioAdapter? = null

    /**
     * 加载推荐列表
     */
    fun loadRecommendList(showTips: Boolean, showLoading: Boolean) {
        val apiClient = ApiClient(null)
        // A value of -1 is sent as 0, and any other value is sent unchanged; for example,
        // filterPrice -1 gives priceId 0, while 3 stays 3. filterType and filterSpecialty are
        // never mapped this way.
        val evaluateId = if (filterEvaluate == -1) 0 else filterEvaluate
        val identityId = if (filterIdentity == -1) 0 else filterIdentity
        val priceId = if (filterPrice == -1) 0 else filterPrice
        val genderId = if (filterGender == -1) 0 else filterGender
        val voiceId = if (filterTool == -1) 0 else filterTool
        apiClient.api.getRecommendList(
            filterType,
            filterSpecialty,
            evaluateId,
            identityId,
            priceId,
            genderId,
            voiceId,
            pageSize,
            pageIndex
        ).compose(
            RxFragmentTransformer(this)
        ).subscribe(object : ApiObserver<Any>() {
            override fun onStart() {
                // The dialog is skipped while a pull-to-refresh is in progress, and also when the
                // caller passed showLoading false.
                if (binding.refreshLayout.state != RefreshState.Refreshing) {
                    // Fails if the parent is not a CompanyFragment.
                    if (showLoading) (parentFragment as CompanyFragment).showDialog()
                }
            }

            override fun onSuccess(t: Any) {
                t as RecommendListEntity
                (parentFragment as CompanyFragment).dismissDialog()
                // The dialog is dismissed before this check, so it closes even when the activity
                // is finishing.
                if (activity == null || requireActivity().isFinishing) {
                    return
                }
                // With showTips set, the response only posts the discount tips; rows, paging and
                // the refresh layout are left untouched.
                if (showTips) {
                    LiveBusHelper.postString("showDiscountTips", t.discount_tips)
                } else {
                    if (pageIndex == DEFAULT_ZERO) {
                        // Tips are posted on page zero only for the initial load, which passes
                        // showLoading true; pull-to-refresh passes false.
                        if (showLoading) LiveBusHelper.postString("showDiscountTips", t.discount_tips)
                        // Load-more stays disabled from onViewCreated until a first page succeeds.
                        binding.refreshLayout.setEnableLoadMore(true)
                        binding.refreshLayout.setEnableAutoLoadMore(true)
                        binding.refreshLayout.finishRefresh()
                        // A null items list keeps whatever rows were shown before.
                        if (t.items != null) {
                            adapter?.apply {
                                recommends = t.items!!
                                notifyDataSetChanged()
                            }
                        }
                    } else {
                        // A null or empty later page marks the end of the list, so the footer
                        // stops offering more pages.
                        if (t.items != null && t.items?.size != 0) {
                            binding.refreshLayout.finishLoadMore(true)
                            t.items?.let {
                                adapter?.apply {
                                    recommends.addAll(it)
                                    notifyDataSetChanged()
                                }
                            }
                        } else {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                }
            }

            override fun onException(exception: ApiException) {
                (parentFragment as CompanyFragment).dismissDialog()
                if (activity == null || requireActivity().isFinishing) {
                    return
                }
                // A failed later page still closes the load-more footer so it can be retried;
                // pageIndex is stepped back so the retry requests the same page.
                if (pageIndex > DEFAULT_ZERO) {
                    --pageIndex
                    binding.refreshLayout.finishLoadMore(false)
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_recommend_list, container, false)
        binding = RefreshRecyclerBinding2.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if there is no arguments bundle; a missing key reads as 0.
        filterType = arguments?.getInt("type")!!
        filterSpecialty = arguments?.getInt("specialty")!!
        filterEvaluate = arguments?.getInt("evaluate")!!
        filterIdentity = arguments?.getInt("identity")!!
        filterPrice = arguments?.getInt("price")!!
        filterGender = arguments?.getInt("gender")!!
        filterTool = arguments?.getInt("tool")!!
        // Stays null without a context; every later adapter use goes through ?.
        adapter = context?.let {
            CommentAudioAdapter(it)
        }
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.listView.setLayoutManager(layoutManager)
        binding.listView.setAdapter(adapter)
        binding.refreshLayout.setEnableLoadMore(false)
        loadRecommendList(false, true)
        binding.refreshLayout.setOnRefreshListener {
            // Resetting to page zero makes the response replace the rows instead of appending.
            pageIndex = DEFAULT_ZERO
            binding.listView.smoothScrollToPosition(0)
            loadRecommendList(false, false)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Advanced before the request; onException steps it back if the page fails.
            ++pageIndex
            loadRecommendList(false, false)
        }
        // Registers RecommendRefreshFunction for the refreshRecommendChatList string event, with
        // this fragment as the owner.
        LiveBusHelper.observeStringEvent(
            "refreshRecommendChatList", this,
            RecommendRefreshFunction(this)
        )
    }

    companion object {
        /**
         * Used both as the first page index and as the default filter value.
         */
        const val DEFAULT_ZERO = 0
    }
}
