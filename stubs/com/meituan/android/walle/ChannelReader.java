/*
 * Stand-in for the Walle channel reader (com.meituan.android.walle), which no registry here serves.
 * It reads the channel JSON that a packaging step writes into the APK signing block (under the id
 * 0x71777777), and answers null for a package without one, as an unsigned build under Robolectric is.
 */
package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public final class ChannelReader {
    private static final int CHANNEL_ID = 0x71777777;
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ChannelReader() {
    }

    /** The raw channel JSON of the package, or null when it holds none. */
    public static String getRaw(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirectory = centralDirectoryOffset(file);
            if (centralDirectory < 32) return null;
            file.seek(centralDirectory - 24);
            long blockSize = Long.reverseBytes(file.readLong());
            long lo = Long.reverseBytes(file.readLong());
            long hi = Long.reverseBytes(file.readLong());
            if (lo != BLOCK_MAGIC_LO || hi != BLOCK_MAGIC_HI) return null;
            long position = centralDirectory - blockSize;
            long end = centralDirectory - 24;
            while (position + 12 <= end) {
                file.seek(position);
                long length = Long.reverseBytes(file.readLong());
                int id = Integer.reverseBytes(file.readInt());
                if (id == CHANNEL_ID) {
                    byte[] value = new byte[(int) (length - 4)];
                    file.readFully(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                position += 8 + length;
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The offset of the zip central directory, read from the end-of-central-directory record. */
    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        for (long at = length - 22; at >= Math.max(0, length - 22 - 0xffff); at--) {
            file.seek(at);
            if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                file.seek(at + 16);
                return Integer.toUnsignedLong(Integer.reverseBytes(file.readInt()));
            }
        }
        return -1;
    }
}
