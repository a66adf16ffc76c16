/*
 * Drives a home screen made of one vertical RecyclerView: an ExtraViewAdapter wraps a
 * QuestionAdapter and also carries a header view that refreshHeaderView inflates in one of two
 * layouts, chosen by UserPrefs.isAuditing. onViewCreated builds the adapters first, then the
 * header, then starts the network loads, because those loads write into views that the header
 * lookups assign. Each load sends an ApiClient request through RxFragmentTransformer to an
 * ApiObserver, and most success handlers return early when the activity is gone or finishing.
 * Questions are paged by post_id: type 2 replaces the list and type 3 appends the next page.
 */
package com.alroza.milsay.ui.fragment

import com.scwang.smart.refresh.layout.constant.RefreshState
import app.ui.callback.AppMarkObserver
import app.ui.callback.AskGuideCallback
import app.ui.callback.DailyEnterCheckLambda
import app.ui.callback.NewGardenClickListener
import app.ui.callback.NewGardenHoroscopeCallback
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseFragment
import com.alroza.milsay.bean.AnswerTipsEntity
import com.alroza.milsay.bean.AskToolsEntity
import com.alroza.milsay.bean.AstroInfoEntity
import com.alroza.milsay.bean.HomeBannerEntity
import com.alroza.milsay.bean.HomeEntranceBean
import com.alroza.milsay.bean.QuestionListEntity
import com.alroza.milsay.bean.SimpleResult
import com.alroza.milsay.ui.activity.ClickActionDispatcher
import com.alroza.milsay.ui.activity.ClickDispatcher2
import com.alroza.milsay.ui.activity.EvaluateActivity
import com.alroza.milsay.ui.activity.ClickDispatcher as HeaderClickDispatcher
import com.alroza.milsay.ui.activity.MultiClickListener
import com.alroza.milsay.ui.widget.MyRoundLinesIndicator
import com.alroza.milsay.ui.widget.QAServiceDialog
import com.alroza.milsay.ui.widget.menuLayout.IndicatorView
import com.alroza.milsay.ui.widget.menuLayout.PageMenuLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import d5.ExtraViewAdapter
import app.callback.TaskRouter as ActivityResultRouter
import app.callback.TagRouter
import app.helper.AppsFlyerHelper
import app.helper.AskGuideHelper
import app.helper.LiveBusHelper
import app.helper.SecretGardenHelper
import app.helper.WindowUtils
import org.json.JSONObject
import app.click.ClickDispatcher
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import app.ui.binding.FragmentGardenBinding
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxFragmentTransformer
import app.adapter.BannerImageAdapter2
import app.adapter.LiveChannelMenuAction
import app.adapter.QuestionAdapter
import java.util.LinkedList
import unnamed.ChannelDispatcher

/**
 * A fragment whose header references (banner, listLayout, pageMenuLayout and the others) are
 * reassigned whenever refreshHeaderView runs; code that uses them reaches them through safe calls
 * because some stay null in the non-auditing layout.
 */
class NewGardenFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; any access before that throws, so every load must start from
     * onViewCreated or later.
     */
    lateinit var binding: FragmentGardenBinding
    /**
     * Created in onViewCreated only when an activity is attached; loadQuestions replaces or
     * extends its questions list.
     */
    var questionAdapter: QuestionAdapter? = null
    /**
     * Wraps questionAdapter and holds extra items such as the header, each with its own view type,
     * so that header and question rows share one list.
     */
    var extraViewAdapter: ExtraViewAdapter? = null
    /**
     * The header currently in extraViewAdapter; refreshHeaderView finds the old one by identity,
     * removes it, and then replaces this field.
     */
    var headerView: View? = null
    var menuContainer: RelativeLayout? = null
    /**
     * Found only in the auditing header, so in the other layout it stays as it was and
     * loadBanner's safe calls on it may do nothing.
     */
    var banner: Banner<HomeBannerEntity.BannerBean, BannerImageAdapter2>? = null
    var listLayout: RelativeLayout? = null
    var pageMenuLayout: PageMenuLayout<AskToolsEntity.AskEntity>? = null
    var indicatorView: IndicatorView? = null
    /**
     * The two response checks are independent: listen_status 0 with the guide preference set posts
     * a guide event, and status 0 shows the question strip while any other status hides it. Errors
     * are ignored, so the strip keeps its previous state. It runs at startup in auditing mode and
     * each time the fragment is shown again.
     */
    fun loadAnswerTips() {
        ApiClient(null).api.getAnswerTips()
            .compose<AnswerTipsEntity>(RxFragmentTransformer(this))
            .subscribe(object : ApiObserver<Any>() {
                override fun onStart() {}

                override fun onSuccess(data: Any) {
                    val entity_tip = data as AnswerTipsEntity
                    // The response can arrive after the activity has started finishing; returning
                    // here keeps the handler away from views that are being torn down.
                    if (activity == null || activity?.isFinishing == true) return
                    if (entity_tip.listen_status == 0 && UserPrefs.isShowQuestionGuide()) {
                        LiveBusHelper.postTyped<AnswerTipsEntity?>(
                            AnswerTipsEntity::class.java,
                            entity_tip,
                            "show_view_question_guide"
                        )
                    }
                    if (entity_tip.status == 0) {
                        binding.questionLayout.visibility = View.VISIBLE
                        binding.questionText.text = entity_tip.ask_content
                        binding.tipsText.text = entity_tip.tips
                        binding.questionLayout.setOnClickListener(
                            ClickDispatcher2(
                                this@NewGardenFragment,
                                9,
                                entity_tip
                            )
                        )
                    } else {
                        binding.questionLayout.visibility = View.GONE
                    }
                }

                override fun onException(apiException: ApiException) {
                }
            })
    }

    /**
     * On success the requested type overwrites the type in the response, so only a call made with
     * type 0 goes further. It then logs the praise event, and a status of 0 opens
     * EvaluateActivity.
     */
    fun requestPraise(type: Int) {
        ApiClient(null).api.getPraiseStatus(type)
            .compose<SimpleResult>(RxFragmentTransformer(this))
            .subscribe(object : ApiObserver<Any>() {
                override fun onStart() {}

                override fun onSuccess(data: Any) {
                    val result = data as SimpleResult
                    if (activity == null || activity?.isFinishing == true) return
                    // From here on the branch depends on the argument, not on what the server
                    // sent.
                    result.type = type
                    if (result.type == 0) {
                        val status = result.status
                        // requireActivity below would throw while the fragment is not added, so
                        // both the event and the launch wait for isAdded.
                        if (isAdded) {
                            MobclickAgent.onEvent(context, "Main_Praise_show")
                            if (status == 0) {
                                val intent = Intent()
                                intent.setClass(
                                    requireActivity(),
                                    EvaluateActivity::class.java
                                )
                                startActivity(intent)
                            }
                        }
                    }
                }

                override fun onException(apiException: ApiException) {
                }
            })
    }

    /**
     * SecretGardenHelper decides whether a refresh is due and supplies the status; only then is
     * the status sent with the "secret" tag, and SecretGardenCallback handles the reply.
     * onActivityResult also calls this for request code 1.
     */
    fun loadSecretGarden() {
        SecretGardenHelper.instance.ifShouldRefreshSocialMediaSecretGarden { status: Int ->
            ApiClient(null).api.updateGardenStatus(status, "secret")
                .compose(RxFragmentTransformer(this))
                .subscribe(SecretGardenCallback(this))
        }
    }

    /**
     * A two-step chain: fetch the astro info, parse its "items" object into AstroInfoEntity, and,
     * when natal data is present, request a horoscope with that birth date and lunar flag, which
     * NewGardenHoroscopeCallback handles. Only this load shows its error as a toast.
     */
    fun loadAstroInfo() {
        ApiClient(null).api.getAstroInfo(1)
            .compose<com.google.gson.JsonObject>(RxFragmentTransformer(this))
            .subscribe(object : ApiObserver<Any>() {
                override fun onStart() {
                }

                override fun onSuccess(data: Any) {
                    val `object` = data as com.google.gson.JsonObject
                    if (activity == null || activity?.isFinishing == true) return
                    // Payloads whose text is "[]" or empty end the chain here. Otherwise the Gson
                    // tree is turned into text and reparsed as org.json so that has and
                    // optJSONObject can be used.
                    if ("[]" != `object`.toString() && !TextUtils.isEmpty(`object`.toString())) {
                        val jsonObject = JSONObject(`object`.toString())
                        if (jsonObject.has("items")) {
                            val items = jsonObject.optJSONObject("items")
                            // optJSONObject returns null when "items" is not a JSON object, so an
                            // items value sent as an array also stops here.
                            if (items == null || "[]" == items.toString() || TextUtils.isEmpty(
                                    items.toString()
                                )
                            ) {
                                return
                            }
                            val gson = Gson()
                            val infoEntity =
                                gson.fromJson(items.toString(), AstroInfoEntity::class.java)
                            // Without natal data there is no date to send, so the horoscope
                            // request is skipped without any message.
                            val natal = infoEntity?.natal
                            if (natal != null) {
                                ApiClient(null).api.getHoroscope(
                                    natal.year,
                                    natal.month,
                                    natal.day,
                                    natal.is_lunar
                                ).compose(RxFragmentTransformer(this@NewGardenFragment))
                                    .subscribe(NewGardenHoroscopeCallback(this@NewGardenFragment))
                            }
                        }
                    }
                }

                override fun onException(e: ApiException) {
                    if (activity == null || activity?.isFinishing == true) return
                    showToast(e.message)
                }
            })
    }

    /**
     * Loads the banners for the "secretGarden_index" slot. Missing or empty tabs hide the banner,
     * and so does a failed request. Otherwise the banner gets an adapter and a lifecycle observer
     * so that autoplay follows this fragment, plus a 2000 ms loop and indicator sizes converted
     * from dp.
     */
    fun loadBanner() {
        ApiClient(null).api.getBanner("secretGarden_index")
            .compose<HomeBannerEntity>(RxFragmentTransformer(this))
            .subscribe(object : ApiObserver<Any>() {
                override fun onStart() {}

                override fun onSuccess(data: Any) {
                    val entity = data as HomeBannerEntity
                    if (activity == null || activity?.isFinishing == true) return
                    val tabs = entity.tabs
                    if (tabs == null || tabs.isEmpty()) {
                        banner?.visibility = View.GONE
                    } else {
                        banner?.visibility = View.VISIBLE
                        val adapter = activity?.let { BannerImageAdapter2(it, tabs) }
                        banner?.setAdapter(adapter)
                        // Binding the banner to the fragment lifecycle lets its looping start and
                        // stop with the fragment, without manual calls.
                        banner?.addBannerLifecycleObserver(this@NewGardenFragment)
                        banner?.setLoopTime(2000L)
                        banner?.setIndicator(MyRoundLinesIndicator(activity))
                        banner?.setIndicatorNormalWidth(AppsFlyerHelper.dpToPx(6f))
                        banner?.setIndicatorSelectedWidth(AppsFlyerHelper.dpToPx(6f))
                        banner?.setIndicatorHeight(AppsFlyerHelper.dpToPx(2f))
                        banner?.setIndicatorRadius(AppsFlyerHelper.dpToPx(2f))
                        banner?.setBannerRound(8f)
                    }
                }

                override fun onException(e: ApiException) {
                    if (activity == null || activity?.isFinishing == true) return
                    banner?.visibility = View.GONE
                }
            })
    }

    /**
     * Shows at most four entrance images side by side in the header. The layout is emptied first
     * so that repeated calls do not stack images. Each image gets its width up front and its
     * height only after the bitmap arrives, so that it keeps its aspect ratio.
     */
    fun loadEntrances() {
        val entrancesLayout = headerView?.findViewById<LinearLayout?>(
            R.id.entrances_layout
        )
        entrancesLayout?.removeAllViews()

        val apiService = ApiClient(null).api
        val call = apiService.getHomeEntrances()

        // If the service returns no call there is nothing to subscribe to, and the emptied layout
        // stays empty.
        if (call == null) return


        call.compose<HomeEntranceBean>(RxFragmentTransformer(this))
            ?.subscribe(object : ApiObserver<Any>() {
                override fun onStart() {
                }

                override fun onSuccess(data: Any) {
                    val entity = data as HomeEntranceBean

                    // take(4) caps the row; a null list becomes empty, and then nothing is added.
                    val pair = entity.items?.take(4) ?: emptyList()

                    if (pair.isNotEmpty()) {
                        val screenWidth: Int? =
                            context?.resources?.displayMetrics?.widthPixels
                        val density: Float? = context?.resources?.displayMetrics?.density
                        // Example with a screen width of 1080 px at density 3: margin is 60,
                        // smallMargin is 30 and availableWidth is 960. Four items have three gaps,
                        // so itemWidth = (960 - 90) / 4 = 217 after integer division.
                        val margin = (density!! * 20).toInt()
                        val smallMargin = (density * 10).toInt()
                        val availableWidth = if (screenWidth != null) screenWidth - margin * 2 else 0
                        val lastIndex = pair.size - 1
                        val itemWidth =
                            (availableWidth - smallMargin * (lastIndex)) / pair.size

                        pair.forEachIndexed({ index, item ->
                            val imageView = ImageView(context)
                            imageView.scaleType = ImageView.ScaleType.FIT_XY

                            val params = LinearLayout.LayoutParams(
                                itemWidth,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // Only the gaps between images get a right margin, so n images have n
                            // - 1 gaps, which matches the smallMargin * lastIndex subtracted
                            // above.
                            if (index != lastIndex) {
                                params.rightMargin = smallMargin
                            }
                            imageView.layoutParams = params

                            // 使用 Glide 加载图片
                            context?.let {
                                Glide.with(it)
                                    .asBitmap()
                                    .load(item.imgUrl)
                                    .into(object : CustomViewTarget<ImageView, Bitmap>(imageView) {
                                        override fun onLoadFailed(errorDrawable: Drawable?) {
                                        }

                                        override fun onResourceCleared(placeholder: Drawable?) {
                                        }

                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                            imageView.setImageBitmap(resource)
                                            // The height follows from the bitmap's aspect ratio,
                                            // so FIT_XY does not distort the image. A 400x200
                                            // bitmap gives a ratio of 2, and at a width of 217 the
                                            // height becomes 108.
                                            val ratio =
                                                resource.width.toFloat() / resource.height.toFloat()
                                            params.height = (itemWidth / ratio).toInt()
                                            // The params object has already been applied, so it is
                                            // assigned again to make the view lay out with the new
                                            // height.
                                            imageView.layoutParams = params
                                        }
                                    })
                            }

                            // 设置点击事件
                            imageView.setOnClickListener(
                                LiveChannelMenuAction(
                                    this@NewGardenFragment,
                                    5,
                                    item
                                )
                            )
                            entrancesLayout?.addView(imageView)
                        })
                    }
                }

                override fun onException(apiException: ApiException) {
                }
            })
    }

    var pendingFlag: Boolean = false
    val questionList: LinkedList<QuestionListEntity.QuestionEntity> = LinkedList<QuestionListEntity.QuestionEntity>()
    /**
     * The number of questions asked for in each request, both on refresh and on load-more.
     */
    val pageSize = 20
    /**
     * Type 2 clears questionList and requests with the initial afterId. Type 3 uses the post_id of
     * the adapter's last question as the cursor. For example, with 20 questions loaded it sends
     * the 20th post_id and 20, then appends up to 20 more. Other types still send a request, but
     * their handlers only change listLayout visibility.
     */
    fun loadQuestions(type: Int) {
        var afterId: String? = ""
        if (questionAdapter != null) {
            if (type == 2) {
                questionList.clear()
            } else if (type == 3) {
                if (questionAdapter!!.itemCount > 0) afterId =
                    questionAdapter!!.questions[questionAdapter!!.questions.size - 1].post_id
                // afterId is declared nullable; this turns it into the non-null string that is
                // passed to the request.
                afterId = afterId.toString()
            }
        }
        ApiClient(null).api.getQuestionList(afterId, pageSize)
            .compose<QuestionListEntity>(RxFragmentTransformer(this))
            .subscribe(object : ApiObserver<Any>() {
                override fun onStart() {
                    // During a pull-to-refresh the refresh layout already shows its own indicator,
                    // so the progress dialog appears only for other loads.
                    if (binding.refreshLayout.state != RefreshState.Refreshing) showDialog()
                }

                override fun onSuccess(data: Any) {
                    val entity = data as QuestionListEntity
                    // The dialog is dismissed before the finishing check so that it is closed on
                    // every outcome.
                    dismissDialog()
                    if (activity == null || activity?.isFinishing == true) return
                    listLayout?.visibility = (View.VISIBLE)
                    if (type == 2) {
                        // Ends the pull-to-refresh animation as successful; the error path passes
                        // false instead.
                        binding.refreshLayout.finishRefresh(true)
                        val items = entity.items
                        if (items != null) {
                            questionAdapter?.let {
                                // Refresh replaces the whole list. A null items value keeps the
                                // old rows, though the refresh is still marked finished.
                                it.questions = items
                                it.notifyDataSetChanged()
                            }
                        }
                    } else if (type == 3) {
                        binding.refreshLayout.finishLoadMore(true)
                        val items = entity.items
                        if (items != null) {
                            questionAdapter?.let {
                                // Load-more appends onto the adapter's existing list and then
                                // redraws the whole list.
                                it.questions.addAll(items)
                                it.notifyDataSetChanged()
                            }
                        }
                    }
                }

                override fun onException(e: ApiException) {
                    dismissDialog()
                    if (activity == null || activity?.isFinishing == true) return
                    // On any failure the whole question section in the header is hidden, including
                    // a failure during a refresh.
                    listLayout?.visibility = (View.GONE)
                    if (type == 2) {
                        binding.refreshLayout.finishRefresh(false)
                    } else if (type == 3) {
                        binding.refreshLayout.finishLoadMore(false)
                    }
                }
            })
    }

    /**
     * Removes the previous header, inflates a new header for the current mode, binds its child
     * views and click listeners, and then appends it to extraViewAdapter under a new view type.
     * The non-auditing branch does not reassign pageMenuLayout, banner, listLayout and the other
     * references, so they keep earlier values, which are null on the first call.
     */
    fun refreshHeaderView() {
        val lastHeaderView = headerView
        if (lastHeaderView != null && extraViewAdapter != null) {
            // The comparison is by identity (===), so only this exact view object is removed.
            val lastExtraItem = extraViewAdapter!!.items.find { it.view === lastHeaderView }
            if (lastExtraItem != null) {
                extraViewAdapter!!.items.remove(lastExtraItem)
                extraViewAdapter!!.notifyDataSetChanged()
            }
        }
        if (UserPrefs.isAuditing) {
            headerView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_garden_horo, binding.list, false)
            pageMenuLayout = headerView?.findViewById<PageMenuLayout<AskToolsEntity.AskEntity>?>(
                R.id.page_menu_layout
            )
            indicatorView = headerView?.findViewById<IndicatorView?>(R.id.indicator_view)
            val containerView = headerView?.findViewById<RelativeLayout?>(R.id.container)
            menuContainer = headerView?.findViewById<RelativeLayout?>(R.id.menu_content_container)
            containerView?.setOnClickListener(ClickDispatcher(15, this))
            banner = headerView?.findViewById<Banner<HomeBannerEntity.BannerBean, BannerImageAdapter2>?>(
                R.id.banner
            )
            listLayout = headerView?.findViewById<RelativeLayout?>(R.id.question_list_layout)
        } else {
            // The horoscope area is hidden only in this mode; the auditing branch leaves its
            // visibility unchanged.
            binding.horoscopeLayout.visibility = (View.GONE)
            headerView = LayoutInflater.from(context)
                .inflate(R.layout.layout_garden_no_horo, binding.list, false)
            val containerView = headerView?.findViewById<RelativeLayout?>(R.id.garden_container)
            val rankLayout = headerView?.findViewById<RelativeLayout?>(R.id.rank_layout)
            containerView?.setOnClickListener(
                HeaderClickDispatcher(
                    17,
                    this
                )
            )
            rankLayout?.setOnClickListener(
                NewGardenClickListener(
                    this,
                    1
                )
            )
        }
        if (extraViewAdapter != null) {
            val headerView = headerView
            val extraCount = extraViewAdapter!!.itemCount
            var rndType: Int
            // pick a random view type not used by any existing item
            loop@ while (true) {
                // Math.random() is in [0, 1), so the product truncates to between 0 and
                // 2147483646, and adding 1 gives a type from 1 to 2147483647 without overflow. A
                // value that matches the type at any current position is rejected and drawn again.
                rndType = 1 + (0x7FFFFFFF * Math.random()).toInt()
                for (index in 0 until extraCount) {
                    if (rndType == extraViewAdapter!!.getItemViewType(index)) {
                        continue@loop
                    }
                }
                break@loop
            }
            // The new header is appended at the end of the extra items; where it appears relative
            // to the questions is decided by ExtraViewAdapter.
            val extraItem = ExtraViewAdapter.ExtraViewItem()
            extraItem.view = headerView
            extraItem.type = rndType
            extraViewAdapter!!.items.add(extraItem)
            extraViewAdapter!!.notifyDataSetChanged()
        }
    }

    val ITEM_LIMIT = 6
    // The six taps of the hidden environment switch must fall within this many milliseconds.
    val delayMillis = 3000L
    /**
     * One slot per tap, so its length follows ITEM_LIMIT.
     */
    var clickTimestamps = LongArray(ITEM_LIMIT)
    /**
     * Set in onViewCreated to "ask" in auditing mode and to "shudong" otherwise, then passed to
     * questionAdapter.
     */
    var mode: String = ""
    /**
     * registerForActivityResult must be called before the fragment is created, so it is made in a
     * property initializer. Results go to ActivityResultRouter along with this fragment.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultRouter(10, this))
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 comes back through the older result path and triggers a new secret-garden
        // status check.
        if (requestCode == 1) {
            loadSecretGarden()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentGardenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onVisible() {}

    /**
     * Runs when a transaction shows or hides this fragment. Becoming visible logs the home-show
     * event and loads the answer tips again, so the question strip stays current.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            MobclickAgent.onEvent(
                activity,
                "1_home_show"
            )
            loadAnswerTips()
        }
    }

    val DELAY_MILLIS: Long = (1000).toLong()
    /**
     * The order matters: adapters exist before refreshHeaderView adds the header to
     * extraViewAdapter, and the header exists before the loads fill in the banner, list layout and
     * entrances. Listeners and bus observers are attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowUtils.initWindow(activity)
        if (arguments != null) {
            requireArguments().getBoolean("isAsk")
        }
        mode = if (UserPrefs.isAuditing) "ask" else "shudong"
        // While the flag is still at its default of true it is switched to false, so it reads true
        // at most once unless something else sets it again.
        if (PreferenceStore.of("show_wuxing")
                .getBoolean("isShowFiveElements", true)
        ) {
            PreferenceStore.of("show_wuxing")
                .put("isShowFiveElements", false)
        }
        // The key is built per user from getUid2, and the dialog opens each time this flag is
        // still false; nothing here sets it to true.
        if (!PreferenceStore.getDefault()
                .getBoolean(UserPrefs.getUid2() + "_qaService", false)
        ) {
            val qaServiceDialog: DialogFragment? = activity?.let { QAServiceDialog(it) }
            qaServiceDialog?.show(childFragmentManager, "")
        }
        questionAdapter = activity?.let { QuestionAdapter(it) }
        // Stable ids let RecyclerView keep row identity across the notifyDataSetChanged calls made
        // by loadQuestions.
        questionAdapter?.setHasStableIds(true)
        questionAdapter?.mode = mode
        extraViewAdapter = ExtraViewAdapter(questionAdapter)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.list.layoutManager = layoutManager
        binding.list.adapter = extraViewAdapter
        refreshHeaderView()
        // Type 2 loads the first page with a full replace, the same path that pull-to-refresh
        // uses.
        loadQuestions(2)
        if (UserPrefs.isAuditing) {
            loadAstroInfo()
            loadSecretGarden()
            loadBanner()
            loadAnswerTips()
        }
        if (UserPrefs.isAuditing) {
            if (PreferenceStore.getDefault()
                    .getBoolean("isShowAsk", true)
            ) {
                // The ask guide check runs only while isShowAsk is true, which is its default.
                AskGuideHelper.instance.checkAskGuide(AskGuideCallback.INSTANCE)
            }
            binding.ivAsk.visibility = View.VISIBLE
        } else {
            binding.ivAsk.visibility = View.GONE
        }
        // Runs in both modes; entrancesLayout is looked up with safe calls, so a header without
        // that view simply gets no images.
        loadEntrances()
        binding.container.root
            .setOnClickListener(
                ClickActionDispatcher(
                    18,
                    this
                )
            )
        // Pull-to-refresh and load-more each go to a separate listener object that holds this
        // fragment.
        binding.refreshLayout.setOnRefreshListener(TagRouter(11, this))
        binding.refreshLayout.setOnLoadMoreListener(
            ChannelDispatcher(9, this)
        )
        val askListener = NewGardenClickListener(this, 0)
        binding.ivAsk.setOnClickListener(askListener)
        binding.searchButton.setOnClickListener(
            MultiClickListener(19, this)
        )
        // Both bus observers are registered with this fragment passed as the owner, alongside a
        // callback object that holds the fragment.
        LiveBusHelper.observeStringEvent(
            "show_good_evaluate_dialog", this,
            DailyEnterCheckLambda(this))
        LiveBusHelper.observeStringEvent(
            "app_mark", this,
            AppMarkObserver(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_ZERO: Int = 0
    }
}
