package app.ui.binding;

import androidx.annotation.NonNull;

import com.alroza.milsay.ui.widget.DragFloatActionButton;

/**
 * Exposes the draggable floating action button, which serves as the binding's only view.
 */
public final class FloatButtonBinding {
  @NonNull public final DragFloatActionButton floatButton;

  public FloatButtonBinding(@NonNull DragFloatActionButton floatButton) {
    this.floatButton = floatButton;
  }

}
