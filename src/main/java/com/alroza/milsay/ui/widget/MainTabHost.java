/*
 * Horizontal bar of equal-width tab views that switches which fragment is shown in a container.
 * addTabs tags each view with its index and sends its clicks here. setCurrentTab then hides the
 * current fragment and attaches, shows or adds the chosen one under the tag
 * "android:tab:<containerId>:<index>", recording added tags in addedTags. containerId,
 * fragmentManager and fragments must be set before the first switch, and a non-null listener is
 * cast to MainActivity.
 */
package com.alroza.milsay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alroza.milsay.ui.activity.MainActivity;

import java.util.HashSet;
import java.util.List;

public class MainTabHost extends LinearLayout implements android.view.View.OnClickListener {

    public interface OnTabChangedListener {
    }

    public int containerId;
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public int currentTab = -1;
    public OnTabChangedListener listener;
    /**
     * Kept because a commit runs later, so findFragmentByTag may not yet see an add that is still
     * pending.
     */
    public final HashSet<String> addedTags = new HashSet<>();

    public MainTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public final void addTabs(View[] tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
            // Zero width with weight 1 splits the bar equally among the tabs.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            addView(tabs[i], params);
        }
        // Reset so that the next setCurrentTab call is not skipped as a repeat.
        currentTab = -1;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index assigned in addTabs.
        int tab = (int) v.getTag();
        if (listener !=null) {
            ((MainActivity) listener).defaultTab = tab;
        }
        setCurrentTab(tab);
    }

    public int getTabCount() {
        return getChildCount();
    }

    public void setCurrentTab(int tab) {
        // Selecting the active tab again changes nothing, not even the selected state of the tab
        // views.
        if (currentTab == tab) {
            return;
        }
        FragmentTransaction trans = fragmentManager.beginTransaction();
        Fragment curFrag = currentTab < 0 ? null : fragments.get(currentTab);
        Fragment nextFrag = fragments.get(tab);
        if (curFrag == null) {
            String tag="android:tab:" + containerId + ":" + currentTab;
            Fragment cur = fragmentManager.findFragmentByTag(tag);
            if (cur != null ) {
                trans.remove(cur);
                addedTags.remove(tag);
            }
        } else if (curFrag != nextFrag && curFrag.isAdded()) {
            // Hiding instead of removing keeps the previous fragment and its views for a later
            // show.
            trans.hide(curFrag);
        }
        if (nextFrag.isDetached()) {
            trans.attach(nextFrag);
        } else if (nextFrag.isHidden()) {
            trans.show(nextFrag);
        } else if (!nextFrag.isAdded()) {
            String tag="android:tab:" + containerId + ":" + tab;
            Fragment cur = fragmentManager.findFragmentByTag(tag);
            // A fragment already registered under this tag, such as one restored by the
            // FragmentManager, is removed before this instance is added.
            if (cur != null ) {
                trans.remove(cur);
                addedTags.remove(tag);
            }
            if (!addedTags.contains(tag)) {
                trans.add(containerId, nextFrag, tag);
                addedTags.add(tag);
            }
        }
        // Allows switching after the state is saved, at the cost of losing the change if the
        // activity is later restored.
        trans.commitAllowingStateLoss();
        currentTab = tab;
        if (listener != null) {
            MainActivity activity = (MainActivity) listener;
            // Sets selected only on the child at index tab.
            for (int i = 0; i < ((activity.binding).tabHost).getTabCount(); i++) {
                (((activity.binding).tabHost).getChildAt(i)).setSelected(i == tab);
            }
        }
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return currentTab<0?null:fragments.get(currentTab);
    }

}
