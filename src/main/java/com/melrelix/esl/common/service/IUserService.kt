/*
 * Declares one lookup that builds a nullable personal fragment from a required Bundle.
 */
package com.melrelix.esl.common.service

import android.os.Bundle
import com.melrelix.esl.common.base.MyBaseTagFragment

interface IUserService {
    fun getPersonalFragment(bundle: Bundle): MyBaseTagFragment?
}
