/*
 * Implements the byte-array copy contract by delegating straight to System.arraycopy, which throws
 * on out-of-range positions or lengths.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion

/**
 * [ArrayCopyUtil] backed by 'System.arraycopy'
 */
internal object SystemBasedArrayCopyUtil : ArrayCopyUtil {
    override fun arrayCopy(src: ByteArray, srcPos: Int, dest: ByteArray, destPos: Int, length: Int) {
        System.arraycopy(src, srcPos, dest, destPos, length)
    }
}
