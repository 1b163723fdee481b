/*
 * Launches the app through AppHost under Robolectric and checks that the first activity is
 * LoginActivity, with its account, password and IP input fields present.
 */
package com.melrelix.esl.gomeeting

import com.melrelix.esl.component.login.gomeeting.R
import com.melrelix.esl.component.login.gomeeting.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.robolectric.AppHost

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launchingTheAppReachesTheLoginScreen() {
        val activity = AppHost.launch()
        assertEquals(LoginActivity::class.java, activity.javaClass)
        // Each of the three ids must resolve to a view in the launched activity, because a null
        // from findViewById fails the test.
        for (id in intArrayOf(R.id.login_input_account, R.id.login_input_password, R.id.login_input_ip)) {
            assertNotNull(activity.findViewById(id))
        }
    }
}
