package stubs.robolectric

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URLConnection

/**
 * Stand-in for the phone's shared storage: the media store, whose images a photo picker lists
 * and opens, and the documents UI, where a person picks a file for an app that asks with
 * ACTION_OPEN_DOCUMENT or ACTION_GET_CONTENT. The run puts files on the phone with [put]; each is
 * served under a content URI of the media store (queried by id, opened), and the documents UI hands
 * back the one put last, as a person picking it there would.
 */
class StandInStorage : ContentProvider() {

    private val files = mutableListOf<File>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
        query(uri, projection, null as Bundle?, null)

    /** The images newest first (or the one file of an item's URI), a page at a time as the arguments ask. */
    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE)
        val item = uri.lastPathSegment?.toIntOrNull()
        val ids = if (item != null) listOf(item).filter { it in 1..files.size }
            else files.indices.map { it + 1 }.filter { mime(files[it - 1]).startsWith("image/") }.reversed()
        // a page: "<limit> offset <offset>", as the media store reads it
        val page = queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)?.split(" offset ")?.map { it.trim().toInt() }
        val limit = page?.getOrNull(0) ?: ids.size
        val offset = page?.getOrNull(1) ?: 0
        val cursor = MatrixCursor(columns.map { it.substringAfterLast(" AS ") }.toTypedArray())
        ids.drop(offset).take(limit).forEach { id -> cursor.addRow(columns.map { column(files[id - 1], id, it.substringAfterLast(" AS ")) }) }
        return cursor
    }

    private fun column(file: File, id: Int, name: String): Any? {
        val bounds by lazy { BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { o -> file.inputStream().use { BitmapFactory.decodeStream(it, null, o) } } }
        return when (name) {
            MediaStore.MediaColumns._ID -> id.toLong()
            MediaStore.MediaColumns.DATA -> file.path
            MediaStore.MediaColumns.DISPLAY_NAME -> file.name
            MediaStore.MediaColumns.SIZE -> file.length()
            MediaStore.MediaColumns.MIME_TYPE -> mime(file)
            MediaStore.MediaColumns.WIDTH -> bounds.outWidth
            MediaStore.MediaColumns.HEIGHT -> bounds.outHeight
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED -> file.lastModified() / 1000
            MediaStore.MediaColumns.BUCKET_ID -> file.parentFile?.path.hashCode().toLong()
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> file.parentFile?.name
            MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.ORIENTATION -> 0
            "count" -> 1
            else -> null
        }
    }

    override fun getType(uri: Uri) = uri.lastPathSegment?.toIntOrNull()?.let { files.getOrNull(it - 1) }?.let { mime(it) }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        private var current: StandInStorage? = null

        private fun mime(file: File) = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"

        /** Puts [file] on the phone; returns its content URI. */
        fun put(file: File): Uri {
            val app = RuntimeEnvironment.getApplication()
            val storage = current?.takeIf { it.context === app }
                ?: Robolectric.setupContentProvider(StandInStorage::class.java, MediaStore.AUTHORITY).also { current = it }
            storage.files.add(file)
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, storage.files.size.toLong()).also {
                // opened as Robolectric's resolver opens a registered stream
                shadowOf(app.contentResolver).registerInputStreamSupplier(it) { file.inputStream() }
            }
        }

        /**
         * The documents UI: answers [activity]'s [intent] for a file with the one put on the phone
         * last; false when the intent is not for a file or no file is on the phone.
         */
        fun pick(activity: Activity, intent: Intent): Boolean {
            val storage = current?.takeIf { it.context === activity.application && it.files.isNotEmpty() } ?: return false
            if (intent.action != Intent.ACTION_OPEN_DOCUMENT && intent.action != Intent.ACTION_GET_CONTENT) return false
            val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, storage.files.size.toLong())
            shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().setData(uri))
            return true
        }
    }
}
