/*
 * Applies a voice-changer choice tapped in the magic-voice dialog: the dialog list is reloaded,
 * the tapped entry is marked "checked", the position is saved under "magic" and passed to the live
 * room's RTC engine as the local voice changer, and the fragment's icon and the adapter are
 * refreshed. The list position itself is the voice-changer value, so item order decides which
 * changer each entry selects.
 */
package com.alroza.milsay.ui.widget;

import android.view.View;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import java.util.ArrayList;
import java.util.Map;

import app.helper.LiveRoomSession;
import app.net.callback.PreferenceStore;

public final class MagicVoiceItemClickListener implements View.OnClickListener {

    public final LiveMagicVoieDialog.MagicAdapter adapter;
    public final int position;

    public MagicVoiceItemClickListener(LiveMagicVoieDialog.MagicAdapter magicAdapter, int position) {
        this.adapter = magicAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int defaultPosition;
        defaultPosition = LiveMagicVoieDialog.defaultPosition;
        LiveMagicVoieDialog.MagicAdapter magicAdapter = this.adapter;
        // Runs before the mark below, so the "checked" flag lands on whatever list this call
        // leaves in items.
        magicAdapter.dialog.loadMagicList(-1);
        ArrayList<Map<String, String>> items = magicAdapter.dialog.items;
        items.get(this.position).put("type", "checked");
        LiveChannelFragment fragment = magicAdapter.dialog.listener.fragment;
        LiveRoomSession session = fragment.liveRoomSession;
        PreferenceStore.getInstance().saveInt(this.position, "magic");
        session.rtcEngine.setLocalVoiceChanger(this.position);
        if (this.position == 0) {
            fragment.magicIcon.setImageResource(2131230999);
        } else {
            fragment.magicIcon.setImageResource(2131231000);
        }
        magicAdapter.notifyDataSetChanged();
    }
}
