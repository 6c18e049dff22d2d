/*
 * Supplies the ArrayCopyUtil for streaming ingestion as the shared SystemBasedArrayCopyUtil
 * object.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.ingestion;

import com.sytavio.shazamkit.internal.session.streaming.ingestion.ArrayCopyUtil;
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SystemBasedArrayCopyUtil;

public final class ArrayCopyUtilInjector {
    public static final ArrayCopyUtilInjector INSTANCE = new ArrayCopyUtilInjector();

    private ArrayCopyUtilInjector() {
    }

    /**
     * Returns a stored object rather than a new one, so every caller uses the same copier.
     */
    public static final ArrayCopyUtil arrayCopyUtil() {
        return SystemBasedArrayCopyUtil.INSTANCE;
    }
}
