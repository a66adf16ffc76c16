/*
 * Serves two roles keyed on stored fields. As a listener-group event, invoke with type 0 gives a
 * player listener the timeline held by the owner, with value as the second argument. Any other
 * type tells an analytics listener of a legacy session acquisition and then a regular one. As a
 * view command, perform treats owner as a side-sheet behaviour and value as the target sheet
 * state. It rejects the two transient states and otherwise applies the state at once or after the
 * parent's pending layout.
 */
package app.handlers;

import accessibility.ViewCommand;

import android.view.View;
import android.view.ViewParent;

import app.callback.ViewAnimation;
import app.callback.ViewHelpers;
import app.listeners.PlaybackAnalyticsListener;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import player.PlayerEvents;

import sheet.SheetStateRunnable;

import util.ListenerGroup;

public final class EventDispatcher implements ListenerGroup.Event, ViewCommand {
    public final int type;
    public final Object owner;
    public final int value;

    @Override
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                ((PlayerEvents.PlayerListener) obj).onTimelineChanged(((SendFailedCallback) this.owner).timeline, this.value);
                return;
            default:
                PlaybackAnalyticsListener analyticsListener = (PlaybackAnalyticsListener) obj;
                // The legacy callback runs before the newer one for the same listener.
                analyticsListener.onLegacySessionAcquired();
                analyticsListener.onSessionAcquired();
                return;
        }
    }

    @Override
    public final boolean perform(View view, ViewCommand.CommandArguments arguments) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.owner;
        int i = this.value;
        sideSheetBehavior.getClass();
        // Values 1 and 2 always throw; for example, value 2 produces "STATE_SETTLING should not be
        // set externally."
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException("STATE_" + (i == 1 ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }
        Reference reference = sideSheetBehavior.p;
        // When p is null or its referent has been collected, there is no view to wait on, and u
        // gets the state directly.
        if (reference == null || reference.get() == null) {
            sideSheetBehavior.u(i);
        } else {
            View sheetView = (View) sideSheetBehavior.p.get();
            SheetStateRunnable runnable = new SheetStateRunnable(i, 0, sideSheetBehavior);
            ViewParent parent = sheetView.getParent();
            boolean deferred = false;
            // The state change is posted only when the parent has a layout pending and the view is
            // attached to a window, so it runs after that layout pass; otherwise it runs at once
            // on the calling thread.
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap<View, ViewAnimation> weakHashMap = ViewHelpers.animators;
                if (sheetView.isAttachedToWindow()) {
                    deferred = true;
                }
            }
            if (deferred) {
                sheetView.post(runnable);
            } else {
                runnable.run();
            }
        }
        // Returns true on every path that does not throw.
        return true;
    }

    /**
     * The argument order is value, type, owner, which differs from the field order.
     */
    public EventDispatcher(int value, int type, Object owner) {
        this.type = type;
        this.owner = owner;
        this.value = value;
    }
}
