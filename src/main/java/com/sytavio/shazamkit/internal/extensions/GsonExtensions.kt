/*
 * Reads a named member of a JSON object element as a string, throwing when the element is not an
 * object.
 */
package com.sytavio.shazamkit.internal.extensions

import com.google.gson.JsonElement

@Suppress("NOTHING_TO_INLINE")
inline fun JsonElement.getStringMember(memberName: String): String =
    this.asJsonObject[memberName].asString
