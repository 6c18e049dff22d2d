// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.injector.catalog.custom.mapper), renamed.
package com.sytavio.shazamkit.internal.injector.catalog.custom.mapper

import com.sytavio.shazamkit.internal.catalog.custom.mapper.LocalRecognitionToRecognitionResultMapper

internal object LocalRecognitionToRecognitionResultMapperInjector {
    fun localRecognitionToRecognitionResultMapper() = LocalRecognitionToRecognitionResultMapper
}
