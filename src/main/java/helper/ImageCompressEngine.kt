/*
 * Implements the picture library's CompressFileEngine. For each source URI in order, it decodes a
 * bitmap and writes it to a new file in the cache folder. It then reports the URI string with the
 * new path, or with null when decoding or writing fails. The work runs on the calling thread, and
 * each source is reported before the next is read.
 */
package helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File
import java.io.FileOutputStream

/**
 * Compresses the picked images to JPEG at quality 80 in the cache folder before upload; an image
 * that can't be read is handed on uncompressed (null path).
 */
class ImageCompressEngine : CompressFileEngine {
    override fun onStartCompress(
        context: Context,
        source: ArrayList<Uri>,
        call: OnKeyValueResultCallbackListener?
    ) {
        for (uri in source) {
            val key = uri.toString()
            val path = try {
                // URIs with no scheme or the file scheme are read as plain paths. Others, such as
                // content URIs, go through the ContentResolver.
                val bitmap = if (uri.scheme == null || uri.scheme == "file") {
                    BitmapFactory.decodeFile(uri.path)
                } else {
                    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                }
                // A bitmap that fails to decode leaves path null without reaching the catch.
                bitmap?.let {
                    // The current time plus the key's hash makes names differ between calls and
                    // between keys within the same millisecond.
                    val file = File(context.cacheDir, "compress_" + System.currentTimeMillis() + "_" + key.hashCode() + ".jpg")
                    FileOutputStream(file).use { out -> it.compress(Bitmap.CompressFormat.JPEG, 80, out) }
                    file.absolutePath
                }
            } catch (e: Exception) {
                // Any exception, such as an unreadable stream or a failed write, gives null, and
                // the loop goes on to the next URI.
                null
            }
            // Called once per source, even on failure, so every key gets an answer. A null call
            // skips the reporting.
            call?.onCallback(key, path)
        }
    }
}
