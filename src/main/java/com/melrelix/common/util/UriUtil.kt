/*
 * Reads the display name of the content behind a Uri from the first row of a ContentResolver
 * query, returning an empty string when there is no row; the Fragment version delegates to its
 * activity.
 */
package com.melrelix.common.util

import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object UriUtil {

    fun Fragment.grabUriMetaData(uri: Uri): String {
        return requireActivity().grabUriMetaData(uri)
    }

    fun FragmentActivity.grabUriMetaData(uri: Uri): String {
        var result = ""
        var cursor: Cursor? = null
        try {
            cursor = contentResolver
                .query(uri, null, null, null, null, null)
            if (cursor?.moveToFirst() == true) {
                val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // Throws if the name column holds null.
                result = cursor.getString(idx)!!
            }
        } finally {
            cursor?.close()
        }
        return result
    }
}
