package app.zip

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * Package lookups that answer null for a package that is not installed.
 */
object PackageUtils {
	@JvmStatic
	fun getPackageInfo(context: Context, packageName: String): PackageInfo? = try {
		context.packageManager.getPackageInfo(packageName, 0)
	} catch (e: PackageManager.NameNotFoundException) {
		null
	}
}
