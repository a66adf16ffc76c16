/*
 * Hosts a tab bar and a ViewPager holding up to three child pages, plus a banner showing remaining
 * free minutes. When live is enabled, the pages are a follow page, a live page and a consult page;
 * otherwise only the consult page remains, and the tab titles shrink to match. loadWelfare runs on
 * each resume and each time the fragment is shown again. It sets the banner and welfareVisible,
 * and once per install it shows a new-user dialog. onTabSelected then uses welfareVisible to
 * decide whether the banner shows for the current page. Whenever the consult page at index 2 is
 * current, a refreshRecommendChatList event is posted.
 */
package com.alroza.milsay.ui.fragment

import app.adapter.LiveChannelRequest
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseCountDownFragment
import com.alroza.milsay.bean.WelfareEntity
import com.alroza.milsay.ui.activity.MultiClickListener
import com.alroza.milsay.ui.widget.NewUserBenefitsDialog
import com.google.android.material.tabs.TabLayout
import com.umeng.analytics.MobclickAgent
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import androidx.core.content.ContextCompat
import app.ui.binding.IncludedHeaderBinding
import app.ui.binding.MainPagerBinding
import app.ui.callback.ApiCompat
import app.ui.callback.ChatPageChangeListener
import app.ui.callback.ChatSelectTabLambda
import app.ui.callback.ConfirmAction
import app.ui.callback.FloatingWindowCallback
import app.ui.callback.TabTextStyleListener
import java.util.ArrayList
import app.helper.LiveBusHelper
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxFragmentTransformer

class ChatFragment : BaseCountDownFragment() {

    /**
     * Assigned in onCreateView; loadWelfare, onTabSelected, onResume and onHiddenChanged all read
     * it.
     */
    lateinit var binding: MainPagerBinding
    var fragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Set by loadWelfare and read by onTabSelected for pages 1 and 2, so switching tabs restores
     * the banner only when free time remains.
     */
    var welfareVisible = false
    var imageView: ImageView? = null
    /**
     * Non-null after the dialog is first shown, so this instance never creates a second one even
     * if loadWelfare runs again.
     */
    var newUserDialog: NewUserBenefitsDialog? = null
    /**
     * Default titles in the same order as the pages added when live is enabled; onViewCreated
     * replaces them with a single entry otherwise.
     */
    var tabTitleIds = intArrayOf(
        R.string.ai_hacker,
        R.string.live,
        R.string.commercial_zixun
    )

    override fun onVisible() {
        ApiClient(null).api.getFloatWindow("0", "zixun")
            .compose(RxFragmentTransformer(this))
            .subscribe(FloatingWindowCallback(this))
    }

