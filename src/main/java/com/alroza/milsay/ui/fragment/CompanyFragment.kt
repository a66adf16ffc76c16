/*
 * Shows a banner above a tab strip whose ViewPager2 pages are RecommendListFragment instances, one
 * per type in typeList, with pull-to-refresh. onCreateView builds the ScrollPageBinding by hand,
 * and onViewCreated wires listeners and calls loadData. loadData fetches banners and reads the
 * stored "isShowServed" flag: if it is true, it calls loadTypes directly; otherwise it runs a
 * recommend-list query that decides the flag, stores it and then calls loadTypes. loadTypes puts
 * synthetic tabs in front of the server's types and calls setupTabs, which rebuilds every page
 * from typeList and the filter fields. binding must be assigned before any network callback runs,
 * since they all use it.
 */
package com.alroza.milsay.ui.fragment

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.adapter.CompanyTabAdapter
import app.adapter.EffectAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.callback.BannerCallback
import app.ui.callback.CompanySortTabListener
import app.ui.callback.DiscountBannerFunction
import app.click.ClickDispatcher
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseCountDownFragment
import com.alroza.milsay.bean.TypeList
import com.alroza.milsay.ui.activity.ClickDispatchListener
import com.alroza.milsay.ui.widget.MyNestedScrollView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import app.helper.LiveBusHelper
import app.helper.RecommendListCallback
import app.helper.LazySingletonF as RecommendRepository
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxFragmentTransformer
import org.json.JSONObject
import app.net.callback.PreferenceStore
import unnamed.ChannelDispatcher
import app.ui.binding.BannerBinding
import app.ui.binding.ScrollPageBinding
import app.ui.binding.TabPagerBinding
import java.util.ArrayList
import java.util.HashMap

