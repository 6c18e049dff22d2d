/*
 * Serves as one class for several unrelated roles selected by kind, with the bits and delegate
 * fields reused differently in each. As a bit set (kind 5), bits holds positions 0–63 and delegate
 * an optional child holding the positions from 64 on, so each operation recurses with pos minus
 * 64; insert and remove carry the bit that crosses the word boundary into or out of the child.
 * Other roles treat bits as an offset or a marker: the ChunkIndex methods shift segment times by
 * it, the ExtractorInput methods subtract it from reported positions, runGuarded compares it with
 * a close count, and throwIfDeadlineReached stores a deadline in it. Each delegating method casts
 * delegate, so delegate must already hold the type that method expects.
 */
package app.playback

import android.os.RemoteException
import android.os.SystemClock

import androidx.media2.common.j
import androidx.media2.session.N_2

import dash.DashSegmentIndex
import extractor.ChunkIndex
import extractor.DefaultExtractorInput
import extractor.ExtractorInput
import extractor.ExtractorOutput
import extractor.SeekMap
import jpeg.StartOffsetSeekMap
import logging.Logger
import manifest.RangedUri
import reader.ReadTarget
import session.ControllerCallback
import source.ByteSource
import util.Assertions
import util.Util

import java.io.IOException

/**
 * Shared holder whose use of [bits] and [delegate] depends on [kind].
 * Kind 5 is a 64-bit set that chains further bits into a child set held in [delegate].
 */
class LongBitSet : DashSegmentIndex, N_2, ExtractorInput, ExtractorOutput {
  @JvmField val kind: Int
  @JvmField var bits: Long = 0
  @JvmField var delegate: Any? = null

  constructor(bits: Long, delegate: Any?, kind: Int) {
    this.kind = kind
    this.bits = bits
    this.delegate = delegate
  }

  constructor(delegate: Any?, bits: Long, kind: Int) {
    this.kind = kind
    this.delegate = delegate
    this.bits = bits
  }

  constructor(source: ByteSource) {
    kind = 2
    delegate = source
    bits = 262144L
  }

  constructor(input: DefaultExtractorInput, bits: Long) {
    kind = 8
    delegate = input
    // The assertion requires the input's readPosition to be at least the offset given in bits.
    Assertions.checkArgument(input.readPosition >= bits)
    this.bits = bits
  }

  constructor(kind: Int) {
    // Every kind built here starts with bits 0 and no delegate, which is how ensureChild gets
    // empty child sets.
    this.kind = kind
    when (kind) {
      5 -> bits = 0L
    }
  }

  constructor(target: ReadTarget?) {
    kind = 10
    delegate = target
    bits = 0L
  }

  fun getBit(pos: Int): Boolean {
    // Reading a position of 64 or more creates an empty child if none exists, so a read can
    // allocate; such a position then reads as false.
    if(pos >= 64) {
      ensureChild()
      return (delegate as LongBitSet).getBit(pos - 64)
    }
    return ((bits shr pos) and 1) != 0L
  }

  fun setBit(pos: Int) {
    if(pos >= 64) {
      ensureChild()
      (delegate as LongBitSet).setBit(pos - 64)
    } else {
      bits = bits or (1L shl pos)
    }
  }

  fun clearBit(pos: Int) {
    if(pos >= 64) {
      // With no child, clearing a position of 64 or more does nothing, since that bit is already
      // unset.
      when (val child = delegate as LongBitSet?) {
        is LongBitSet -> child.clearBit(pos - 64)
      }
    } else {
      bits = bits and (1L shl pos).inv()
    }
  }

