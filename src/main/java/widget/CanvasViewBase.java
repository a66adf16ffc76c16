/*
 * Subclasses build from a Context alone; the class adds nothing to View beyond that constructor.
 */
package widget;

import android.content.Context;
import android.view.View;

/**
 * Base of the app's canvas views (VoiceActivityCanvasView): a plain view built from a Context.
 */
public class CanvasViewBase extends View {

    public CanvasViewBase(Context context) {
        super(context);
    }
}
