/*
 * Decodes one packet of sectioned bitmap subtitle data into positioned bitmap cues. A packet whose
 * first byte is 120 is first inflated into inflatedBuffer, and the reader is repointed at the
 * result if the stream finishes cleanly. The packet is then read as a run of sections, each with a
 * one-byte type and a two-byte length. Palette, object and display-size sections accumulate into
 * PgsState, and a type-128 section turns complete state into a TextCue and resets that state.
 * Every cue from the packet is delivered in a single TimedCues. The reader, inflater and state are
 * instance fields reused on each call, so calls on one instance must not overlap.
 */
package app.subtitle2;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import subtitles.CueParser;
import subtitles.SubtitleData;
import subtitles.TimedCues;

import text.TextCue;

import unnamed.ErrorLogger;

import util.ByteReader;
import util.CommonUtils;
import util.ResultSink;

public final class PgsSubtitleDecoder implements CueParser {
    /**
     * Created on the first compressed packet and reused afterwards; it is reset after every
     * inflate attempt.
     */
    public Inflater inflater;
    /**
     * Repointed at the caller's bytes on each decode call.
     */
    public final ByteReader buffer = new ByteReader();
    /**
     * Holds inflated output and grows as the inflate loop needs room.
     */
    public final ByteReader inflatedBuffer = new ByteReader();
    public final PgsState state = new PgsState();

    /**
     * palette maps a colour byte to a packed ARGB value. objectBuffer gathers object fragments
     * until they reach its limit. The int fields hold the last size and position values read in
     * the current packet.
     */
    public static final class PgsState {
        public int objectHeight;
        public int objectWidth;
        public int videoHeight;
        public int videoWidth;
        public int windowX;
        public int windowY;
        public final int[] palette = new int[256];
        public final ByteReader objectBuffer = new ByteReader();
        public boolean hasPalette = false;
    }

    @Override // subtitles.CueParser
    public final int getType() {
        return 2;
    }

    @Override // subtitles.CueParser
    public final void reset() {
    }

    @Override // subtitles.CueParser
    public final SubtitleData createSubtitle(int index, int length, byte[] originalData) {
        return ErrorLogger.parseToSubtitle(this, originalData, length);
    }

