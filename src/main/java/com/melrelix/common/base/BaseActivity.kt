package com.melrelix.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.melrelix.common.util.ActivityManager

/**
 * Registers each live activity with ActivityManager so that all can be finished at once.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeActivity in onDestroy, so the list holds only activities not yet
        // destroyed.
        ActivityManager.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityManager.removeActivity(this)
    }

    /**
     * The instance is kept for this activity across configuration changes.
     */
    open fun <T : BaseViewModel<out BaseRepo>> initViewModel(modelClass: Class<T>): T {
        return ViewModelProvider(this).get(modelClass)
    }
}
