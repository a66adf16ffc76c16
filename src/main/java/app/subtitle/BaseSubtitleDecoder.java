/*
 * Abstract subtitle decoder that recycles a fixed pool of ten input buffers and two output
 * buffers. A caller takes one input buffer with dequeueInputBuffer, fills it and hands it back
 * through queueInputBuffer. Queued buffers sit in a priority queue ordered by end-of-stream flag,
 * time and arrival order. dequeueOutputBuffer drains inputs due at positionUs through the subclass
 * hooks, and returns an output buffer only for new subtitle data or end of stream. Released output
 * buffers return to the pool through their owner callback.
 */
package app.subtitle;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import app.util.Assertions;

import app.text.SubtitleDecoder;
import app.text.SubtitleDecoderException;
import app.text.SubtitleInputBuffer;
import app.text.SubtitleOutputBuffer;

import app.decoder.DecoderException;
import app.decoder.DecoderOutputBuffer;

/**
* <li> 字幕解码的基类
* <li> 输入输出缓存循环利用
* <li> 依据子类告知的isNewSubtitleDataAvailable，
* 才生成CueSubtitle交给上游
*/
public abstract class BaseSubtitleDecoder implements SubtitleDecoder {

    // 输入缓存数
    private static final int NUM_INPUT_BUFFERS = 10;
    // 输出缓存数
    private static final int NUM_OUTPUT_BUFFERS = 2;
    // 未设置的时间
    private static final long TIME_UNSET = -9223372036854775807L;
    // 流结束标记
    private static final int BUFFER_FLAG_END_OF_STREAM = 4;

    // 可用的输入缓存，只要有可用的缓存，调用者就可以申请并填充数据
    public final ArrayDeque<InputBuffer> availableInputBuffers;
    // 提供缓存的容器，缓存经回收被继续使用
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;
    // 优先级队列，扮演缓冲区，按时间和入队顺序排列等待解码的InputBuffer
    public final PriorityQueue<InputBuffer> queuedInputBuffers;

    /**
     * The one input buffer handed out and not yet queued. dequeueInputBuffer requires it to be
     * null, and queueInputBuffer requires the same buffer back.
     */
    public InputBuffer pendingInput;
    /**
     * Only queued inputs with timeUs at or below this value are decoded.
     */
    public long positionUs;
    /**
     * TIME_UNSET until setStartTimeUs is called; after that, inputs earlier than it are dropped as
     * they are queued.
     */
    public long startTimeUs;
    /**
     * Increasing counter that keeps equal-time buffers in arrival order; flush resets it to zero.
     */
    public long nextSequenceNumber;

    public BaseSubtitleDecoder() {
        availableInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < NUM_INPUT_BUFFERS; i++) {
            availableInputBuffers.add(new InputBuffer());
        }
        availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < NUM_OUTPUT_BUFFERS; i++) {
            // 输出缓存释放时清空并回到本解码器的缓存池
            availableOutputBuffers.add(new OutputBuffer(outputBuffer -> {
                outputBuffer.clear();
                availableOutputBuffers.add(outputBuffer);
            }));
        }
        queuedInputBuffers = new PriorityQueue<>();
        startTimeUs = TIME_UNSET;
    }

    @Override
    public final void queueInputBuffer(SubtitleInputBuffer inputBuffer) throws DecoderException {
        // Rejects any buffer other than the one last handed out, including a second queue of the
        // same buffer after pendingInput was cleared.
        Assertions.checkArgument(inputBuffer == pendingInput);
        InputBuffer bufferInstance = (InputBuffer) inputBuffer;
        long bufferStartTime = startTimeUs;
        if (bufferStartTime != TIME_UNSET && bufferInstance.timeUs < bufferStartTime) {
            // 缓存时间早于起始时间，忽略
            bufferInstance.clear();
            // 还给缓存池
            availableInputBuffers.add(bufferInstance);
        } else {
            // Example: two buffers both at timeUs 5000 get queueOrder 3 and 4, so the one queued
            // first is polled first.
            bufferInstance.queueOrder = nextSequenceNumber++;
            queuedInputBuffers.add(bufferInstance);
        }
        pendingInput = null;
    }

    @Override
    public final SubtitleInputBuffer dequeueInputBuffer() throws DecoderException {
        // Taking a second buffer before queueing the first fails this check.
        Assertions.checkState(pendingInput == null);
        if (availableInputBuffers.isEmpty()) {
            // 所有的InputBuffer都没释放，直接返回空
            return null;
        }
        pendingInput = availableInputBuffers.pollFirst();
        return pendingInput;
    }

    @Override
    public void flush() {
        // startTimeUs is kept; output buffers held by callers are not reclaimed here and come back
        // only through returnToPool.
        nextSequenceNumber = 0;
        positionUs = 0;
        while (!queuedInputBuffers.isEmpty()) {
            InputBuffer polledBuffer = queuedInputBuffers.poll();
            polledBuffer.clear();
            availableInputBuffers.add(polledBuffer);
        }
        if (pendingInput != null) {
            pendingInput.clear();
            availableInputBuffers.add(pendingInput);
            pendingInput = null;
        }
    }

    @Override
    public void release() {
        // 空实现
    }

    @Override
    public final void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

