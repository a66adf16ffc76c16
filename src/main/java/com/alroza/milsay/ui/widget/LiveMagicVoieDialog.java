/*
 * Bottom dialog that lists seven fixed voice options in a vertical RecyclerView and marks at most
 * one of them as checked. bindContentView rebuilds the list from the integer stored under "magic"
 * in PreferenceStore, wires the close button to dismiss and attaches the adapter. Each row shows
 * the option name with a selected or unselected icon. Row clicks go to a
 * MagicVoiceItemClickListener built with the adapter and position, and only when listener is set
 * at bind time.
 */
package com.alroza.milsay.ui.widget;

import app.ui.callback.LiveChannelActionHandler;
import app.net.callback.PreferenceStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveMagicVoieDialog extends BottomDialog {
    public ImageView closeButton;
    public RecyclerView recyclerView;
    /**
     * Each entry maps "name" to the option label and "type" to "checked" or "unchecked"; every
     * loadMagicList call rebuilds it.
     */
    public final ArrayList<Map<String, String>> items= new ArrayList<>();
    public static final int defaultPosition = 0;
    public LiveChannelActionHandler listener;
    public MagicAdapter adapter;

    @Override
    public final int getLayoutRes() {
        return R.layout.dialog_magic_voice;
    }

    @Override
    public final void bindContentView(View view) {

        // A missing preference gives -1, which leaves all options unchecked; loading before the
        // adapter is attached lets the first bind show the saved choice.
        loadMagicList(PreferenceStore.getInstance().getInt("magic", -1));

        closeButton = view.findViewById(R.id.okButton);
        recyclerView = view.findViewById(R.id.bottom_list);

        closeButton.setOnClickListener(view1 -> dismiss());

        Context activity = getActivity();
        // Falls back to the dialog's own context when getActivity returns null.
        if (activity == null) activity = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is reused across rebinds, and notifyDataSetChanged redraws the rows because
        // items was rebuilt in place.
        if (adapter == null) adapter = new MagicAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * position indexes items, so 0 checks the first option and any value outside 0 to 6 leaves all
     * seven unchecked.
     */
    public final void loadMagicList(int position) {
        items.clear();

        Map<String, String> itemMap = new HashMap<>();
        itemMap.put("name", "不使用");
        itemMap.put("type", "unchecked");
        items.add(itemMap);

        itemMap = new HashMap<>();
        itemMap.put("name", "老男孩");
        itemMap.put("type", "unchecked");
        items.add(itemMap);

        itemMap = new HashMap<>();
        itemMap.put("name", "小男孩");
        itemMap.put("type", "unchecked");
        items.add(itemMap);

        itemMap = new HashMap<>();
        itemMap.put("name", "小女孩");
        itemMap.put("type", "unchecked");
        items.add(itemMap);

        itemMap = new HashMap<>();
        itemMap.put("name", "猪八戒");
        itemMap.put("type", "unchecked");
        items.add(itemMap);

        itemMap = new HashMap<>();
        itemMap.put("name", "空灵");
        itemMap.put("type", "unchecked");
        items.add(itemMap);

        itemMap = new HashMap<>();
        itemMap.put("name", "绿巨人");
        itemMap.put("type", "unchecked");
        items.add(itemMap);

        if (position >=0 && position < items.size()) {
            items.get(position).put("type","checked");
        }
    }

    /**
     * Reads the outer items list directly, so once notified it shows the latest loadMagicList
     * result.
     */
    public final class MagicAdapter extends RecyclerView.Adapter {
        public final LiveMagicVoieDialog dialog = LiveMagicVoieDialog.this;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (getActivity() != null) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_live_magic_item, null);
                return new MagicViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            MagicViewHolder viewHolder = (MagicViewHolder) holder;
            // Returns without binding for a position past the end of items or a null entry.
            if (viewHolder == null || items.size() <= position || items.get(position) == null) return;

            if (!TextUtils.isEmpty(items.get(position).get("name"))) {
                viewHolder.nameText.setText(items.get(position).get("name"));
            }
            if (!TextUtils.isEmpty(items.get(position).get("type"))) {
                // Only the exact string "checked" shows the selected icon; any other type shows
                // the unselected one.
                if (items.get(position).get("type").equals("checked")) {
                    viewHolder.iconView.setImageResource(R.drawable.icon_dialog_select);
                } else {
                    viewHolder.iconView.setImageResource(R.drawable.icon_dialog_unselect);
                }
            }


            // A row bound while listener is null gets no click listener from this bind, so
            // listener has to be set before the list binds.
            if (listener != null) {
                viewHolder.itemView.setOnClickListener(new MagicVoiceItemClickListener(MagicAdapter.this,position));
            }
        }
    }

    /**
     * Looks up the name and icon views once for each inflated row.
     */
    public final class MagicViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final ImageView iconView;

        public MagicViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
            iconView = itemView.findViewById(R.id.iconView);
        }
    }
}
