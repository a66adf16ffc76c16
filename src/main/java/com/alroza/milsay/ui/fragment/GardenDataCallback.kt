/*
 * Handles the result of a request for ask-tool entries and turns it into a paged grid menu on the
 * fragment. On success, while the fragment's activity exists and is not finishing, it shows the
 * menu container and splits the items into pages of rows × columns cells. It builds one
 * RecyclerView per page and hands the pages to the pager. It then sizes the indicator to the page
 * count and hides it when there is at most one page. On failure it hides the menu container.
 */
package com.alroza.milsay.ui.fragment

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.bean.AskToolsEntity
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import app.ui.callback.AskToolViewHolderFactory
import app.ui.callback.GardenPageChangeListener as PageChangeListener
import app.network.ApiException
import app.network.ApiObserver
import pagemenu.PageAdapter
import pagemenu.PageItemAdapter
import app.helper.AppsFlyerHelper.dpToPx

class GardenDataCallback(val fragment: NewGardenFragment) :
    ApiObserver<AskToolsEntity>() {
    override fun onStart() {
    }

    override fun onSuccess(response: AskToolsEntity) {

        // Skips all UI work once the activity is gone or finishing, so views are not touched while
        // the screen is closing.
        if (fragment.activity != null && !(fragment.activity!=null &&
            fragment.activity!!.isFinishing)){
            // A null or empty list returns early and leaves the container's visibility as it was.
            if (response.items==null || response.items!!.isEmpty()){
                return
            }else{
                fragment.menuContainer?.visibility = View.VISIBLE
            }

            val tabEntries = response.items

            //tab菜单数据
            fragment.pageMenuLayout?.apply {

                val factory = AskToolViewHolderFactory(fragment)

                val horizontalNum:Int = this.rows
                var verticalNum:Int = this.columns

                this.rows = horizontalNum
                this.columns = verticalNum

                // 行数或列数为 0 时不生成分页
                if (horizontalNum == 0 || verticalNum == 0)
                    return@apply

                // Cells per page; for example, 2 rows × 4 columns gives 8.
                val brick = horizontalNum * verticalNum

                // verticalNum is reused as the page count: 17 items with 8 per page gives
                // ceil(2.125) = 3 pages, and the last page holds 1 item.
                verticalNum = Math.ceil(tabEntries!!.size * 1.0 / brick).toInt()

                val views: MutableList<RecyclerView> = ArrayList()

                for (pageNo in 0 until verticalNum) {
                    val recyclerView = RecyclerView(context)

                    val params =
                        RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )

                    recyclerView.layoutParams = params

                    recyclerView.layoutManager = GridLayoutManager(context, this.columns)

                    // Every page gets the whole list plus its page number and page size, so
                    // choosing which items a page shows is left to PageItemAdapter.
                    recyclerView.adapter = PageItemAdapter(
                        pageNo,
                        brick,
                        factory,
                        tabEntries
                    )


                    //spaceCount列，spacing间距，includeEdge是否包含边缘
                    recyclerView.addItemDecoration(
                        GridSpacingItemDecoration(4, dpToPx(8f), false)
                    )
                    views.add(recyclerView)
                }

                this.pager.adapter = PageAdapter(views)

            }

            fragment.pageMenuLayout?.let {
                fragment.indicatorView?.setIndicatorCount(
                    it.getPageCount()
                )
            }

            fragment.indicatorView?.setCurrentIndicator(
                0
            )

            fragment.pageMenuLayout?.setOnPageListener(PageChangeListener(fragment))


            // Unlike the safe calls above, this line requires pageMenuLayout to be non-null.
            if (fragment.pageMenuLayout!!.getPageCount()<=1){
                fragment.indicatorView?.visibility = View.GONE
            }else{
                fragment.indicatorView?.visibility = View.VISIBLE
            }


        }
    }

    override fun onException(e: ApiException) {

        // Uses the same activity guard as onSuccess, then hides the menu on any API error.
        if (fragment.activity != null && !(fragment.activity!=null && fragment.activity!!.isFinishing)) {
           fragment.menuContainer?.visibility = View.GONE
        }

    }
}
