/*
 * Combines two flows of the same type into one, collecting both at once so their values interleave
 * as they arrive.
 */
package com.sytavio.shazamkit.internal.extensions

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf

@OptIn(ExperimentalCoroutinesApi::class)
internal fun <T> Flow<T>.flattenMergeWith(other: Flow<T>): Flow<T> =
    flowOf(this, other).flattenMerge(2)