  /** Shifts the bits at and above [pos] up by one; the top bit moves into the child set. */
  fun insertBit(pos: Int, bit: Boolean) {
    if(pos >= 64) {
      ensureChild()
      (delegate as LongBitSet).insertBit(pos - 64, bit)
    } else {
      // Example: bits 0b101 and insertBit(1, true) give mask 0b1; the upper part 0b100 shifts to
      // 0b1000 and the lower part 0b1 is kept, giving 0b1001, and setting bit 1 gives 0b1011. The
      // old bit 63 is saved first because the shift drops it.
      val doInsertChild = (bits and Long.MIN_VALUE) != 0L
      val mask = (1L shl pos) - 1L
      bits = (bits and mask.inv()) shl 1 or (bits and mask)
      when (bit) {
        true -> setBit(pos)
        else -> clearBit(pos)
      }
      // The saved top bit is pushed into child position 0 whenever it was set or a child already
      // exists, so the child's contents shift up in step; a clear top bit with no child needs no
      // allocation.
      if(doInsertChild || delegate != null) {
        ensureChild()
        (delegate as LongBitSet).insertBit(0, doInsertChild)
      }
    }
  }

  /** Removes the bit at [pos], shifting higher bits down; returns whether it was set. */
  fun removeBit(pos: Int): Boolean {
    if(pos >= 64) {
      ensureChild()
      return (delegate as LongBitSet).removeBit(pos - 64)
    }
    // Example: bits 0b1011 and removeBit(1) give result true; clearing bit 1 leaves 0b1001, the
    // low part 0b1 stays and the upper part 0b1000 rotates down to 0b100, giving 0b101. The
    // rotation leaves bit 63 clear, and it is then refilled from child bit 0 before that bit is
    // removed from the child.
    val bit = (1L shl pos).toLong()
    val result = (bits and bit) != 0L
    bits = bits and bit.inv()
    bits = (bits and (bit - 1)) or (bits and (bit - 1).inv()).rotateRight(1)
    when (val child = delegate as LongBitSet?) {
      is LongBitSet -> {
        if(child.getBit(0)) setBit(63)
        (delegate as LongBitSet).removeBit(0)
      }
    }
    return result
  }

  /**
   * Counts the set bits at positions strictly below pos; for example, bits 0b1011 with pos 2 gives
   * 2. Positions of 64 or more have their own branch because shifting a Long by 64 in Kotlin does
   * not give zero, so they count the whole word plus the child's count.
   */
  fun countBitsBelow(pos: Int): Int {
    when (val child = delegate as LongBitSet?) {
      is LongBitSet -> {
        if (pos < 64) return (bits and ((1L shl pos) - 1)).countOneBits()
        return child.countBitsBelow(pos - 64) + bits.countOneBits()
      }
      else -> {
        if (pos >= 64) return bits.countOneBits()
        return (bits and ((1L shl pos) - 1)).countOneBits()
      }
    }
  }

  /**
   * Clears this word and every chained child but keeps the children allocated.
   */
  fun clearAll() {
    bits = 0
    when (val child = delegate as LongBitSet?) {
      is LongBitSet -> child.clearAll()
    }
  }

  fun ensureChild() {
    when (delegate as LongBitSet?) {
      null -> { delegate = LongBitSet(5) }
    }
  }

  /** Runs [runnable] only if the stream has not been closed since this runner was created. */
  fun runGuarded(runnable: Runnable) {
    // The delegate must hold the stream, and bits must hold the close count captured when this
    // runner was built. The call must be made on the stream's worker queue thread, and the
    // runnable runs only if no close has happened since.
    val stream = delegate as AbstractStream
    stream.workerQueue.verifyIsCurrentThread()
    if (stream.closeCount == bits) {
      runnable.run()
    } else {
      Logger.log(stream.javaClass.simpleName, "stream callback skipped by CloseGuardedRunner.", 1)
    }
  }

  /** Holds the first exception and throws it, with later ones suppressed, once 100 ms have passed. */
  fun throwIfDeadlineReached(exception: Exception) {
    // Example: a first call at 1000 ms stores the exception and a deadline of 1100; a call at 1050
    // returns silently; a call at 1120 throws the first exception with the 1120 one added as
    // suppressed. Exceptions passed between those two calls are not kept. Clearing delegate before
    // the throw makes the next call start a new 100 ms window.
    val elapsedRealtime = SystemClock.elapsedRealtime()
    if ((delegate as Exception?) == null) {
      delegate = exception
      bits = 100L + elapsedRealtime
    }
    if (elapsedRealtime >= bits) {
      val pending = delegate as Exception
      if (pending !== exception) {
        pending.addSuppressed(exception)
      }
      val toThrow = delegate as Exception
      delegate = null
      throw toThrow
    }
  }

