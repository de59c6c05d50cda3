package app.image

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File

/**
 * Prepares the screenshots a user attaches to feedback: finds the picked image's file and writes a
 * smaller JPEG copy of it for upload.
 */
class ImageZipHelper private constructor() {

    companion object {
        val instance = ImageZipHelper()

        private const val MAX_SIDE = 1280
        private const val QUALITY = 80
    }

    /**
     * The picked image's path: the file itself for a file Uri, else a copy in the cache folder;
     * null when it can't be read.
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        return try {
            val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}")
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Writes the image at path as a JPEG no larger than MAX_SIDE on its long side, next to it, and
     * returns the new file's path; null when path is null or not an image.
     */
    fun compress(path: String?): String? {
        if (path == null) {
            return null
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null
        }
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2
        }
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        return try {
            val out = File("$path.jpg")
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
            out.absolutePath
        } catch (e: Exception) {
            null
        } finally {
            bitmap.recycle()
        }
    }
}
