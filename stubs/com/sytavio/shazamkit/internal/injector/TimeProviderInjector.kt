// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.injector.TimeProviderInjector), renamed.
package com.sytavio.shazamkit.internal.injector

import com.sytavio.shazamkit.internal.TimeProvider

internal object TimeProviderInjector {
    fun timeProvider(): TimeProvider = object : TimeProvider {
        override fun getNowMs(): Long = System.currentTimeMillis()
    }
}