  override fun endTracks() { (delegate as ExtractorOutput).endTracks() }

  /**
   * The given SeekMap is wrapped together with this object before it reaches the delegate output.
   */
  override fun seekMap(seekMap: SeekMap) { (delegate as ExtractorOutput).seekMap(StartOffsetSeekMap(this, seekMap, seekMap)) }

  override fun track(e: Int, t: Int) = (delegate as ExtractorOutput).track(e, t)

  override fun getDurationUs(t: Long, l: Long) = (delegate as ChunkIndex).durationsUs[t.toInt()]

  override fun getSegmentCount(p: Long) = (delegate as ChunkIndex).length.toLong()

  override fun getNextSegmentAvailableTimeUs(a: Long, b: Long) = -9223372036854775807L

  /**
   * Here bits is a time offset: this query adds it before the floor search and getTimeUs subtracts
   * it. Example: timesUs 0, 2000000, 4000000 with bits 1000000; getSegmentNum(1500000) searches
   * 2500000 and gives segment 1, whose getTimeUs is 1000000.
   */
  override fun getSegmentNum(t: Long, l: Long) = Util.binarySearchFloor((delegate as ChunkIndex).timesUs, t + bits, true).toLong()

  override fun getTimeUs(t: Long) = (delegate as ChunkIndex).timesUs[t.toInt()] - bits

  override fun isExplicit() = true

  override fun getFirstAvailableSegmentNum(l: Long, p: Long) = 0L

  override fun getSegmentUrl(l: Long): RangedUri {
    val r = l.toInt()
    return RangedUri(null, (delegate as ChunkIndex).offsets[r], (delegate as ChunkIndex).sizes[r].toLong())
  }

  override fun getFirstSegmentNum() = 0L

  /**
   * Positions and length are reported relative to bits, so an underlying position of 1500 with
   * bits 1000 reads as 500; reads, peeks and skips pass through unchanged.
   */
  override fun getPeekPosition(): Long = (delegate as ExtractorInput).peekPosition - bits

  override fun getPosition(): Long = (delegate as ExtractorInput).position - bits

  override fun getLength(): Long = (delegate as ExtractorInput).length - bits

  override fun resetPeekPosition() { (delegate as ExtractorInput).resetPeekPosition() }

  override fun readFully(buffer: ByteArray, offset: Int, length: Int) { (delegate as ExtractorInput).readFully(buffer, offset, length) }
  override fun readFully(target: ByteArray, i: Int, j: Int, k: Boolean) = (delegate as ExtractorInput).readFully(target, i, j, k)

  override fun peekFully(buffer: ByteArray, offset: Int, length: Int) { (delegate as ExtractorInput).peekFully(buffer, offset, length) }
  override fun peekFully(target: ByteArray, i: Int, j: Int, k: Boolean) = (delegate as ExtractorInput).peekFully(target, i, j, k)

  override fun skipFully(i: Int) { (delegate as ExtractorInput).skipFully(i) }

  @Throws(IOException::class)
  override fun read(target: ByteArray, i: Int, j: Int) = (delegate as ExtractorInput).read(target, i, j)

  override fun advancePeekPosition(i: Int) { (delegate as ExtractorInput).advancePeekPosition(i) }

  override fun getAvailableSegmentCount(a: Long, b: Long) = (delegate as ChunkIndex).length.toLong()

  @Throws(RemoteException::class)
  override fun t(callback: ControllerCallback, i: Int) {
    // The callback receives the current elapsed realtime and, as its final argument, bits.
    callback.onSeekCompleted(i, SystemClock.elapsedRealtime(), (delegate as j).l(), bits)
  }

  override fun toString() = when(kind) {
    // For kind 5, the child words print first, followed by xx, so higher positions appear on the
    // left; toBinaryString drops leading zeros, so the length of each word's text varies.
    5 -> {
      when (val child = delegate as LongBitSet?) {
        null -> java.lang.Long.toBinaryString(bits)
        else -> "$child" + "xx" + java.lang.Long.toBinaryString(bits)
      }
    }
    else -> super.toString()
  }
}
