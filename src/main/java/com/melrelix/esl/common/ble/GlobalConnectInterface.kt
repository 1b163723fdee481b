/*
 * Declares an interface with no members.
 */
package com.melrelix.esl.common.ble

interface GlobalConnectInterface {

}
