// Stand-in for the NIM SDK's RecordType: the audio format a recording is named for.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    /**
     * AAC is the only format in this stub; the SDK's enum also has AMR.
     */
    AAC
}
