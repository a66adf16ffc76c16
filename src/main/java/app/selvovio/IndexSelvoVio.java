/*
 * Answers seek requests from a fixed index of paired times and byte positions. It returns the
 * indexed entry at or below a requested time together with the entry after it.
 */
package app.selvovio;

import util.Checks;
import util.CommonUtils;

public final class IndexSelvoVio implements SelvoVio {
    public final long durationUs;
    public final boolean seekable;
    public final long[] timesUs;
    public final long[] positions;

    public IndexSelvoVio(long durationUs, long[] timesUs, long[] positions) {
        // Times and positions are paired by index, so both arrays must be the same length. An
        // empty pair makes the index unseekable.
        Checks.checkArgument(timesUs.length == positions.length);
        int length = positions.length;
        boolean hasEntries = length > 0;
        this.seekable = hasEntries;
        // When the first position is above zero, the new arrays start with a zero time and zero
        // position, giving requests before the first indexed time an entry at the very start.
        // Otherwise the caller's arrays are kept without copying, so later changes by the caller
        // show through.
        if (hasEntries && positions[0] > 0) {
            // Leave a zero entry in front of the copied values.
            int paddedLength = length + 1;
            long[] paddedTimes = new long[paddedLength];
            this.timesUs = paddedTimes;
            long[] paddedPositions = new long[paddedLength];
            this.positions = paddedPositions;
            System.arraycopy(timesUs, 0, paddedTimes, 1, length);
            System.arraycopy(positions, 0, paddedPositions, 1, length);
        } else {
            this.timesUs = timesUs;
            this.positions = positions;
        }
        this.durationUs = durationUs;
    }

    @Override // app.selvovio.SelvoVio
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override // app.selvovio.SelvoVio
    public final boolean isSeekable() {
        return this.seekable;
    }

    @Override // app.selvovio.SelvoVio
    public final SelvoVio.SeekPoints getSeekPoints(long timeUs) {
        // An empty index answers every request with the start point twice.
        if (!this.seekable) {
            SeekPoint start = SeekPoint.START;
            return new SelvoVio.SeekPoints(start, start);
        }
        long[] searched = this.timesUs;
        int index = CommonUtils.floorIndex(searched, timeUs, true);
        long found = searched[index];
        long[] other = this.positions;
        SeekPoint first = new SeekPoint(found, other[index]);
        // For times {0, 1000, 2000}, index 1 for a request of 1500 returns the points at 1000 and
        // 2000. An exact hit at 1000, or an index on the last entry, returns one point twice.
        if (found == timeUs || index == searched.length - 1) {
            return new SelvoVio.SeekPoints(first, first);
        }
        int nextIndex = index + 1;
        return new SelvoVio.SeekPoints(first, new SeekPoint(searched[nextIndex], other[nextIndex]));
    }
}
