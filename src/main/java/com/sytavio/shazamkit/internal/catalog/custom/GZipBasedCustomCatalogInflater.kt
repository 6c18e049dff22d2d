/*
 * Reads a custom catalog from a compressed stream of text lines, working on the IO dispatcher. The
 * injected function maps each line to an entry. Entries are sorted into media items and raw
 * signatures, and the two lists are returned together as a RawCustomCatalog.
 */
package com.sytavio.shazamkit.internal.catalog.custom

import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithMediaItem
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithRawSignature
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalog
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalogEntry

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GZipBasedCustomCatalogInflater(
  private val mapStringToRawCustomCatalogEntry: (line: String) -> RawCustomCatalogEntry?
) : CustomCatalogInflater {

  override suspend fun inflate(stream: InputStream): RawCustomCatalog {
    val mediaItems = mutableListOf<IdWithMediaItem>()
    val rawSignatures = mutableListOf<IdWithRawSignature>()

    // useLines closes the whole reader chain, and with it the caller's stream, when reading ends
    // or fails. Text is decoded with the platform default charset.
    withContext(Dispatchers.IO) {
      // nowrap: the stream holds raw deflate data without a zlib header
      BufferedReader(InputStreamReader(InflaterInputStream(stream, Inflater(true)))).useLines { lines ->
        lines.map(mapStringToRawCustomCatalogEntry).forEach {
          // Lines that map to null or to any other entry type are skipped silently.
          when (it) {
            is IdWithMediaItem -> mediaItems.add(it)
            is IdWithRawSignature -> rawSignatures.add(it)
          }
        }
      }
    }
    return RawCustomCatalog(mediaItems.toList(), rawSignatures.toList())
  }

}
