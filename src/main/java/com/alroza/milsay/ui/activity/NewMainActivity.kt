/*
 * Shows a home screen with four fixed tool entries in a two-column grid, each holding a display
 * name, an icon and a deep-link string in a custom scheme. The list is built entirely in onCreate
 * and handed to the adapter once. A config request is then started with RxActivityTransformer, and
 * its result goes to NewMainCustomerLinkCallback, so the tools appear without waiting for it.
 */
package com.alroza.milsay.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.ToolsAdapter
import app.helper.AppsFlyerHelper
import app.helper.WindowUtils
import app.network.ApiClient
import app.network.RxActivityTransformer
import app.ui.binding.RecyclerTextBinding
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.ToolsBean
import com.yalantis.ucrop.decoration.GridSpacingItemDecoration
import androidx.core.content.ContextCompat

class NewMainActivity : BaseAppcompatActivity() {

    var toolsAdapter: ToolsAdapter? = null
    lateinit var binding: RecyclerTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setupStatusBar(this)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.is_solid_color)
        val rootView = layoutInflater.inflate(R.layout.activity_new_main_home, null, false)
        binding = RecyclerTextBinding.bind(rootView)
        setContentView(rootView)

        binding.apply {
            val gridLayoutManager = GridLayoutManager(this@NewMainActivity, 2)
            this.itemList.layoutManager = gridLayoutManager
            // The span count given here must match the grid's 2 columns, and the 15 dp gap is
            // converted to pixels before it is passed.
            val spacingItemDecoration = GridSpacingItemDecoration(2, AppsFlyerHelper.dpToPx(15F), false)
            this.itemList.addItemDecoration(spacingItemDecoration)
            toolsAdapter = ToolsAdapter(this@NewMainActivity)
            this.itemList.adapter = toolsAdapter
            val toolItems: ArrayList<ToolsBean> = arrayListOf()
            // The range 0..3 is inclusive, so it makes four items, and each index fills exactly
            // one branch; an index without a branch would add an empty ToolsBean.
            for (index in 0..3) {
                val toolsBean = ToolsBean()
                if (index == 0) {
                    toolsBean.name = "心理测评"
                    toolsBean.icon = R.drawable.new_home_mental_evaluation_icon
                    // The link's query is percent-encoded and is kept as one literal string, to be
                    // handled by whatever resolves the custom scheme.
                    toolsBean.uri =
                        "birthdayplus://webbrowser?intent=%7B%22url%22%3A%22https%3A%5C%2F%5C%2Fportal.example%5C%2Fassess%3F_c%3Doctapp_secret_and%22%2C%22r%22%3A%221_home_mental_clicked%22%7D"
                }

                if (index == 1) {
                    toolsBean.name = "答案之书"
                    toolsBean.icon = R.drawable.new_home_answer_icon
                    toolsBean.uri =
                        "birthdayplus://webbrowser?intent=%7B%22url%22%3A%22https%3A%5C%2F%5C%2Fmedia.example%5C%2Fask%5C%2Fbook%22%2C%22r%22%3A%221_home_answer%22%7D"
                }

                if (index == 2) {
                    toolsBean.name = "房树人"
                    toolsBean.icon = R.drawable.new_home_fsr_icon
                    toolsBean.uri =
                        "birthdayplus://webbrowser?intent=%7B%22url%22%3A%22https%3A%5C%2F%5C%2Fportal.example%5C%2Ffsr%3F_c%3Doctapp_secret_and%22%2C%22r%22%3A%221_home_tree_clicked%22%7D"
                }

                if (index == 3) {
                    toolsBean.name = "oh卡牌"
                    toolsBean.icon = R.drawable.new_home_oh_card_icon
                    toolsBean.uri =
                        "birthdayplus://webbrowser?intent=%7B%22url%22%3A%22https%3A%5C%2F%5C%2Fportal.example%5C%2Fohcard%3F_c%3Doctapp_secret_and%22%2C%22r%22%3A%221_home_oh_clicked%22%7D"
                }
                toolItems.add(toolsBean)
            }

            // The adapter was attached empty above, so after the list is assigned it must be told
            // to redraw, or the grid stays blank.
            toolsAdapter?.apply {
                this.tools = toolItems
                this.notifyDataSetChanged()
            }

            // The config call runs after the tool list is filled, so a slow or failed response
            // does not stop the grid from showing.
            val workerOrFlow = ApiClient(null).api.fetchConfig()
            workerOrFlow.compose(RxActivityTransformer(this@NewMainActivity))
                .subscribe(NewMainCustomerLinkCallback(this@NewMainActivity))

            this.titleText.setOnClickListener(MultiClickListener(11, this@NewMainActivity))
        }
    }

    /**
     * Back simply closes the home screen; no dialog is shown here, unlike the evaluation screen.
     */
    override fun handleBack() {
        finish()
    }
}
