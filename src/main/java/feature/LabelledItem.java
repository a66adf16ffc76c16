/*
 * Base type for items that expose a non-null label and an integer level.
 */
package feature;

import androidx.annotation.NonNull;

public abstract class LabelledItem {
    @NonNull
    public abstract CharSequence getLabel();

    public abstract int getLevel();
}
