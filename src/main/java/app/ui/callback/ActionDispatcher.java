/*
 * Routes one Kotlin single-argument callback to one of three behaviours, chosen by the integer
 * mode fixed at construction, and casts context to the type that mode needs. Mode 0 stamps a chat
 * message with the current user's avatar and name, sends it through the live room session and
 * posts a display task to the UI thread. Mode 1 takes picked media as the live background and
 * starts its upload. Every other mode opens either profile completion or a question detail link.
 * Every branch returns null.
 */
package app.ui.callback;

import android.text.TextUtils;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;

import app.helper.UploadHelper;
import app.helper.UrlUtils;
import app.live.LiveSession;
import app.login.LoginSuccessCallback;
import app.login.OneLoginManager;
import kotlin.jvm.functions.Function1;

/**
 * Lambda Dispatcher
 */
public final class ActionDispatcher implements Function1 {
    /**
     * Selects the branch in invoke; every value other than 0 and 1 falls through to the login
     * branch.
     */
    public final int mode;
    public final Object context;

    /**
     * Modes 0 and 1 expect a LiveChannelFragment as context. Any other mode expects a
     * LoginSuccessCallback.
     */
    public ActionDispatcher(int mode, Object context) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public Object invoke(Object data) {
        switch (mode) {
            case 0: {
                LiveChannelFragment fragment = (LiveChannelFragment) context;
                LiveMsgEntity entity = (LiveMsgEntity) data;
                // Skips all work once the host activity is gone or finishing, so a late callback
                // does not touch a dead screen.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    if (fragment.liveRoomSession != null && entity != null) {
                        // The avatar is always overwritten, but the name is filled in only when
                        // the caller left it empty, so a name the caller set is kept.
                        entity.setAvatar(fragment.currentUser.getAvatar());
                        if (TextUtils.isEmpty(entity.getName())) {
                            entity.setName(fragment.currentUser.getNickname());
                        }
                        fragment.liveRoomSession.sendMessage(entity);
                        // Display is posted to the UI thread only after the message has been
                        // handed to the session.
                        fragment.postToUi(new MessageRefreshTask(fragment, entity, 1));
                    }
                }
                return null;
            }

            case 1: {
                LiveChannelFragment fragment = (LiveChannelFragment) context;
                // Data is a list of LocalMedia; only the first item is used, and an empty list
                // does nothing.
                ArrayList paths = (ArrayList) data;
                if (!paths.isEmpty()) {
                    // Prefers the compressed file and falls back to the real path when the
                    // compressed path is empty.
                    if (((LocalMedia) paths.get(0)).getCompressPath().isEmpty()) {
                        fragment.backgroundPath = ((LocalMedia) paths.get(0)).getRealPath();
                    } else {
                        fragment.backgroundPath = ((LocalMedia) paths.get(0)).getCompressPath();
                    }
                    // The same URI string, through its hashCode written as decimal text, also
                    // serves as the upload name below.
                    String uri = "file://" + fragment.backgroundPath;
                    // The background is applied locally only when the path contains liveBG/ and a
                    // live session exists; the upload does not depend on this check.
                    if (uri.contains("liveBG/")) {
                        LiveSession liveSession = fragment.liveSession;
                        if (liveSession != null) {
                            liveSession.setBackground(uri);
                        }
                    }
                    // No new upload starts while the fragment reports one in progress;
                    // LiveUploadCallback receives the upload result.
                    if (!fragment.isUploading) {
                        UploadHelper.uploadForumFile(fragment.getActivity(), fragment.backgroundPath, String.valueOf(uri.hashCode()), new LiveUploadCallback(fragment));
                    }
                }
                return null;
            }

            default: {
                LoginSuccessCallback handler = (LoginSuccessCallback) context;
                String activityUrl = (String) data;
                // An empty post id goes to profile completion.
                if (TextUtils.isEmpty(activityUrl)) {
                    OneLoginManager.openPerfectInfo(handler.manager);
                } else {
                    // Builds the query from three entries: post_id is the received string,
                    // is_new_user is fixed at 1, and service_uri comes from the login manager. The
                    // encoded map follows intent= in a URI whose scheme is an app string resource.
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("post_id", activityUrl);
                    hashMap.put("is_new_user", 1);
                    hashMap.put("service_uri", handler.manager.serviceUri);
                    String q = UrlUtils.encodeParams(hashMap);
                    UrlUtils.handleUri(handler.manager.activity, handler.manager.activity.getString(2131886737) + "://questiondetail?intent=" + q);
                }
                return null;
            }
        }
    }
}
