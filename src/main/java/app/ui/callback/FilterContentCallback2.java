/*
 * Takes the server's filtered version of pending chat text and turns it into a type-0 channel
 * message. The message is built from the filter_content field plus the fragment's own user, region
 * and identifier. It is then added to the local list, sent through the message manager and passed
 * to handleSentMessage, and the fragment's chatContent is cleared. The start and failure callbacks
 * do nothing, so after a failed request the pending text stays in chatContent.
 */
package app.ui.callback;

import androidx.annotation.NonNull;

import app.network.ApiException;
import app.network.ApiObserver;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.bean.LiveUserResp;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

/**
 * 文字过滤回调，发送过滤后的消息并置空待发内容
 */
public final class FilterContentCallback2 extends ApiObserver {

    public final LiveChannelFragment fragment;

    public FilterContentCallback2(LiveChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    /**
     * @param t 接口返回的实体类，一般为实体类或Object
     */
    @Override
    public void onSuccess(Object t) {
        com.google.gson.JsonObject jsonObject = (com.google.gson.JsonObject) t;
        // The response is dropped when the activity is gone or finishing, and chatContent is left
        // unchanged in that case.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || jsonObject == null) {
            return;
        }
        com.google.gson.JsonElement filterContent = jsonObject.get("filter_content");
        // A missing or JSON-null field becomes an empty string, so an empty message is still added
        // and sent rather than skipped.
        String content = (filterContent == null || filterContent.isJsonNull()) ? null : filterContent.getAsString();
        if (content == null) content = "";
        LiveMsgEntity entity = new LiveMsgEntity();
        entity.setType(0);
        entity.setText(content);
        LiveUserResp selfUser = fragment.selfUser;
        // Without a loaded self user, the message goes out with no uid or name set.
        if (selfUser != null) {
            entity.setUid(selfUser.getRtm_uid());
            entity.setName(fragment.selfUser.getNickname());
        }
        entity.setRegion(fragment.region);
        entity.setIdentifier(fragment.identifier);
        fragment.addMessage(entity);
        fragment.msgManager.sendMessage(entity);
        fragment.handleSentMessage(entity);
        fragment.chatContent = "";
    }

    /**
     * 失败回调
     *
     * @param e 通用异常封装类，可以获取服务器以及服务器相关异常信息
     */
    @Override
    public void onException(@NonNull ApiException e) {
    }

}
