package toast

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.melrelix.common.R
import com.melrelix.common.base.BaseApplication

/**
 * Shows short toasts in the centre of the screen with the toast_center layout; callable from any
 * thread, the toast is shown on the main thread. Empty messages are not shown.
 */
object ToastHelper {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg)
        } else {
            mainHandler.post { showNow(msg) }
        }
    }

    @JvmStatic
    fun show(@StringRes resId: Int) {
        show(BaseApplication.instance.getString(resId))
    }

    @Suppress("DEPRECATION")
    private fun showNow(msg: CharSequence) {
        val context = BaseApplication.instance
        val view = LayoutInflater.from(context).inflate(R.layout.toast_center, null)
        view.findViewById<TextView>(R.id.toast_message).text = msg
        Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
            this.view = view
        }.show()
    }
}