    fun loadWelfare() {
        ApiClient(null).api.getWelfare()
            .compose(RxFragmentTransformer(this))
            .subscribe(object : ApiObserver<Any?>() {
                override fun onStart() {}

                override fun onSuccess(data: Any?) {
                    val entity = data as WelfareEntity
                    if (activity == null || activity?.isFinishing == true) {
                        return
                    }
                    if (entity.welfare == null) {
                        return
                    }
                    entity.welfare?.let {
                        // Zero or negative remaining time hides the banner and clears
                        // welfareVisible.
                        if (it.time <= 0) {
                            welfareVisible = false
                            binding.titleText.visibility = View.GONE
                        } else {
                            welfareVisible = true
                            binding.titleText.visibility = View.VISIBLE
                            // Remaining free time, shown in minutes
                            val time = it.time / 60
                            // The minute count is wrapped in a font tag with the resource color
                            // and a non-breaking-space entity, then inserted into the note string
                            // as HTML.
                            val htmlTemplate = resources.getString(
                                R.string.chat_no_free_minute_note,
                                "&nbsp<font color='${ContextCompat.getColor(requireContext(), R.color.color_66FFBE)}'>$time</font> "
                            )
                            val formatted = String.format(htmlTemplate)
                            // On API 24 and later the text goes through ApiCompat; older versions
                            // use the deprecated single-argument Html.fromHtml.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                binding.titleText.text = ApiCompat.fromHtmlText(formatted)
                            } else {
                                @Suppress("DEPRECATION")
                                binding.titleText.text = Html.fromHtml(formatted)
                            }
                            // The flag defaults to true and is cleared before the dialog is built,
                            // so the dialog appears at most once per install, even if it is
                            // dismissed at once.
                            val shouldShowNewUserDialog = PreferenceStore
                                .with("app_guide").getBoolean("isShowNewUser", true)
                            if (shouldShowNewUserDialog) {
                                if (newUserDialog == null) {
                                    PreferenceStore.with("app_guide")
                                        .putBoolean("isShowNewUser", false)
                                    newUserDialog = NewUserBenefitsDialog(
                                        it.time / 60,
                                        ConfirmAction(this@ChatFragment)
                                    )
                                    newUserDialog?.show(childFragmentManager, "")
                                }
                            }
                        }
                        // Posts View.VISIBLE or View.GONE as an int, so listeners know whether the
                        // banner is showing; this happens only when welfare data was present.
                        LiveBusHelper.postInt(binding.titleText.visibility, "refresh_live_list")
                    }
                }

                // Errors are ignored, and the banner keeps whatever state it had.
                override fun onException(ex: ApiException) {}
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required view is checked, and a missing one throws a NullPointerException naming
        // its resource.
        val root = inflater.inflate(2131492978, container, false)
        val backImage = root.findViewById<ImageView>(2131296890)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296890))
        val header = root.findViewById<View>(2131296905)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296905))
        // The included header supplies the countdown text and layout that onViewCreated hands to
        // the base class.
        val toolbarBinding = IncludedHeaderBinding.bind(header)
        val tabLayout = root.findViewById<TabLayout>(2131297385)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131297385))
        val titleText = root.findViewById<TextView>(2131297592)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131297592))
        val pager = root.findViewById<ViewPager>(2131297710)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131297710))
        val rootLayout = root as RelativeLayout
        binding = MainPagerBinding(rootLayout, backImage, toolbarBinding, tabLayout, titleText, pager)
        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These base-class fields are set here, before any countdown logic in
        // BaseCountDownFragment can use them.
        countText = binding.toolbarBinding.countdownText
        clickLayout = binding.toolbarBinding.countdownLayout
        iconView = binding.backImage
        // Resetting the list means a recreated view does not append duplicate pages.
        fragments = arrayListOf()
        // With live enabled the order is follow 0, live 1, consult 2; otherwise the consult page
        // sits alone at 0.
        if (UserPrefs.isLiveEnabled()) {
            fragments.add(AttentionFragment().apply { arguments = Bundle() })
            fragments.add(LiveFragment().apply { arguments = Bundle() })
        }
        fragments.add(CompanyFragment().apply { arguments = Bundle() })
        // Only the consult tab remains when live is disabled
        if (!UserPrefs.isLiveEnabled()) {
            tabTitleIds = intArrayOf(R.string.commercial_zixun)
        }
        // One custom tab view is inflated per title. The tab at index 2 gets bold 18sp text and
        // the others regular 15sp.
        tabTitleIds.forEachIndexed { index, titleId ->
            val tabView = layoutInflater.inflate(R.layout.chat_custom_tab, null)
            tabView.findViewById<TextView>(R.id.title_text).apply {
                setSingleLine(true)
                text = getString(titleId)
                if (!UserPrefs.isLiveEnabled() && index == 0) {
                    setTypeface(Typeface.DEFAULT_BOLD)
                    textSize = 18f
                }
                if (index == 2) {
                    setTypeface(Typeface.DEFAULT_BOLD)
                    textSize = 18f
                } else {
                    textSize = 15f
                    setTypeface(Typeface.DEFAULT)
                }
            }
            val newTab = binding.tabLayout.newTab()
            // setCustomView also refreshes the tab's view.
            newTab.customView = tabView
            // Only the first tab added is selected on insertion, because tabCount is still 0 then.
            binding.tabLayout.addTab(newTab, binding.tabLayout.tabCount == 0)
        }
        binding.pager.apply {
            // With at most three pages, a limit of 2 keeps every page alive whichever one is
            // current.
            offscreenPageLimit = 2
            adapter = LiveChannelRequest(
                requireContext(),
                childFragmentManager,
                fragments
            )
            // Both values point at the consult page: index 2 with live enabled, the only page at 0
            // otherwise.
            currentItem = if (UserPrefs.isLiveEnabled()) 2 else 0
            addOnPageChangeListener(ChatPageChangeListener(this@ChatFragment))
        }
        // Selecting a tab moves the pager to the matching page.
        binding.tabLayout.addOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(binding.pager)
        )
        var initialTabIndex = if (UserPrefs.isLiveEnabled()) 2 else 0
        // Aligns the tab selection with the pager's starting page.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(initialTabIndex), true)
        binding.tabLayout.addOnTabSelectedListener(TabTextStyleListener())
        if (!UserPrefs.isLiveEnabled()) {
            initialTabIndex = DEFAULT_TAB_INDEX
        }
        // Applies the banner state and analytics event for the starting page directly, without
        // waiting for a selection change.
        onTabSelected(initialTabIndex)
        iconView.setOnClickListener(MultiClickListener(18, this))
        // The consult event is observed for this fragment's lifetime and handled by
        // ChatSelectTabLambda.
        LiveBusHelper.observeStringEvent("goConsultEvent", this, ChatSelectTabLambda(this))
    }

    /**
     * Maps a page index to banner visibility and an analytics event. Index 0 always hides the
     * banner, 1 and 2 follow welfareVisible, and 2 also asks the consult list to refresh. Any
     * other index changes nothing.
     */
    fun onTabSelected(tabIndex: Int) {
        when (tabIndex) {
            0 -> {
                binding.titleText.visibility = View.GONE
                MobclickAgent.onEvent(requireContext(), "Chat_follow_clicked")
            }
            1 -> {
                binding.titleText.visibility = if (welfareVisible) View.VISIBLE else View.GONE
                MobclickAgent.onEvent(requireContext(), "Chat_live_clicked")
            }
            2 -> {
                binding.titleText.visibility = if (welfareVisible) View.VISIBLE else View.GONE
                MobclickAgent.onEvent(requireContext(), "Chat_company_clicked")
                LiveBusHelper.postString(
                    "refreshRecommendChatList",
                    "refreshRecommendChatList"
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadWelfare()
        // Only the consult page with live enabled sits at index 2. With live disabled the pager
        // has one page, so nothing is posted.
        if (binding.pager.currentItem == 2) {
            LiveBusHelper.postString(
                "refreshRecommendChatList",
                "refreshRecommendChatList"
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden fragment does not call onResume, so the resume work is repeated here
        // when the fragment becomes visible again.
        if (!hidden) {
            loadWelfare()
            if (binding.pager.currentItem == 2) {
                LiveBusHelper.postString(
                    "refreshRecommendChatList",
                    "refreshRecommendChatList"
                )
            }
        }
    }

    companion object {
        private const val DEFAULT_TAB_INDEX = 0
    }
}
