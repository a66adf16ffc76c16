/*
 * Shows one paged, refreshable list in a RecyclerView, either followed users or followers, chosen
 * by a radio group. onCreateView inflates the binding that every later step uses. onViewCreated
 * then wires the list, adapter and listeners and loads the current selection. loadData logs an
 * analytics event and requests one page of the chosen type using page and pageSize. On success or
 * error it hides the dialog, updates the empty placeholder and ends the refresh or load-more
 * gesture, with page deciding whether results replace or extend the rows.
 */
package com.alroza.milsay.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.TagRouter
import app.network.ApiClient
import app.network.ApiObserver
import app.network.ApiException
import app.network.RxFragmentTransformer
import app.ui.binding.RadioListBinding
import app.ui.callback.FollowRadioListener
import com.alroza.milsay.base.BaseFragment
import com.alroza.milsay.bean.FollowerResp
import com.alroza.milsay.bean.FollowingEntity
import com.umeng.analytics.MobclickAgent
import app.adapter.FollowListAdapter as FollowAdapter
import unnamed.ChannelDispatcher

class FollowFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: RadioListBinding
    /**
     * Stays null if the fragment has no context when the view is created, and every later use goes
     * through ?. so adapter updates are then skipped.
     */
    private var adapter: FollowAdapter? = null
    /**
     * Public, so code outside the fragment can read or change the chosen list type; only its
     * initial value is set here.
     */
    var selected = DEFAULT_TYPE
    /**
     * Read by both response handlers: 0 means a first-page refresh that replaces rows, any other
     * value a load-more that appends. Nothing in this file changes it.
     */
    var page = 0
    /**
     * Sent as the second argument of both list requests.
     */
    private val pageSize = 10

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RadioListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.itemList.layoutManager = manager
        adapter = context?.let { FollowAdapter(it) }
        binding.itemList.adapter = adapter
        // Checks the first radio button to match the initial selected value before the first load.
        binding.radioButton.isChecked = true
        // The first load runs before the listeners are attached, so it happens here once
        // regardless of them.
        loadData(selected)
        binding.radioGroup.setOnCheckedChangeListener(FollowRadioListener(this))
        // The refresh and load-more handlers both receive the same number and this fragment; their
        // behaviour is defined in those classes.
        binding.refreshLayout.setOnRefreshListener(TagRouter(8, this))
        binding.refreshLayout.setOnLoadMoreListener(ChannelDispatcher(8, this))
    }

    // type 0 loads the users I follow, type 1 loads my followers
    fun loadData(type: Int) {
        when (type) {
            DEFAULT_TYPE -> {
                MobclickAgent.onEvent(activity, "myFollow")
                // A new ApiClient is built for each request, and the transformer ties the stream
                // to this fragment.
                ApiClient(null).api.getFollowingList(page, pageSize)
                    .compose(RxFragmentTransformer<FollowingEntity>(this))
                    .subscribe(object : ApiObserver<FollowingEntity>() {
                        // Runs when the subscription starts, so a loading dialog shows for every
                        // request, including pulls and load-mores.
                        override fun onStart() {
                            showDialog()
                        }

                        override fun onSuccess(response: FollowingEntity) {
                            dismissDialog()
                            // The response may arrive after the screen is closing; returning here
                            // keeps views of a finishing activity untouched, and the dialog is
                            // dismissed first so it never stays up.
                            if (activity == null || activity!!.isFinishing) return
                            val items = response.items
                            // A null list is treated as no data. Existing follower rows are
                            // cleared and the empty placeholder is shown, and the refresh or
                            // load-more is finished.
                            if (items == null) {
                                adapter?.let {
                                    it.followList.clear()
                                    it.notifyDataSetChanged()
                                }
                                binding.tvEmpty.visibility = View.VISIBLE
                                if (page == 0) binding.refreshLayout.finishRefresh(true) else binding.refreshLayout.finishLoadMore(true)
                                return
                            }
                            // The placeholder only shows for an empty first page; for example,
                            // page 2 returning 0 items hides it and keeps the earlier rows.
                            if (items.size == 0 && page == 0) {
                                binding.tvEmpty.visibility = View.VISIBLE
                            } else {
                                binding.tvEmpty.visibility = View.GONE
                            }
                            // Mode 0 here and 1 in the follower branch is set before the adapter
                            // is notified, so rows render for the matching type.
                            adapter?.mode = 0
                            if (page == 0) {
                                adapter?.let {
                                    it.followList.clear()
                                    it.notifyDataSetChanged()
                                }
                                // Resetting no-more-data on a first page re-enables load-more
                                // after an earlier page ended it.
                                binding.refreshLayout.setNoMoreData(false)
                                binding.refreshLayout.finishRefresh(true)
                                adapter?.let {
                                    it.userList = response.items!!
                                    it.notifyDataSetChanged()
                                }
                            } else {
                                // An empty later page marks the end, so further load-more gestures
                                // stop until the next first-page refresh; a non-empty page appends
                                // to userList.
                                if (items.isEmpty()) {
                                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                                } else {
                                    binding.refreshLayout.finishLoadMore(true)
                                    adapter?.let {
                                        it.userList.addAll(response.items!!)
                                        it.notifyDataSetChanged()
                                    }
                                }
                            }
                        }

                        override fun onException(e: ApiException) {
                            dismissDialog()
                            if (activity == null || activity!!.isFinishing) return
                            // A failed request shows the placeholder but leaves the current rows
                            // in place.
                            binding.tvEmpty.visibility = View.VISIBLE
                            if (page == 0) {
                                binding.refreshLayout.finishRefresh(true)
                            } else {
                                binding.refreshLayout.finishLoadMore(true)
                            }
                        }
                    })
            }
            // A type other than 0 or 1 matches neither branch and makes no request.
            1 -> {
                MobclickAgent.onEvent(activity, "followMe")
                ApiClient(null).api.getFollowerList(page, pageSize)
                    .compose(RxFragmentTransformer<FollowerResp>(this))
                    .subscribe(object : ApiObserver<FollowerResp>() {
                        override fun onStart() {
                            showDialog()
                        }

                        // A first page replaces followList with the response list; a later page
                        // appends to it.
                        override fun onSuccess(response: FollowerResp) {
                            dismissDialog()
                            if (activity == null || activity!!.isFinishing) return
                            // Unlike the following branch, a null follower list does not change
                            // the empty placeholder; the refresh or load-more is finished.
                            if (response.followerList == null) {
                                adapter?.let {
                                    it.followList.clear()
                                    it.notifyDataSetChanged()
                                }
                                if (page == 0) binding.refreshLayout.finishRefresh(true) else binding.refreshLayout.finishLoadMore(true)
                                return
                            }
                            adapter?.mode = 1
                            if (page == 0) {
                                binding.refreshLayout.setNoMoreData(false)
                                binding.refreshLayout.finishRefresh(true)
                                adapter?.let {
                                    it.followList.clear()
                                    it.notifyDataSetChanged()
                                }
                                response.followerList?.let {
                                    adapter?.followList = response.followerList!!
                                    adapter?.notifyDataSetChanged()
                                }
                            } else {
                                // A later follower page always finishes as a normal load-more,
                                // even with no items, so this branch never sets no-more-data.
                                binding.refreshLayout.finishLoadMore(true)
                                adapter?.let {
                                    it.followList.addAll(response.followerList!!)
                                    it.notifyDataSetChanged()
                                }
                            }
                        }

                        // Unlike the following branch, an error here leaves the placeholder
                        // visibility unchanged.
                        override fun onException(e: ApiException) {
                            dismissDialog()
                            if (activity == null || activity!!.isFinishing) return

                            if (page == 0) {
                                binding.refreshLayout.finishRefresh(true)
                            } else {
                                binding.refreshLayout.finishLoadMore(true)
                            }
                        }
                    })
            }
        }
    }

}
