/*
 * Holds one replaceable implementation per service interface, for users, accounts, door tags and
 * door data. Each getter creates the matching Empty service the first time it is read while unset,
 * keeps it and returns it from then on. A setter replaces the held instance for all later reads.
 */
package com.melrelix.esl.common.util

import com.melrelix.esl.common.empty_service.EmptyAccountService
import com.melrelix.esl.common.empty_service.EmptyDoorDataService
import com.melrelix.esl.common.empty_service.EmptyDoorTagService
import com.melrelix.esl.common.empty_service.EmptyUserService
import com.melrelix.esl.common.service.IAccountService
import com.melrelix.esl.common.service.IDoorDataService
import com.melrelix.esl.common.service.IDoorTagService
import com.melrelix.esl.common.service.IUserService

object ServiceFactory {
    private var userServiceImpl: IUserService? = null
    var userService: IUserService
        get() {
            // The default is created only on a read while nothing is set, so a value set before
            // the first read means no Empty service is built.
            if (userServiceImpl == null) {
                userServiceImpl = EmptyUserService()
            }
            return userServiceImpl!!
        }
        set(value) {
            userServiceImpl = value
        }

    private var accountServiceImpl: IAccountService? = null
    var accountService: IAccountService
        get() {
            if (accountServiceImpl == null) {
                accountServiceImpl = EmptyAccountService()
            }
            return accountServiceImpl!!
        }
        set(value) {
            accountServiceImpl = value
        }
    private var doorTagServiceImpl: IDoorTagService? = null
    var doorTagService: IDoorTagService
        get() {
            if (doorTagServiceImpl == null) {
                doorTagServiceImpl = EmptyDoorTagService()
            }
            return doorTagServiceImpl!!
        }
        set(value) {
            doorTagServiceImpl = value
        }
    private var doorDataServiceImpl: IDoorDataService? = null
    var doorDataService: IDoorDataService
        get() {
            if (doorDataServiceImpl == null) {
                doorDataServiceImpl = EmptyDoorDataService()
            }
            return doorDataServiceImpl!!
        }
        set(value) {
            doorDataServiceImpl = value
        }
}
