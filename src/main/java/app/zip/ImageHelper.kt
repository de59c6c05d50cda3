package app.zip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Bitmap load and Base64 encoding for uploading a picked image (the avatar).
 */
object ImageHelper {
	@JvmField
	val instance = this

	@JvmStatic
	fun loadBitmap(context: Context, uri: Uri): Bitmap? =
		context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

	@JvmStatic
	fun encodeBitmap(bitmap: Bitmap?): String {
		if (bitmap == null) return ""
		val out = ByteArrayOutputStream()
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
	}
}
