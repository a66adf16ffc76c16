/*
 * Keeps an ordered list of media source holders that together form one playlist timeline, and
 * tracks each holder's first window index in it. addMediaSources and removeMediaSources edit the
 * list and shift the window indices of later holders; createTimeline recomputes every offset and
 * wraps the list with the shuffle order. When prepared is set, an added holder gets a record of
 * its wrapped source, caller and ForwardingEventListener, and its source is prepared.
 * releasePeriod, releaseUnusedHolders and maybeRemoveHolder later disable or release sources whose
 * periods are gone. Child-source events are rewritten to playlist-wide window and period ids and
 * posted as runnables on the event handler.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import app.listeners.AnalyticsCollector;
import app.listeners.Allocator;
import app.tasks.TaggedTask;

import core.PairEventTask;

import drm.DrmEventListener;

import gift.DelayedGiftTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

import media.SourceFactory;

import player.MediaTimeline;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaPeriod;
import source.MediaSource;
import source.ShuffleOrder;
import source.SourceEventListener;
import source.WrappedMediaPeriod;
import source.WrappedMediaSource;

import util.EventHandler;
import util.Platform;
import util.SessionStateTask;

public final class PlaylistManager {
    public final Allocator allocator;
    public final AnalyticsCollector analyticsCollector;
    public SourceFactory mediaSourceFactory;
    public final EventHandler eventHandler;
    /**
     * Holders in playlist order; after createTimeline, a holder's windowIndex is the sum of the
     * window counts of all holders before it.
     */
    public final ArrayList holders = new ArrayList<>();
    public ShuffleOrder shuffleOrder;
    /**
     * Looked up by identity; releasePeriod removes a period's entry here, and addMediaSources
     * keeps a new holder enabled only while this map is empty.
     */
    public final IdentityHashMap<MediaPeriod, MediaSourceHolder> holdersByPeriod = new IdentityHashMap<>();
    /**
     * Entries are added and removed together with the holder list, keyed by each holder's uid.
     */
    public final HashMap holdersByUid = new HashMap<>();
    /**
     * Holders whose sources are left enabled; releaseUnusedHolders disables and drops the ones
     * with no periods left.
     */
    public final HashSet enabledHolders = new HashSet();
    /**
     * While false, adding and removing only edit the lists; no source is prepared, disabled or
     * released.
     */
    public boolean prepared;
    /**
     * One record per prepared holder; maybeRemoveHolder removes it when the source is released.
     */
    public final HashMap<MediaSourceHolder, MediaSourceRecord> records = new HashMap<>();
    public final HolderOwner listener;

    /**
     * One playlist entry: its wrapped source, the ids of periods currently created from it, an
     * identity-only uid, its first playlist window index, and whether it has been taken out of the
     * list.
     */
    public static final class MediaSourceHolder implements PlaylistItem {
        public final WrappedMediaSource mediaSource;
        public final ArrayList mediaPeriods = new ArrayList<>();
        /**
         * A fresh Object per holder, so uids compare by identity and two holders never share one.
         */
        public final Object uid = new Object();
        public int windowIndex;
        /**
         * Set by removeMediaSources; the holder's source is released only once this is true and
         * mediaPeriods is empty.
         */
        public boolean isRemoved;

        public MediaSourceHolder(MediaSource mediaSource, boolean lazyPreparation) {
            this.mediaSource = new WrappedMediaSource(mediaSource, lazyPreparation);
        }

        @Override
        public final Object getUid() {
            return this.uid;
        }

        @Override
        public final MediaTimeline getTimeline() {
            return this.mediaSource.timeline;
        }
    }

    public interface HolderOwner {
    }

    /**
     * Keeps the exact caller and listener that prepareHolder registered, so that release and
     * listener removal later use the same objects.
     */
    public static final class MediaSourceRecord {
        public final MediaSource source;
        public final MediaSource.SourceCaller callback;
        public final ForwardingEventListener eventListener;

        public MediaSourceRecord(WrappedMediaSource mediaSource, PlaylistSourceCaller callback, ForwardingEventListener eventListener) {
            this.source = mediaSource;
            this.callback = callback;
            this.eventListener = eventListener;
        }
    }

    /**
     * Receives events from one holder's source and translates window and period through
     * resolveWindowAndPeriod. Each translated callback drops the event when that returns null;
     * otherwise it posts a runnable built from this listener and the pair on the playlist's event
     * handler, so delivery happens through the handler rather than inside the source's call.
     */
    public final class ForwardingEventListener implements SourceEventListener, DrmEventListener {
        public final MediaSourceHolder holder;
        public final PlaylistManager playlistManager = PlaylistManager.this;

        @Override
        public final void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new LoadEventRunnable(this, pair, loadEventInfo, mediaLoadData, 0));
            }
        }

        @Override
        public final void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new androidx.fragment.app.d_2(this, 6, pair));
            }
        }

        @Override
        public final void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception cause) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new androidx.fragment.app.g_2(this, pair, cause, 1));
            }
        }

        @Override
        public final void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new CallbackRunnable(this, pair, loadEventInfo, mediaLoadData, 0));
            }
        }

        @Override
        public final void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new LoadErrorRunnable(this, pair, loadEventInfo, mediaLoadData, error, wasCanceled, 0));
            }
        }

        @Override
        public final void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new DelayedGiftTask(this, 1, pair));
            }
        }

        @Override
        public final void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new PairEventTask(this, 1, pair));
            }
        }

        @Override
        public final void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new androidx.fragment.app.h_2(this, pair, mediaLoadData, 1));
            }
        }

        @Override
        public final void onDrmSessionReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new TaggedTask(this, 3, pair));
            }
        }

        @Override
        public final void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new TaskRunnable(this, pair, mediaLoadData, 0));
            }
        }

        @Override
        public final void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new ErrorCallbackRunnable(this, pair, loadEventInfo, mediaLoadData, 0));
            }
        }

        @Override
        public final void onDrmSessionAcquired(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, int state) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = resolveWindowAndPeriod(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.eventHandler.post(new SessionStateTask(this, pair, state));
            }
        }

        public ForwardingEventListener(MediaSourceHolder mediaSourceHolder) {
            this.holder = mediaSourceHolder;
        }

        /**
         * Nothing is translated or posted for this callback.
         */
        @Override
        public final void onLegacySessionAcquired() {
        }

        // Maps a child window index and period id to the playlist-wide ones; null if the period is not tracked.
        public final Pair<Integer, MediaSource.MediaPeriodId> resolveWindowAndPeriod(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            MediaSource.MediaPeriodId resolvedPeriodId = null;
            MediaSourceHolder mediaSourceHolder = this.holder;
            // A null period id skips matching and yields only the shifted window index, paired
            // with a null period.
            if (mediaPeriodId != null) {
                int i = 0;
                while (true) {
                    // Matching uses the window sequence number alone, and the first holder period
                    // with an equal number wins; with no match the event is dropped.
                    if (i >= mediaSourceHolder.mediaPeriods.size()) {
                        resolvedPeriodId = null;
                        break;
                    } else if (((MediaSource.MediaPeriodId) mediaSourceHolder.mediaPeriods.get(i)).windowSequenceNumber == mediaPeriodId.windowSequenceNumber) {
                        int baseIndex = ConcatenatedTimeline.baseIndex;
                        // The new period uid pairs the holder uid with the child's uid, so equal
                        // child uids from different holders stay distinct.
                        resolvedPeriodId = mediaPeriodId.copyWithPeriodUid(Pair.create(mediaSourceHolder.uid, mediaPeriodId.periodUid));
                        break;
                    } else {
                        i++;
                    }
                }
                if (resolvedPeriodId == null) {
                    return null;
                }
            }
            // Example: a holder whose windowIndex is 3 reporting child window 1 gives playlist
            // window 4.
            int i2 = mediaSourceHolder.windowIndex + windowIndex;
            return Pair.create(Integer.valueOf(i2), resolvedPeriodId);
        }
    }

    /**
     * Starts unprepared with a standard shuffle order; mediaSourceFactory stays null here and is
     * passed as it is to prepareSource.
     */
    public PlaylistManager(HolderOwner listener, AnalyticsCollector analyticsCollector, EventHandler eventHandler, Allocator allocator) {
        this.allocator = allocator;
        this.listener = listener;
        this.shuffleOrder = new ShuffleOrder.Standard();
        this.analyticsCollector = analyticsCollector;
        this.eventHandler = eventHandler;
    }

    /**
     * Inserts holderList at index one holder at a time, so each insertion sees the holders placed
     * before it, then returns the rebuilt timeline. An empty list leaves the shuffle order
     * unchanged.
     */
    public final MediaTimeline addMediaSources(int index, List<MediaSourceHolder> holderList, ShuffleOrder newShuffleOrder) {
        if (!holderList.isEmpty()) {
            this.shuffleOrder = newShuffleOrder;
            int i = index;
            while (true) {
                // i is the position in holders and i2 the matching position in holderList; the
                // loop ends once i reaches index plus the list size.
                int i2 = i - index;
                if (i < holderList.size() + index) {
                    MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) holderList.get(i2);
                    ArrayList arrayList = this.holders;
                    // A holder's offset is the previous holder's offset plus that holder's window
                    // count, and the first position starts at 0. Example: a previous holder at
                    // offset 2 with 3 windows gives 5.
                    if (i > 0) {
                        MediaSourceHolder previous = (MediaSourceHolder) arrayList.get(i - 1);
                        mediaSourceHolder.windowIndex = previous.mediaSource.timeline.getWindowCount() + previous.windowIndex;
                        mediaSourceHolder.isRemoved = false;
                        // A reused holder starts with its removal flag cleared and no period ids
                        // left over.
                        mediaSourceHolder.mediaPeriods.clear();
                    } else {
                        mediaSourceHolder.windowIndex = 0;
                        mediaSourceHolder.isRemoved = false;
                        mediaSourceHolder.mediaPeriods.clear();
                    }
                    int windowCount = mediaSourceHolder.mediaSource.timeline.getWindowCount();
                    // Holders from position i onward, not yet including the new one, move up by
                    // its window count before it is inserted at i.
                    for (int i3 = i; i3 < arrayList.size(); i3++) {
                        ((MediaSourceHolder) arrayList.get(i3)).windowIndex += windowCount;
                    }
                    arrayList.add(i, mediaSourceHolder);
                    this.holdersByUid.put(mediaSourceHolder.uid, mediaSourceHolder);
                    // A new source is prepared here only when the playlist is already prepared.
                    if (this.prepared) {
                        prepareHolder(mediaSourceHolder);
                        // With no periods tracked in holdersByPeriod, the new holder stays
                        // enabled; otherwise its freshly prepared source is disabled at once
                        // through its record.
                        if (this.holdersByPeriod.isEmpty()) {
                            this.enabledHolders.add(mediaSourceHolder);
                        } else {
                            MediaSourceRecord mediaSourceRecord = (MediaSourceRecord) this.records.get(mediaSourceHolder);
                            if (mediaSourceRecord != null) {
                                mediaSourceRecord.source.disable(mediaSourceRecord.callback);
                            }
                        }
                    }
                    i++;
                } else {
                    return createTimeline();
                }
            }
        }
        return createTimeline();
    }

    /**
     * Recomputes every windowIndex from scratch as a running sum of window counts, then wraps the
     * list and shuffle order; an empty list gives MediaTimeline.EMPTY. Example: window counts 2, 1
     * and 3 give offsets 0, 2 and 3.
     */
    public final MediaTimeline createTimeline() {
        ArrayList<MediaSourceHolder> arrayList = this.holders;
        if (arrayList.isEmpty()) {
            return MediaTimeline.EMPTY;
        }
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) arrayList.get(i2);
            mediaSourceHolder.windowIndex = i;
            i += mediaSourceHolder.mediaSource.timeline.getWindowCount();
        }
        return new TagPopupHost(arrayList, this.shuffleOrder);
    }

    /**
     * Disables the source of every enabled holder that has no periods and removes it through the
     * iterator, which keeps the loop valid while deleting; a holder without a record is still
     * dropped.
     */
    public final void releaseUnusedHolders() {
        Iterator it = this.enabledHolders.iterator();
        while (it.hasNext()) {
            MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) it.next();
            if (mediaSourceHolder.mediaPeriods.isEmpty()) {
                MediaSourceRecord mediaSourceRecord = (MediaSourceRecord) this.records.get(mediaSourceHolder);
                if (mediaSourceRecord != null) {
                    mediaSourceRecord.source.disable(mediaSourceRecord.callback);
                }
                it.remove();
            }
        }
    }

    /**
     * Acts only when the holder has been removed and has no periods left. It releases the source
     * with the caller it was prepared with, detaches the listener from both the event and the DRM
     * registrations, and drops the holder from enabledHolders.
     */
    public final void maybeRemoveHolder(MediaSourceHolder mediaSourceHolder) {
        if (mediaSourceHolder.isRemoved && mediaSourceHolder.mediaPeriods.isEmpty()) {
            MediaSourceRecord mediaSourceRecord = (MediaSourceRecord) this.records.remove(mediaSourceHolder);
            // Throws NullPointerException when the holder has no record, which happens if it was
            // never prepared.
            mediaSourceRecord.getClass();
            MediaSource mediaSource = mediaSourceRecord.source;
            mediaSource.releaseSource(mediaSourceRecord.callback);
            mediaSource.removeEventListener(mediaSourceRecord.eventListener);
            mediaSource.removeDrmEventListener(mediaSourceRecord.eventListener);
            this.enabledHolders.remove(mediaSourceHolder);
        }
    }

    /**
     * Stores the record before prepareSource runs, then registers the same ForwardingEventListener
     * for source events and DRM events.
     */
    public final void prepareHolder(MediaSourceHolder mediaSourceHolder) {
        WrappedMediaSource wrappedSource = mediaSourceHolder.mediaSource;
        PlaylistSourceCaller caller = new PlaylistSourceCaller(this);
        ForwardingEventListener forwardingEventListener = new ForwardingEventListener(mediaSourceHolder);
        this.records.put(mediaSourceHolder, new MediaSourceRecord(wrappedSource, caller, forwardingEventListener));
        int sdkLevel = Platform.sdkLevel;
        // Each handler uses the calling thread's looper, or the main looper when this thread has
        // none, so listener callbacks arrive on that looper's thread.
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            myLooper = Looper.getMainLooper();
        }
        wrappedSource.addEventListener(new Handler(myLooper, (Handler.Callback) null), forwardingEventListener);
        Looper drmLooper = Looper.myLooper();
        if (drmLooper == null) {
            drmLooper = Looper.getMainLooper();
        }
        wrappedSource.addDrmEventListener(new Handler(drmLooper, (Handler.Callback) null), forwardingEventListener);
        wrappedSource.prepareSource(caller, this.mediaSourceFactory, this.allocator);
    }

    /**
     * Detaches a period from its holder and releases it inside the wrapped source; getClass throws
     * when the period was never tracked. While other periods remain, enabled holders left without
     * periods are disabled, and the holder itself is released if it was already removed.
     */
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        IdentityHashMap identityHashMap = this.holdersByPeriod;
        MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) identityHashMap.remove(mediaPeriod);
        mediaSourceHolder.getClass();
        mediaSourceHolder.mediaSource.releasePeriod(mediaPeriod);
        // Removes by the wrapped period's id, the same kind of id kept in mediaPeriods.
        mediaSourceHolder.mediaPeriods.remove(((WrappedMediaPeriod) mediaPeriod).id);
        if (!identityHashMap.isEmpty()) {
            releaseUnusedHolders();
        }
        maybeRemoveHolder(mediaSourceHolder);
    }

    /**
     * Removes holders in the range from i up to but excluding i2, working from the end backwards
     * so lower positions keep their meaning while later ones shift.
     */
    public final void removeMediaSources(int i, int i2) {
        for (int i3 = i2 - 1; i3 >= i; i3--) {
            ArrayList arrayList = this.holders;
            MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) arrayList.remove(i3);
            this.holdersByUid.remove(mediaSourceHolder.uid);
            // Example: removing a 2-window holder drops the following offsets 5 and 7 to 3 and 5.
            int shift = -mediaSourceHolder.mediaSource.timeline.getWindowCount();
            for (int i4 = i3; i4 < arrayList.size(); i4++) {
                ((MediaSourceHolder) arrayList.get(i4)).windowIndex += shift;
            }
            // An unprepared playlist stops at this flag; a prepared one releases the holder now if
            // it has no periods, or later through releasePeriod.
            mediaSourceHolder.isRemoved = true;
            if (this.prepared) {
                maybeRemoveHolder(mediaSourceHolder);
            }
        }
    }
}
