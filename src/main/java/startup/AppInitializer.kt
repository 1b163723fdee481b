package startup

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Starts the libraries that need the Application, once per process; today that is the ARouter
 * router that every page navigation goes through.
 */
object AppInitializer {

    private var started = false

    @JvmStatic
    fun start(application: Application) {
        if (started) return
        ARouter.init(application)
        started = true
    }

    /** Lets start run again, so that a debug setting made afterwards takes effect. */
    @JvmStatic
    fun resetForDebug() {
        started = false
    }

    /** Router logs and debug mode (routes read anew on each start); call before start. */
    @JvmStatic
    fun enableDebugMode() {
        ARouter.openLog()
        ARouter.openDebug()
    }
}
