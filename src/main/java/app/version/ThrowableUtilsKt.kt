/*
 * Adds exception as suppressed on the receiver unless both are the same instance.
 */
package app.version

import app.platform.PlatformSupport

fun Throwable.suppress(exception: Throwable) {
    if (this !== exception) {
        PlatformSupport.addSuppressed(this, exception)
    }
}
