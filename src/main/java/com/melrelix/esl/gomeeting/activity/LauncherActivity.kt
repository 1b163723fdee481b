/*
 * Routable launch activity that starts MainActivity right away and closes itself.
 */
package com.melrelix.esl.gomeeting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.common.util.eLog

@Route(path = "/Common_app/launcher")
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        eLog("LauncherActivity", "LauncherActivity onCreate")
        startActivity(Intent(this@LauncherActivity, MainActivity::class.java))
        // Finishing after startActivity takes the launcher off the back stack, so Back from
        // MainActivity won't return here.
        finish()

    }
}
