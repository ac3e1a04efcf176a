/*
 * Stand-in for OkGo 3.x (not served): progress of an upload or a download.
 */
package com.lzy.okgo.model;

public class Progress {

    /** Done part, 0..1 (0 while the total size is unknown). */
    public float fraction;
    /** Total size in bytes, -1 when unknown. */
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? Math.min(1f, currentSize * 1f / totalSize) : 0f;
    }
}