class CompanyFragment : BaseCountDownFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException
     * because it is lateinit.
     */
    lateinit var binding: ScrollPageBinding
    var extraJson: JSONObject? = null

    /**
     * Kept parallel to fragments: the tab mediator reads titles[position], so both lists must have
     * the same size and order.
     */
    val titles = ArrayList<String>()

    /**
     * Replaced with the server's list in loadTypes and then changed in place when synthetic
     * entries are inserted at index 0.
     */
    var typeList: ArrayList<TypeList.TypeEntity> =
        arrayListOf()

    /**
     * Copied into each page's arguments only when setupTabs runs, so changing a filter has no
     * effect until the tabs are rebuilt; identityFilter is a val and so always stays -1.
     */
    var evaluateFilter: Int = -1
    val identityFilter: Int = -1
    var priceFilter: Int = -1
    var genderFilter: Int = -1
    var toolFilter: Int = -1
    val fragments = ArrayList<Fragment>()
    val tabPositions = HashMap<String, Int>()
    /**
     * Used both as the EffectAdapter filter text and as the analytics event id.
     */
    val pageTag: String = "amstab"

    companion object {
        /**
         * Sent for every filter argument of the first recommend-list query, unlike the -1 defaults
         * of the filter fields.
         */
        const val DEFAULT_FILTER: Int = 0

        /**
         * Rebuilds all tabs from the current typeList and filter fields; it must run on the main
         * thread after binding exists.
         */
        fun setupTabs(fragment: CompanyFragment) {
            // Clear old tabs and fragments
            val tx = fragment.childFragmentManager.beginTransaction()
            fragment.fragments.forEach { tx.remove(it) }
            // commitNow removes the old pages synchronously, so they are gone before the new
            // adapter and mediator are attached.
            tx.commitNow()
            fragment.titles.clear()
            fragment.fragments.clear()

            for (type in fragment.typeList) {

                // Throws NullPointerException if a type has no name; the synthetic entries always
                // set one.
                fragment.titles.add(type.name!!)

                val fragment1 = Bundle().apply {
                    putInt("type", type.type)
                    putInt("specialty", type.priority!!)
                    putInt("evaluate", fragment.evaluateFilter)
                    putInt("identity", fragment.identityFilter)
                    putInt("price", fragment.priceFilter)
                    putInt("gender", fragment.genderFilter)
                    putInt("tool", fragment.toolFilter)
                }

                val recommendListFragment = RecommendListFragment()
                recommendListFragment.arguments = fragment1
                fragment.fragments.add(recommendListFragment)
            }

            // Replace adapter with new fragments
            val adapter = CompanyTabAdapter(fragment, fragment.fragments)
            // A new adapter is created on each rebuild instead of updating the old one.
            fragment.binding.tabBinding.pager.adapter = adapter

            // Tab text comes from titles by position, so a title list shorter than fragments would
            // throw IndexOutOfBoundsException.
            TabLayoutMediator(
                fragment.binding.tabBinding.tabLayout,
                fragment.binding.tabBinding.pager
            ) { tab, position ->
                tab.text = fragment.titles[position]
            }.attach()
        }
    }

    fun loadData() {
        // The banner request runs independently of type loading, and the transformer ties it to
        // this fragment.
        ApiClient(null).api?.banners("chat")?.compose(RxFragmentTransformer(this))?.subscribe(
            BannerCallback(this)
        )
        // Only a stored true skips the query; a stored false makes every load query again and
        // store the new answer.
        if (PreferenceStore.getInstance().getBoolean("isShowServed", false)) {
            loadTypes(true)
        } else {
            val callback = RecommendRepository.lazyInstance.value
            // Subscribes on the io scheduler and observes on the main thread, so loadTypes and the
            // preference write run on the UI thread.
            ApiClient(null).api?.getRecommendList(3, DEFAULT_FILTER, DEFAULT_FILTER, DEFAULT_FILTER,
                DEFAULT_FILTER, DEFAULT_FILTER, DEFAULT_FILTER, 1, DEFAULT_FILTER)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(RecommendListCallback { showServed ->
                    PreferenceStore.getInstance().putBoolean("isShowServed", showServed)
                    loadTypes(showServed)
                })
        }
    }

    fun loadTypes(isShowServed: Boolean) {
        // onStart shows the dialog, and both the success and the error path dismiss it.
        ApiClient(null).api?.getTypeList()?.compose(RxFragmentTransformer(this))?.subscribe(object : ApiObserver<TypeList>() {
            override fun onException(e: ApiException) {
                dismissDialog()
                // Marks the refresh as failed so the pull indicator stops, and leaves the existing
                // tabs unchanged.
                binding.refreshLayout.finishRefresh(false)
            }

            override fun onStart() {
                showDialog()
            }

            override fun onSuccess(response: TypeList) {
                val typeList: TypeList = response
                dismissDialog()
                // Results are ignored once the activity is gone or finishing, and when the
                // response has no items.
                if (activity != null && activity?.isFinishing != true && typeList.items != null) {
                    this@CompanyFragment.typeList = typeList.items!!
                    // Example: server types [A, B] with isShowServed true become [online(2),
                    // served(3), A, B]. served is inserted at 0 first and online is then inserted
                    // ahead of it; without the flag the list is [online, A, B].
                    if (this@CompanyFragment.typeList.size > 0) {
                        if (isShowServed) {
                            val typeEntity = TypeList.TypeEntity()
                            typeEntity.name = activity!!.resources.getString(R.string.served)
                            typeEntity.type = 3
                            this@CompanyFragment.typeList.add(0, typeEntity)
                        }
                        val typeEntity = TypeList.TypeEntity()
                        typeEntity.name = activity!!.resources.getString(R.string.online)
                        typeEntity.type = 2
                        this@CompanyFragment.typeList.add(0, typeEntity)

                        setupTabs(this@CompanyFragment)

                        binding.tabBinding.contentLayout.visibility = View.VISIBLE
                    } else {
                        // An empty type list hides the tab and pager area but still finishes the
                        // refresh as successful.
                        binding.tabBinding.contentLayout.visibility = View.GONE
                    }
                    binding.refreshLayout.finishRefresh(true)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the binding manually; any missing view ID throws NullPointerException that names
        // the resource.
        val view = inflater.inflate(R.layout.layout_scroll_page, container, false)
        val rootLayout = view.findViewById<RelativeLayout>(R.id.root_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.root_layout))
        val vgTop = view.findViewById<LinearLayout>(R.id.vgTop)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vgTop))
        // The tab views are searched only under vgTop, so they must be inside that container in
        // the layout.
        val tabLayout = vgTop.findViewById<TabLayout>(R.id.tabLayout)
            ?: throw NullPointerException("Missing required view with ID: " + vgTop.resources.getResourceName(R.id.tabLayout))
        val titleText = vgTop.findViewById<TextView>(R.id.title_text)
            ?: throw NullPointerException("Missing required view with ID: " + vgTop.resources.getResourceName(R.id.title_text))
        val showType = vgTop.findViewById<TextView>(R.id.show_type)
            ?: throw NullPointerException("Missing required view with ID: " + vgTop.resources.getResourceName(R.id.show_type))
        val contentLayout = vgTop.findViewById<RelativeLayout>(R.id.content_layout)
            ?: throw NullPointerException("Missing required view with ID: " + vgTop.resources.getResourceName(R.id.content_layout))
        val pager = vgTop.findViewById<ViewPager2>(R.id.pager)
            ?: throw NullPointerException("Missing required view with ID: " + vgTop.resources.getResourceName(R.id.pager))
        val tabBinding = TabPagerBinding(tabLayout, titleText, contentLayout, pager, showType)
        val bannerLayout = view.findViewById<LinearLayout>(R.id.banner_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.banner_layout))
        val banner = bannerLayout.findViewById<Banner<*, *>>(R.id.banner)
            ?: throw NullPointerException("Missing required view with ID: " + bannerLayout.resources.getResourceName(R.id.banner))
        val bannerBinding = BannerBinding(banner)
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.refresh_layout))
        val scroolView = view.findViewById<MyNestedScrollView>(R.id.scroll_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.scroll_view))
        val tip_x = view.findViewById<TextView>(R.id.tip_x)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tip_x))
        // The layout's root must be a RelativeLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as RelativeLayout
        binding = ScrollPageBinding(root, rootLayout, tabBinding, bannerBinding, refreshLayout,
            scroolView, tip_x)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only when the fragment is attached to an activity.
        activity?.let { EffectAdapter(it) }?.filterText = pageTag
        // Only pull-to-refresh is allowed; paging is left to the tab pages.
        binding.refreshLayout.setEnableLoadMore(false)
        // The first load starts before the listeners are set, and its callbacks use binding, which
        // is already assigned here.
        loadData()
        binding.tabBinding.titleText.setOnClickListener(ClickDispatcher(14, this))
        binding.refreshLayout.setOnRefreshListener(ChannelDispatcher(7, this))
        binding.tabBinding.tabLayout.addOnTabSelectedListener(
            CompanySortTabListener(this))
        // The observer is bound to this fragment's lifecycle for the "showDiscountTips" string
        // event.
        LiveBusHelper.observeStringEvent("showDiscountTips", this, DiscountBannerFunction(this))
        binding.rootLayout.setOnClickListener(ClickDispatchListener(16, this))
        // Records one analytics event named by pageTag each time the view is created.
        MobclickAgent.onEvent(activity, pageTag)
    }
}
