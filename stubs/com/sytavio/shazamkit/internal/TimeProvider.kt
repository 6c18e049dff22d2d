// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.TimeProvider), renamed.
package com.sytavio.shazamkit.internal

interface TimeProvider {
    fun getNowMs(): Long
}
