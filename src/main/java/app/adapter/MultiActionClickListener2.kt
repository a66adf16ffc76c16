/*
 * A click listener that switches on type. Type 0 forwards a PaymentEntity and its index to the
 * PaymentAdapter's listener. Type 1 builds and shows a tag-detail popup for entry index of a
 * TagCloudAdapter, anchored at an avatar view. Any other type opens the URI of banner index from a
 * BannerEntity list held for a CompanyFragment. The general constructor takes the type explicitly;
 * the second constructor fixes it to 1 for the tag cloud. In every branch, index must lie within
 * the list it selects from.
 */
package app.adapter

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.helper.AppsFlyerHelper
import app.helper.UrlUtils
import com.alroza.milsay.MyApplication
import com.alroza.milsay.R
import com.alroza.milsay.bean.BannerEntity
import com.alroza.milsay.bean.PaymentEntity
import com.alroza.milsay.ui.fragment.CompanyFragment
import com.alroza.milsay.ui.widget.CircleImageView

class MultiActionClickListener2 : View.OnClickListener {

    val data_toolsAdapter: Any
    val adapter: Any
    val type: Int
    val index: Int

    /**
     * The argument order (adapter, data, index, type) differs from the order in which the fields
     * are declared.
     */
    constructor(adapter: Any, data: Any, index: Int, type: Int) {
        this.adapter = adapter
        this.data_toolsAdapter = data
        this.index = index
        this.type = type
    }

    constructor(adapter: TagCloudAdapter, index: Int, data: CircleImageView) {
        this.type = 1
        this.adapter = adapter
        this.data_toolsAdapter = data
        this.index = index
    }

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val adapter = this.adapter as PaymentAdapter
                val paymentEntity = this.data_toolsAdapter as PaymentEntity
                // If the adapter has no listener, the click is dropped.
                adapter.listener?.onClick(paymentEntity, index)
            }
            1 -> {
                val adapter = this.adapter as TagCloudAdapter
                val view2 = this.data_toolsAdapter as CircleImageView
                adapter.apply {
                    // The tag cloud's manual scrolling is turned off and its touch flag set before
                    // the popup opens.
                    tagCloudView.manualScroll = false
                    tagCloudView.setOnTouch(true)
                    popupView = inflater.inflate(R.layout.tag_pop, null, false)
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes itself to its
                    // content.
                    popupWindow = PopupWindow(popupView, -2, -2)
                    // Giving the popup a background drawable together with isOutsideTouchable lets
                    // a touch outside the popup dismiss it.
                    popupWindow.setBackgroundDrawable(BitmapDrawable())
                    popupWindow.isOutsideTouchable = true
                    // On dismiss, the listener receives the adapter so the tag cloud can be
                    // restored.
                    popupWindow.setOnDismissListener(TagCloudDismissListener(adapter))
                    avatarView = popupView.findViewById(R.id.tag_avatar)
                    titleView = popupView.findViewById(R.id.title)
                    tagsLayout = popupView.findViewById(R.id.uflayout)
                    descView = popupView.findViewById(R.id.desc)
                    val applicationContext = MyApplication.getInstance().applicationContext
                    // The avatar drawable is looked up by the name in tags[index].img within the
                    // application's package.
                    avatarView.setImageResource(applicationContext.resources.getIdentifier(tags[index].img, "drawable", applicationContext.packageName))
                    titleView.text = tags[index].title
                    descView.text = tags[index].desc
                    tagsLayout.removeAllViews()
                    for (i in 0 until tags[index].stringList.size) {
                        val mTag = TextView(context).apply {
                            layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                                rightMargin = AppsFlyerHelper.dpToPx(10f)
                            }
                            setTextColor(resources.getColor(R.color.pink))
                            textSize = 10f
                            // Each tag string gets a "#" prefix; for example "music" is shown as
                            // "#music".
                            text = "#${tags[index].stringList[i]}"
                        }
                        tagsLayout.addView(mTag)
                    }
                    if (!popupWindow.isShowing) {
                        val position = IntArray(2)
                        view2.getLocationOnScreen(position)
                        val viewLeft = position[0]
                        // On API 24 only, the popup is placed with showAtLocation at the anchor's
                        // screen x minus dpToPx(86f), with y dpToPx(-13f). For example, anchor x
                        // 300 and a 172 result give x 128. Other versions use showAsDropDown with
                        // the same offsets relative to the anchor.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                            popupWindow.showAtLocation(view2, Gravity.NO_GRAVITY, viewLeft - AppsFlyerHelper.dpToPx(86f), AppsFlyerHelper.dpToPx(-13f))
                        } else {
                            popupWindow.showAsDropDown(view2, -AppsFlyerHelper.dpToPx(86f), AppsFlyerHelper.dpToPx(-13f))
                        }
                    } else {
                        popupWindow.dismiss()
                    }
                }
            }
            else -> {
                // The unchecked cast assumes the data is a List<BannerEntity>; the index picks
                // which banner's uri is opened.
                val bannerList = this.data_toolsAdapter as List<BannerEntity>
                val company = this.adapter as CompanyFragment
                UrlUtils.handleUri(company.requireActivity(), bannerList[index].uri)
            }
        }
    }

}
