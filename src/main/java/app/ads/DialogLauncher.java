/*
 * Interface with two operations: one registers a callback that takes AdResult values, the other
 * launches from an activity with two further arguments.
 */
package app.ads;

import android.app.Activity;

import androidx.arch.core.executor.a_2;
import androidx.fragment.app.m_2;

import app.function.AdCallback;

import app.result.AdResult;

import org.jetbrains.annotations.NotNull;

public interface DialogLauncher {
    void registerCallback(@NotNull AdCallback<AdResult> adCallback);
    void launch(
            @NotNull Activity activity,
            @NotNull a_2 adConfig,
            @NotNull m_2 fragmentManager
    );
}
