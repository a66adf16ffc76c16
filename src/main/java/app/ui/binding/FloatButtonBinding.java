/*
 * Finds a DragFloatActionButton by the float_button id beneath any view and holds it. No root is
 * kept and there is no inflate method, so the caller owns the view tree and only uses this class
 * to reach the button.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.alroza.milsay.ui.widget.DragFloatActionButton;
import android.view.View;
import com.alroza.milsay.R;

public final class FloatButtonBinding {
  @NonNull public final DragFloatActionButton floatButton;

  public FloatButtonBinding(@NonNull DragFloatActionButton floatButton) {
    this.floatButton = floatButton;
  }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static FloatButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // rootView is never cast, so it may be any view that contains float_button; if none
            // does, the throw below names the id.
            id = R.id.float_button;
            DragFloatActionButton floatButton = rootView.findViewById(id);
            if (floatButton == null) {
                break missingId;
            }

            return new FloatButtonBinding(floatButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
