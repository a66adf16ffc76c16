/*
 * Sends a non-null picture-selector result list to a ReportImageResultHandler that is stored as a
 * Kotlin function. Cancel and a null list both do nothing.
 */
package app.helper;

import com.alroza.milsay.ui.activity.ReportImageResultHandler;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaResultListener implements OnResultCallbackListener<LocalMedia> {
    public final Function1<ArrayList<LocalMedia>, Unit> callback;

    public MediaResultListener(ReportImageResultHandler callback) {
        // Storing the handler in a Function1 field requires ReportImageResultHandler to implement
        // that function type.
        this.callback = callback;
    }

    @Override // com.luck.picture.lib.interfaces.OnResultCallbackListener
    public final void onCancel() {
    }

    @Override // com.luck.picture.lib.interfaces.OnResultCallbackListener
    public final void onResult(ArrayList<LocalMedia> localMedia) {
        if (localMedia != null) {
            this.callback.invoke(localMedia);
        }
    }
}