/**
     * @Side_effect
     * <li> 从availableOutputBuffers取出输出缓存
     * <li> 让availableInputBuffers归还元素
     * <br> queuedInputBuffers经历poll->clear->add再次进入availableInputBuffers的过程，
     * 这就是常说的循环利用。
     * @return
     *
     * <li> 有null的风险，调用前查看availableOutputBuffers是否为空
     */
    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
        if (availableOutputBuffers.isEmpty()) {
            // 判空，那就无法直接从pollFirst取到数据
            return null;
        }
        InputBuffer inputBuffer;
        SubtitleOutputBuffer outputBuffer;
        // Example: positionUs 2000 with queued times 1000, 1500 and 3000 drains 1000, then 1500,
        // and leaves 3000 for a later call. Each drained input goes back to the pool whether or
        // not it produced output.
        while (!queuedInputBuffers.isEmpty()
                && queuedInputBuffers.peek().timeUs <= positionUs) {
            inputBuffer = queuedInputBuffers.poll();
            // End-of-stream sorts after every timed buffer, so it is reached only once all earlier
            // inputs are drained and its own time is due.
            if (inputBuffer.hasFlag(BUFFER_FLAG_END_OF_STREAM)) {
                outputBuffer = availableOutputBuffers.pollFirst();
                outputBuffer.addFlag(BUFFER_FLAG_END_OF_STREAM);
                inputBuffer.clear();
                availableInputBuffers.add(inputBuffer);
                return outputBuffer;
            }

            this.decodeInputBuffer(inputBuffer);

            // The loop stops at the first input that yields data; the output carries that input's
            // timestamp, and later due inputs stay queued for the next call.
            if (this.isNewSubtitleDataAvailable()) {

                CueSubtitle subtitle = createSubtitle();
                outputBuffer = availableOutputBuffers.pollFirst();
                outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                inputBuffer.clear();
                availableInputBuffers.add(inputBuffer);
                return outputBuffer;
            }

            inputBuffer.clear();
            availableInputBuffers.add(inputBuffer);
        }

        // Null when nothing is due or no drained input produced new data.
        return null;
    }

    /**
     * Called for each due, non-end-of-stream input, in queue order.
     */
    public abstract void decodeInputBuffer(InputBuffer inputBuffer);

    public abstract CueSubtitle createSubtitle();

    /**
     * Checked right after each decodeInputBuffer; createSubtitle runs only when this returns true.
     */
    public abstract boolean isNewSubtitleDataAvailable();

    @Override
    public final void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    /**
     * 输入缓存，按流结束标记、时间和入队序号排序
     */
    public static final class InputBuffer extends SubtitleInputBuffer implements Comparable<InputBuffer> {

        public long queueOrder;

        @Override
        public final int compareTo(InputBuffer other) {
            // An end-of-stream buffer compares greater than any timed buffer, whatever its time.
            if (hasFlag(BUFFER_FLAG_END_OF_STREAM) != other.hasFlag(BUFFER_FLAG_END_OF_STREAM)) {
                return hasFlag(BUFFER_FLAG_END_OF_STREAM) ? 1 : -1;
            }

            long delta = timeUs - other.timeUs;
            if (delta == 0) {
                delta = queueOrder - other.queueOrder;
                if (delta == 0) {
                    // Zero only when both time and queue order match.
                    return 0;
                }
            }

            return delta > 0 ? 1 : -1;
        }
    }

    /**
     * 输出缓存，释放时交给所属解码器回收
     */
    public static final class OutputBuffer extends SubtitleOutputBuffer {

        /**
         * In the decoder this is the lambda that clears the buffer and adds it back to
         * availableOutputBuffers.
         */
        public final DecoderOutputBuffer.BufferOwner<OutputBuffer> owner;

        public OutputBuffer(DecoderOutputBuffer.BufferOwner<OutputBuffer> owner) {
            this.owner = owner;
        }

        @Override
        public final void returnToPool() {
            // Hands this buffer to its owner, which puts it back in the decoder's output pool.
            owner.releaseOutputBuffer(this);
        }
    }
}
