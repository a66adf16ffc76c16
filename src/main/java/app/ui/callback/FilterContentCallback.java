/*
 * Receives the server's filter result as a Gson JsonObject and turns its filter_content string
 * into a type 1 chat message from the current user. The message is added to the local list, sent
 * through the live room session and also sent as a channel message. Nothing happens if the
 * activity is gone or finishing, and the start and error callbacks do nothing.
 */
package app.ui.callback;

import androidx.annotation.NonNull;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;
import com.google.gson.JsonObject;

import app.network.ApiException;
import app.network.ApiObserver;

public final class FilterContentCallback extends ApiObserver {
    public final LiveChannelFragment fragment;

    public FilterContentCallback(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object response) {
        JsonObject obj = (JsonObject) response;
        LiveChannelFragment f2 = this.fragment;
        if (f2.getActivity() == null || f2.getActivity().isFinishing()) {
            return;
        }
        String asString = obj.get("filter_content").getAsString();
        if (asString == null) {
            // A null string becomes empty, so the message always carries a non-null image URL.
            asString = "";
        }
        LiveMsgEntity asMsg = new LiveMsgEntity();
        asMsg.setType(1);
        asMsg.setImgUrl(asString);

        // Name and uid are copied only when a current user is loaded; region and identity are
        // always taken from the fragment.
        if (f2.currentUser != null) {
            asMsg.setName(f2.currentUser.getNickname());
            asMsg.setUid(f2.currentUser.getRtm_uid());
        }
        asMsg.setRegion(f2.region);
        asMsg.setIdentifier(f2.identity);
        f2.addLocalMessage(asMsg);
        f2.liveRoomSession.sendMessage(asMsg);
        if (asMsg.getType() != 4) {
            f2.sendChannelMessage(asMsg);
        }
    }

    @Override
    public void onException(@NonNull ApiException e) {
    }
}
