/*
 * Integer codes shared across the app; the TASK_ values number the task states from one to six.
 */
package com.melrelix.common

object Code {
    const val NO_DATA = 1048577

    const val TASK_NOTISSUED = 1
    const val TASK_ISSUED = 2
    const val TASK_DELIVERFAILED = 3
    const val TASK_PARTIALDISTRIBUTION = 4
    const val TASK_COMPLETED = 5
    const val TASK_EXPIRED = 6
}
