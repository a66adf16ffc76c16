package app.subtitle;

import java.util.Collections;
import java.util.List;

import androidx.media3.common.text.Cue;

import androidx.media3.common.util.Assertions;

import androidx.media3.extractor.text.Subtitle;

/**
 *<op> 缓存数据临时模型<br>
 *<li>作为字幕解码的结构输出载体<br>
 *<li>expose `[Subtitle]'含义的数据
 */
public final class CueSubtitle implements Subtitle {

    /**
     * The same list is returned for every non-negative time.
     */
    public final List<Cue> cueList;

    public CueSubtitle(List<Cue> cueList) {
        this.cueList = cueList;
    }

    /**
     * 找出下一个与时间戳最接近的索引
     */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // There is a single event, at time 0. Negative times get index 0; any later time gets -1,
        // meaning no further event.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        // Only index 0 exists.
        Assertions.checkArgument(index == 0);
        return 0;
    }

    /**
     * Returns the cues that should be shown at a given time.
     *
     * @param timeUs The time in microseconds.
     * @return The corresponding cues.
     */
    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? cueList : Collections.<Cue>emptyList();
    }
}