    @Override // subtitles.CueParser
    public final void decode(byte[] data, int offset, int length, CueParser.Options outputOptions, ResultSink<TimedCues> output) {
        ByteReader reader = this.buffer;
        // Setting the limit to offset plus length and then the position to offset makes the reader
        // cover exactly the caller's slice.
        reader.reset(offset + length, data);
        reader.setPosition(offset);
        if (reader.limit - reader.position > 0 && reader.peekUnsignedByte() == 120) {
            if (this.inflater == null) {
                this.inflater = new Inflater();
            }
            Inflater currentInflater = this.inflater;
            int sdkInt = CommonUtils.sdkInt;
            int compressedLength = reader.limit - reader.position;
            ByteReader inflated = this.inflatedBuffer;
            boolean inflatedOk;
            inflate:
            {
                if (compressedLength > 0) {
                    // A buffer smaller than the compressed input is first grown to twice that
                    // size. For example, 500 compressed bytes give 1000 bytes of room, and the
                    // loop doubles the room again whenever the output fills it.
                    if (inflated.data.length < compressedLength) {
                        inflated.ensureCapacity(compressedLength * 2);
                    }
                    Inflater activeInflater = currentInflater == null ? new Inflater() : currentInflater;
                    byte[] input = reader.data;
                    int inputStart = reader.position;
                    activeInflater.setInput(input, inputStart, reader.limit - inputStart);
                    int outputSize = 0;
                    finished:
                    {
                        try {
                            while (true) {
                                byte[] target = inflated.data;
                                outputSize += activeInflater.inflate(target, outputSize, target.length - outputSize);
                                // Only a finished stream sets the limit and counts as inflated.
                                // Needing a dictionary or more input breaks out, and the packet is
                                // parsed from its original bytes.
                                if (activeInflater.finished()) {
                                    inflated.setLimit(outputSize);
                                    break finished;
                                }
                                if (activeInflater.needsDictionary() || activeInflater.needsInput()) {
                                    break;
                                }
                                byte[] current = inflated.data;
                                if (outputSize == current.length) {
                                    inflated.ensureCapacity(current.length * 2);
                                }
                            }
                        } catch (DataFormatException e) {
                            // Corrupt data: keep the original bytes.
                        } finally {
                            // Resetting lets the same Inflater take the next packet whether this
                            // attempt finished, stalled or threw.
                            activeInflater.reset();
                        }
                        inflatedOk = false;
                        break inflate;
                    }
                    inflatedOk = true;
                } else {
                    inflatedOk = false;
                }
            }
            if (inflatedOk) {
                // From here on, sections are read from the inflated bytes.
                reader.reset(inflated.limit, inflated.data);
            }
        }
        PgsState pgsState = this.state;
        // State is cleared at the start of every packet so values left from an earlier packet
        // never mix into this one.
        pgsState.videoWidth = 0;
        pgsState.videoHeight = 0;
        pgsState.windowX = 0;
        pgsState.windowY = 0;
        pgsState.objectWidth = 0;
        pgsState.objectHeight = 0;
        pgsState.objectBuffer.allocate(0);
        pgsState.hasPalette = false;
        ArrayList<TextCue> cues = new ArrayList<>();
        // Three bytes are the smallest section header: a type byte and a two-byte length.
        while (reader.limit - reader.position >= 3) {
            int limit = reader.limit;
            int sectionType = reader.readUnsignedByte();
            int sectionLength = reader.readUnsignedShort();
            int nextSectionPosition = reader.position + sectionLength;
            TextCue cue = null;
            // A declared length that runs past the data jumps to the limit, which ends the loop
            // and drops that section.
            if (nextSectionPosition > limit) {
                reader.setPosition(limit);
            } else {
                int[] palette = pgsState.palette;
                ByteReader objectBuffer = pgsState.objectBuffer;
                if (sectionType != 128) {
                    if (sectionType == 20) {
                        // The length must be two header bytes plus whole five-byte entries. For
                        // example, a length of 12 passes, and 12 / 5 gives 2 entries after the 2
                        // skipped bytes.
                        if (sectionLength % 5 == 2) {
                            reader.skipBytes(2);
                            Arrays.fill(palette, 0);
                            int entryCount = sectionLength / 5;
                            for (int entry = 0; entry < entryCount; entry++) {
                                int paletteIndex = reader.readUnsignedByte();
                                int luma = reader.readUnsignedByte();
                                int chromaRed = reader.readUnsignedByte();
                                int chromaBlue = reader.readUnsignedByte();
                                int alpha = reader.readUnsignedByte();
                                double y = luma;
                                double cr = chromaRed - 128;
                                double cb = chromaBlue - 128;
                                // Converts luma and the two chroma values to RGB, clamps each to
                                // 0..255 and packs alpha, red, green and blue from the high byte
                                // down. For example, luma 128 with both chroma values 128 and
                                // alpha 255 gives 0xFF808080.
                                palette[paletteIndex] = (CommonUtils.clamp((int) ((1.772d * cb) + y), 0, 255) | (CommonUtils.clamp((int) ((1.402d * cr) + y), 0, 255) << 16) | (alpha << 24) | (CommonUtils.clamp((int) ((y - (cb * 0.34414d)) - (cr * 0.71414d)), 0, 255) << 8));
                            }
                            pgsState.hasPalette = true;
                        }
                    } else if (sectionType == 21) {
                        if (sectionLength >= 4) {
                            // Three bytes are skipped and one flag byte is read below, which is
                            // why the section must be at least 4 bytes long.
                            reader.skipBytes(3);
                            int remainingLength = sectionLength - 4;
                            // The high flag bit starts a new object and carries a header.
                            if ((reader.readUnsignedByte() & 128) != 0) {
                                int totalLength;
                                // The 24-bit total includes the four bytes of width and height, so
                                // the buffer gets totalLength - 4 bytes. The 7 subtracted below
                                // are those 3 length bytes plus 4 size bytes.
                                if (remainingLength >= 7 && (totalLength = reader.readUnsignedInt24()) >= 4) {
                                    pgsState.objectWidth = reader.readUnsignedShort();
                                    pgsState.objectHeight = reader.readUnsignedShort();
                                    objectBuffer.allocate(totalLength - 4);
                                    remainingLength -= 7;
                                } else {
                                    // Incomplete header: nothing is copied.
                                    remainingLength = 0;
                                }
                            }
                            int bufferPosition = objectBuffer.position;
                            int bufferLimit = objectBuffer.limit;
                            // Fragments fill the buffer in order. For example, a first section of
                            // length 100 with a total of 200 copies 89 bytes into a 196-byte
                            // buffer, and a following section of length 111 copies the remaining
                            // 107.
                            if (bufferPosition < bufferLimit && remainingLength > 0) {
                                int copyLength = Math.min(remainingLength, bufferLimit - bufferPosition);
                                reader.readBytes(bufferPosition, copyLength, objectBuffer.data);
                                objectBuffer.setPosition(bufferPosition + copyLength);
                            }
                        }
                    } else if (sectionType == 22) {
                        // 19 is exactly the bytes read here: two sizes, 11 skipped bytes and two
                        // window coordinates.
                        if (sectionLength >= 19) {
                            pgsState.videoWidth = reader.readUnsignedShort();
                            pgsState.videoHeight = reader.readUnsignedShort();
                            reader.skipBytes(11);
                            pgsState.windowX = reader.readUnsignedShort();
                            pgsState.windowY = reader.readUnsignedShort();
                        }
                    }
                } else {
                    // A cue is built only when sizes, a palette and a fully received object are
                    // all present.
                    if (pgsState.videoWidth != 0 && pgsState.videoHeight != 0 && pgsState.objectWidth != 0 && pgsState.objectHeight != 0 && objectBuffer.limit != 0 && objectBuffer.position == objectBuffer.limit && pgsState.hasPalette) {
                        // Rewinds so the gathered object bytes are read from the start.
                        objectBuffer.setPosition(0);
                        int pixelCount = pgsState.objectWidth * pgsState.objectHeight;
                        int[] pixels = new int[pixelCount];
                        int pixelIndex = 0;
                        while (pixelIndex < pixelCount) {
                            int colorIndex = objectBuffer.readUnsignedByte();
                            int nextIndex;
                            // A non-zero byte paints one pixel with that palette entry.
                            if (colorIndex != 0) {
                                nextIndex = pixelIndex + 1;
                                pixels[pixelIndex] = palette[colorIndex];
                            } else {
                                int switchBits = objectBuffer.readUnsignedByte();
                                // A zero second byte paints nothing, and decoding carries on with
                                // the next byte.
                                if (switchBits == 0) {
                                    continue;
                                }
                                // Bit 64 selects a 14-bit run length that takes one more byte, and
                                // bit 128 selects an explicit colour byte instead of palette entry
                                // 0. For example, 0x00 0xC1 0x2C 0x05 paints 300 pixels with
                                // palette[5].
                                int runLength = (switchBits & 64) == 0 ? switchBits & 63 : ((switchBits & 63) << 8) | objectBuffer.readUnsignedByte();
                                int runColor = (switchBits & 128) == 0 ? palette[0] : palette[objectBuffer.readUnsignedByte()];
                                // The run is cut at the pixel count so a long run cannot write
                                // past the bitmap.
                                nextIndex = Math.min(runLength + pixelIndex, pixelCount);
                                Arrays.fill(pixels, pixelIndex, nextIndex, runColor);
                            }
                            pixelIndex = nextIndex;
                        }
                        // ARGB_8888 matches the alpha-red-green-blue packing of the palette
                        // values.
                        Bitmap bitmap = Bitmap.createBitmap(pixels, pgsState.objectWidth, pgsState.objectHeight, Bitmap.Config.ARGB_8888);
                        TextCue.Builder builder = new TextCue.Builder();
                        builder.bitmap = bitmap;
                        float windowX = pgsState.windowX;
                        float videoWidth = pgsState.videoWidth;
                        // Positions and sizes are fractions of the video size. For example,
                        // windowX 480 on a 1920-wide video gives 0.25.
                        builder.position = windowX / videoWidth;
                        builder.positionAnchor = 0;
                        float windowY = pgsState.windowY;
                        float videoHeight = pgsState.videoHeight;
                        builder.line = windowY / videoHeight;
                        builder.lineType = 0;
                        builder.lineAnchor = 0;
                        builder.size = pgsState.objectWidth / videoWidth;
                        builder.bitmapHeight = pgsState.objectHeight / videoHeight;
                        cue = builder.build();
                    }
                    // The state is cleared after every such section, whether or not a cue was
                    // built, so each group of sections starts empty.
                    pgsState.videoWidth = 0;
                    pgsState.videoHeight = 0;
                    pgsState.windowX = 0;
                    pgsState.windowY = 0;
                    pgsState.objectWidth = 0;
                    pgsState.objectHeight = 0;
                    objectBuffer.allocate(0);
                    pgsState.hasPalette = false;
                }
                // Jumping to the next header skips any bytes a branch left unread, including whole
                // sections it ignored, such as a palette whose length fails the five-byte check.
                reader.setPosition(nextSectionPosition);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }
        // One TimedCues is delivered per call, even when no cue was built.
        output.accept(new TimedCues(cues, -9223372036854775807L, -9223372036854775807L));
    }
}
