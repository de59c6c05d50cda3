/*
 * Measures and deletes the app's cache directories: always the internal one, and the external one
 * when external storage is mounted. clearCache and getCacheSize walk the same directories through
 * recursive helpers. formatSize turns the byte total into a number with one decimal, followed by a
 * unit suffix looked up through Localizer.
 */
package app.ui.common

import android.content.Context
import android.os.Environment
import app.localization.Localizer
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

object CacheCleaner {

    fun clearCache(context: Context) {
        deleteRecursive(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteRecursive(context.externalCacheDir)
        }
    }

    /**
     * Deletes the children depth-first and then the file itself, so the directory passed in is
     * removed too. It returns false at the first child that fails, leaving later children in
     * place; a null file also returns false.
     */
    fun deleteRecursive(file: File?): Boolean {
        if (file != null && file.isDirectory) {
            val children = file.list()
            for (i in children.indices) {
                val success = deleteRecursive(File(file, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        return file?.delete() ?: false
    }

    fun getCacheSize(context: Context): String {
        var totalSize = getDirSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            totalSize += getDirSize(context.externalCacheDir)
        }
        return formatSize(totalSize.toDouble())
    }

    /**
     * Adds up file lengths recursively. Any exception, including one from a null file, is printed,
     * and the size counted so far is returned, so a null directory counts as 0.
     */
    fun getDirSize(file: File?): Long {
        var size: Long = 0
        try {
            val fileList: Array<File> = file!!.listFiles()

            for (element in fileList) {
                size += if (element.isDirectory) {
                    getDirSize(element)
                } else {
                    element.length()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return size
    }

    fun formatSize(d: Double): String {
        var result: String
        // Each step divides by 1024; for example, 1572864 bytes give 1.5 in the megabyte branch.
        // Below one gigabyte the megabyte value is used even for tiny sizes, so 10240 bytes show
        // as 0.0.
        val mb = d / 1024 / 1024
        val gb = mb / 1024
        if (gb < 1) {
            result = BigDecimal(mb.toString()).setScale(1, RoundingMode.HALF_UP)
                .toPlainString() + Localizer.instance.getLocalizedString(30162)
        } else {
            val tb = gb / 1024
            if (tb < 1) {
                result = BigDecimal(gb.toString()).setScale(1, RoundingMode.HALF_UP)
                    .toPlainString() + Localizer.instance.getLocalizedString(30163)
            } else {
                result = BigDecimal(tb).setScale(1, RoundingMode.HALF_UP)
                    .toPlainString() + Localizer.instance.getLocalizedString(30164)
            }
        }
        return result
    }
}
