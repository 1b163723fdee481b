/*
 * Keeps one process-wide stack of activities. Each add pushes onto it, so the top is always the
 * most recently added activity that is still in the stack. Callers can read the top, finish one
 * activity by class, or finish all of them and empty the stack.
 */
package com.melrelix.common.util

import android.app.Activity
import java.util.Stack

object ActivityManager {

    private val activityStack: Stack<Activity> = Stack()

    fun addActivity(activity: Activity) {
        activityStack.push(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun getTopActivity(): Activity? =
        if (activityStack.isNotEmpty()) activityStack.lastElement() else null

    fun finishAllActivities() {
        for (activity in activityStack) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        activityStack.clear()
    }

    /**
     * Only the first match in insertion order (oldest first) is removed and finished. Classes are
     * compared exactly, so a subclass does not match.
     */
    fun finishActivity(clazz: Class<*>) {
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass == clazz) {
                iterator.remove()
                activity.finish()
                break
            }
        }
    }
}
