/*
 * Receives the live user response from the API observer and hands it to
 * LiveChannelFragment.onLiveUserLoaded for its fragment, unless the activity is gone or finishing.
 * Start and error callbacks do nothing, so a failed load makes no change to the fragment from
 * here.
 */
package app.ui.callback;

import androidx.annotation.NonNull;

import app.network.ApiException;
import app.network.ApiObserver;

import com.alroza.milsay.bean.LiveUserResp;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

public final class LiveUserLoadCallback extends ApiObserver {
    public final LiveChannelFragment fragment;

    public LiveUserLoadCallback(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(@NonNull Object response) {
        LiveUserResp liveUserResp = (LiveUserResp) response;
        LiveChannelFragment frag = this.fragment;
        if (frag.getActivity() == null || frag.getActivity().isFinishing()) {
            return;
        }
        LiveChannelFragment.onLiveUserLoaded(frag, liveUserResp);
    }

    @Override
    public void onException(@NonNull ApiException e) {
    }

}
