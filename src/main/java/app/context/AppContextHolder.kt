package app.context

import android.app.ActivityThread
import android.app.Application
import android.content.Context
import android.content.res.Configuration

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
}
