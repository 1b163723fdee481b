/*
 * Callback contract for receiving an activity result as a request code and bundle.
 */
package com.melrelix.esl.common.interface11

import android.os.Bundle

interface ActivityResultReceiver {
    fun onActivityResultReceived(requestCode: Int, resultBundle: Bundle)
}
