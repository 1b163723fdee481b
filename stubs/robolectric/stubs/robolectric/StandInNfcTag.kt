package stubs.robolectric

import android.app.Activity
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.os.Parcelable

/**
 * Device stand-in: an NFC tag held to the phone. On a device the NFC service reads the tag's NDEF
 * message and gives it, through the foreground dispatch of the activity in front, to that
 * activity as a new intent; this does the same under Robolectric.
 */
object StandInNfcTag {

    /** Holds a tag whose NDEF message is one URI record to the phone while [activity] is in front. */
    fun touch(activity: Activity, uri: String) {
        val message = NdefMessage(NdefRecord.createUri(uri))
        // Carries no EXTRA_TAG, which a device's NFC dispatch includes.
        val intent = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf<Parcelable>(message))
        AppHost.newIntent(activity, intent)
        AppHost.follow(activity)
    }
}
