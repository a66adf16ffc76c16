/*
 * Shows a list of feedback messages and posts new feedback over the API. onCreate inflates and
 * checks eight views, wraps them in RefreshListBinding, and sets up a vertical list with a
 * FeedbackAdapter. It then loads with loadFeedbackList(0, 0) and wires back, refresh, load-more
 * and click handlers that receive this activity. Both network methods call ApiClient with the
 * device id, compose RxActivityTransformer for this activity, show a dialog on start and dismiss
 * it on every outcome. Results are appended to the shared adapter's items, and the list then
 * scrolls to its last entry.
 */
package com.alroza.milsay.ui.activity

import adapters.FeedbackAdapter
import android.os.Build
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.info.AppInfo
import app.ui.binding.RefreshListBinding
import app.callback.TagRouter
import app.callback.TaskRouter
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.FeedbackMsg
import com.alroza.milsay.bean.FeedbackRequestBody
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.helper.WindowUtils
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxActivityTransformer
import app.net.callback.UserPrefs
import androidx.core.content.ContextCompat
import com.alroza.milsay.ui.activity.ClickDispatcher as ClickRelay

class FeedbackActivity : BaseAppcompatActivity() {
    lateinit var binding: RefreshListBinding
    /**
     * Nullable and set once in onCreate; both network callbacks check it before touching items.
     */
    var adapter: FeedbackAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setupWindowColor(this, R.color.surface_background_muted)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.surface_background_muted)
        val inflate = layoutInflater.inflate(
            R.layout.activity_feedback, null, false
        )
        // Each lookup throws with the resource name, e.g. "Missing required view with ID:
        // com.alroza.milsay:id/search_input", when the layout lacks that id. toolbarLayout is
        // checked this way but not stored in the binding.
        val searchInput = inflate.findViewById<EditText>(R.id.search_input)
        if (searchInput == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.search_input)
                )
            )
        }
        val toolbarLayout = inflate.findViewById<RelativeLayout>(R.id.toolbar_layout)
        if (toolbarLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.toolbar_layout)
                )
            )
        }
        val backImage = inflate.findViewById<ImageView>(R.id.back_image)
        if (backImage == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.back_image)
                )
            )
        }
        val clearImage = inflate.findViewById<ImageView>(R.id.clear_image)
        if (clearImage == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.clear_image)
                )
            )
        }
        val itemList = inflate.findViewById<RecyclerView>(R.id.item_list)
        if (itemList == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.item_list)
                )
            )
        }
        val refreshLayout = inflate.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        if (refreshLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.refresh_layout)
                )
            )
        }
        val emptyText = inflate.findViewById<TextView>(R.id.empty_text)
        if (emptyText == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.empty_text)
                )
            )
        }
        val statusText = inflate.findViewById<TextView>(R.id.status_text)
        if (statusText == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflate.resources.getResourceName(R.id.status_text)
                )
            )
        }
        // The cast requires a RelativeLayout root; binding is lateinit and must be assigned before
        // the callbacks below read it.
        binding = RefreshListBinding(
            inflate as RelativeLayout, searchInput,
            backImage, clearImage, itemList, refreshLayout,
            emptyText, statusText
        )
        setContentView(inflate)
        val linearLayoutManager = LinearLayoutManager(this@FeedbackActivity).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.itemList.layoutManager = linearLayoutManager
        adapter = FeedbackAdapter(this@FeedbackActivity)
        binding.itemList.adapter = adapter
        val foregroundColor =
            ContextCompat.getColor(this@FeedbackActivity, R.color.dialog_message_text)
        // highlightColor is the colour drawn behind selected text in statusText.
        binding.statusText.highlightColor = foregroundColor
        // The result lands in the adapter created just above, so the adapter must be assigned
        // before this call.
        loadFeedbackList(0, 0)
        binding.backImage.setOnClickListener(MultiClickListener(3, this@FeedbackActivity))
        binding.refreshLayout.setOnRefreshListener(TaskRouter(5, this@FeedbackActivity))
        binding.refreshLayout.setOnLoadMoreListener(TagRouter(4, this@FeedbackActivity))
        binding.clearImage.setOnClickListener(ClickRelay(2, this@FeedbackActivity))
        binding.emptyText.setOnClickListener(ClickDispatchListener(3, this@FeedbackActivity))
    }

    override fun handleBack() {
        finish()
    }

    /**
     * Fetches feedback messages for this device, passing cursorId and year through unchanged to
     * getFeedbackList; onCreate calls it with 0 and 0.
     */
    fun loadFeedbackList(cursorId: Int, year: Int) {
        val apiClient = ApiClient(null)
        val deviceId = AppInfo.getDeviceId(this@FeedbackActivity)
        apiClient.api.getFeedbackList(deviceId, cursorId, year)
            .compose(RxActivityTransformer(this@FeedbackActivity))
            .subscribe(object : ApiObserver<ArrayList<FeedbackMsg>>() {
                // A failed load closes the dialog and ends the pull; the items already in the
                // adapter stay as they were.
                override fun onException(exception: ApiException) {
                    dismissDialog()
                    // Both finish calls run whichever action started the request, so a pending
                    // refresh or load-more ends either way.
                    binding.refreshLayout.finishRefresh(false)
                    binding.refreshLayout.finishLoadMore(false)
                }

                override fun onStart() {
                    showDialog()
                }

                override fun onSuccess(response: ArrayList<FeedbackMsg>) {
                    dismissDialog()
                    // After the dialog closes, a finishing activity skips all view and adapter
                    // updates.
                    if (isFinishing) return
                    binding.refreshLayout.finishRefresh(true)
                    binding.refreshLayout.finishLoadMore(true)
                    val adapter = adapter
                    if (adapter != null) {
                        // Items are appended to the existing list, never replacing it; e.g. 10
                        // held items plus a response of 5 gives 15.
                        adapter.items.addAll(response)
                        adapter.notifyDataSetChanged()
                    }
                    val feedbackMsgs = adapter
                    if (feedbackMsgs != null) {
                        // With 15 items this scrolls to position 14, the last appended entry.
                        val lastindex = feedbackMsgs.itemCount - 1
                        binding.itemList.scrollToPosition(lastindex)
                    }
                }

            })
    }

    /**
     * Posts one feedback message built from the device model, SDK level, app version code, the
     * fixed values 0 and 2000, the UserPrefs.getUid2 value, title and content.
     */
    fun submitFeedback(title: String, content: String) {
        val email = UserPrefs.getUid2()
        val body = FeedbackRequestBody(
            Build.MODEL, Build.VERSION.SDK_INT, AppInfo.getVersionCode(this@FeedbackActivity),
            0, 2000, email, title, content
        )
        val apiClient = ApiClient(null)
        val deviceId = AppInfo.getDeviceId(this@FeedbackActivity)
        apiClient.api.postFeedback(deviceId, body)
            .compose(RxActivityTransformer(this@FeedbackActivity))
            .subscribe(object : ApiObserver<FeedbackMsg>() {
                // On failure the searchInput text stays, so the unsent feedback can be sent again.
                override fun onException(exception: ApiException) {
                    dismissDialog()
                }

                override fun onStart() {
                    showDialog()
                }

                override fun onSuccess(response: FeedbackMsg) {
                    dismissDialog()
                    // A finishing activity gets no list update and keeps its input text.
                    if (isFinishing) return
                    val adapter = adapter
                    if (adapter != null) {
                        // The message returned by the server is appended as one item, so the list
                        // shows it without a reload.
                        adapter.items.add(response)
                        adapter.notifyDataSetChanged()
                    }
                    val adapter2 = adapter
                    if (adapter2 != null) {
                        val lastindex = adapter2.itemCount - 1
                        binding.itemList.scrollToPosition(lastindex)
                        // Clearing happens inside the adapter check, so with no adapter the typed
                        // text stays even after a successful send.
                        binding.searchInput.setText("")
                    }
                }

            })
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
