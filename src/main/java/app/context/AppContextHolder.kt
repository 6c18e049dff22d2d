package app.context

import android.app.ActivityThread
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.audio2.MediaItem2

/** The running application's context, for code that has none at hand. */
object AppContextHolder {
    /** The application of this process, as Android's ActivityThread holds it; null before it is made. */
    @JvmStatic
    fun application(): Application? = ActivityThread.currentApplication()

    @JvmStatic
    fun appContext(): Context? = application()?.applicationContext

    @JvmStatic
    fun getAppContext(): Context? = appContext()

    @JvmStatic
    fun getContext(): Context? = appContext()

    @JvmStatic
    fun get(): Context? = appContext()

    /** The configuration whose locale list (`locales`) the caller reads. */
    @JvmStatic
    fun localeList(configuration: Configuration): Configuration = configuration

    /** A now-playing item of the file described by [info] (its playlist info: "source", "name", "path", ...). */
    @JvmStatic
    fun createItem(info: Map<*, *>): MediaItem2 = MediaItem2(info.entries.associate { it.key.toString() to it.value })
}
