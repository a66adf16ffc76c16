/*
 * Network observer for the current user's live profile request. On success it stores the profile
 * on the fragment. For a host it applies the profile directly. For a viewer it requests live user
 * info for the entity's RTM uid and channel, which LiveUserLoadCallback handles. It then updates
 * call state by chat type. Responses that arrive after the activity is gone or finishing are
 * dropped, and errors show a toast.
 */
package app.ui.callback;

import androidx.annotation.NonNull;

import app.helper.LiveRoomSession;
import app.network.ApiClient;
import app.network.ApiException;
import app.network.ApiObserver;
import app.network.RxFragmentTransformer;
import com.alroza.milsay.bean.LiveUserResp;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

public final class LiveChannelUserCallback extends ApiObserver<LiveUserResp> {

    public final LiveChannelFragment fragment;

    public LiveChannelUserCallback(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(@NonNull LiveUserResp data) {
        // The check stops a late response from touching the views of a closed screen.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;

        fragment.userInfo = data;

        if (fragment.isHost) {
            LiveChannelFragment.applyUserInfo(fragment, data);
        } else {
            ApiClient apiClient = new ApiClient();
            int rtmUid = fragment.liveEntity.getRtmUid();
            String channel = fragment.liveEntity.getChannel();
            apiClient.api.getLiveUserInfo(rtmUid, channel)
                    .compose(new RxFragmentTransformer<>(fragment))
                    .subscribe(new LiveUserLoadCallback(fragment));
        }

        // Chat type 0 turns call state off. Chat type 1 copies the short chat minutes, then
        // refreshes the chat time and the call view. Other values change neither.
        if (data.getChat_type() == 0) {
            fragment.updateCallState(false);
        }
        if (data.getChat_type() == 1) {
            fragment.chatShortMin = data.getChat_short_min();
            fragment.updateChatTime();
            fragment.refreshCallView();
        }
    }

    @Override
    public void onException(@NonNull ApiException exception) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
        fragment.liveManager.getClass();
        LiveRoomSession.showToast("网络错误");
    }
}
