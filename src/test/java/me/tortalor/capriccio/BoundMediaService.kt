package me.tortalor.capriccio

import android.app.Application
import android.content.ServiceConnection
import me.tortalor.capricciolib.audio.AudioMediaLibraryService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Android's part of the app's bind of its media service, which Robolectric only records: once the app has bound the
 * service (its media browser does, at the start), creates it with Robolectric's service controller and hands its
 * binder to the app's connection; when the app unbinds it (dispose), destroys it, as Android destroys a bound service.
 */
object BoundMediaService {
    private var app: Application? = null
    private var connection: ServiceConnection? = null
    private var controller: ServiceController<AudioMediaLibraryService>? = null

    /** Creates or destroys the service as the app's binds now stand; the service's controller while it is up. */
    fun connect(app: Application): ServiceController<AudioMediaLibraryService>? {
        // A service of an earlier test's app went with that app.
        if (this.app !== app) { this.app = app; connection = null; controller = null }
        val shadow = shadowOf(app)
        val bound = shadow.boundServiceConnections
        // The app no longer holds the connection it was handed (it unbound, as dispose does), so
        // the service is destroyed as Android would destroy it.
        if (connection != null && connection !in bound) destroy()
        // One service per app. Once it is up, later binds get the same controller, and nothing is
        // created before a bind.
        if (controller != null || bound.isEmpty()) return controller
        // The bind is known by the latest recorded intent naming AudioMediaLibraryService. Without
        // one, nothing is created and a later call tries again.
        val intent = shadow.allStartedServices.lastOrNull { it.component?.className == AudioMediaLibraryService::class.java.name } ?: return null
        val controller = Robolectric.buildService(AudioMediaLibraryService::class.java, intent).create()
        val binder = controller.get().onBind(intent)
        // The newest bound connection gets the binder and is remembered, so its unbind can be
        // noticed.
        connection = bound.last().also { it.onServiceConnected(intent.component, binder) }
        this.controller = controller
        return controller
    }

    /** Destroys the service if it is up (a test's end). */
    fun destroy() {
        controller?.destroy()
        controller = null
        connection = null
    }
}
