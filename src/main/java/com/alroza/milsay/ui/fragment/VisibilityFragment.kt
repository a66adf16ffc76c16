/*
 * Combines resume/pause, hidden changes and the user-visible hint into one visible flag, and calls
 * onVisible each time that flag turns true. A child becomes visible only while its parent
 * VisibilityFragment is visible. Each change is pushed down to child VisibilityFragments after the
 * flag updates.
 */
package com.alroza.milsay.ui.fragment

import com.trello.rxlifecycle4.components.support.RxFragment

/**
 * Tracks whether this fragment is visible to the user and passes visibility changes on to
 * child [VisibilityFragment]s.
 */
open class VisibilityFragment : RxFragment() {

    var visible = false
    var firstLoad = true

    fun dispatchInvisible(){

        // The early return makes repeat calls do nothing, so each transition happens once.
        if (!visible){
            return
        }
        visible = false

        for (item in childFragmentManager.fragments) {
            if (item is VisibilityFragment) {
                item.dispatchInvisible()
            }
        }
    }

    fun dispatchVisible(){

        if (this.parentFragment != null && this.parentFragment is VisibilityFragment) {
            if (!(this.parentFragment as VisibilityFragment).visible) {
                return
            }
        }

        // All conditions must hold; for example, a fragment that is resumed but hidden stays
        // invisible.
        if (!isResumed || isHidden || !userVisibleHint || visible) {
            return
        }

        visible = true
        onVisible()

        // firstLoad is cleared after the first onVisible, so an override that reads it sees true
        // only during that first call.
        if (firstLoad) {
            firstLoad = false
        }

        for (item in childFragmentManager.fragments) {
            if (item is VisibilityFragment) {
                item.dispatchVisible()
            }
        }

    }

    open fun onVisible() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dispatchInvisible()
        } else {
            dispatchVisible()
        }
    }

    /**
     * Declared final so subclasses cannot skip the dispatch on pause.
     */
    final override fun onPause() {
        super.onPause()
        dispatchInvisible()
    }

    override fun onResume() {
        super.onResume()
        dispatchVisible()
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            dispatchVisible()

        } else {
            dispatchInvisible()
        }
    }


}
