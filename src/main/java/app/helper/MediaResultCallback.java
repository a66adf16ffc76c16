/*
 * Passes a picture-selector result list to a Kotlin function. Cancel does nothing, so the function
 * runs only when the list is non-null.
 */
package app.helper;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaResultCallback implements OnResultCallbackListener<LocalMedia> {
    public final Function1<ArrayList<LocalMedia>, Unit> callback;

    public MediaResultCallback(Function1<? super ArrayList<LocalMedia>, Unit> callback) {
        // The double cast narrows the wildcard parameter type to the field's type. It is unchecked
        // and does nothing at run time.
        this.callback = (Function1<ArrayList<LocalMedia>, Unit>) (Function1) callback;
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
