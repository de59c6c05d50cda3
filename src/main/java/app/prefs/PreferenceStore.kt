/*
 * Wraps a named SharedPreferences file that is opened once at construction. Reads pass straight
 * through with the caller's default. Each put opens its own editor, saves with apply and returns
 * this so writes can be chained.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(context: Context, preferenceName: String, mode: Int) {
	var prefs: SharedPreferences

	init {
		prefs = context.getSharedPreferences(preferenceName, mode)
	}

	/**
	 * Lets callers write key in store.
	 */
	operator fun contains(key: String) = prefs.contains(key)

	fun getBoolean(key: String, defValue: Boolean): Boolean {
		return prefs.getBoolean(key, defValue)
	}

	fun getLong(key: String, defValue: Long): Long {
		return prefs.getLong(key, defValue)
	}

	/**
	 * The return type is nullable to match SharedPreferences.getString, even though the default is
	 * non-null.
	 */
	fun getString(key: String, defValue: String): String? {
		return prefs.getString(key, defValue)
	}

	fun putLong(key: String, value: Long): PreferenceStore {
		val editor = prefs.edit()
		editor.putLong(key, value)
		// apply updates memory at once and writes to disk in the background, without reporting
		// failure.
		editor.apply()
		return this
	}

	fun putString(key: String, value: String): PreferenceStore {
		val editor = prefs.edit()
		editor.putString(key, value)
		editor.apply()
		return this
	}

	fun putBoolean(key: String, value: Boolean): PreferenceStore {
		val editor = prefs.edit()
		editor.putBoolean(key, value)
		editor.apply()
		return this
	}

	/**
	 * All keys go into one editor, so they are removed in a single apply; passing no keys still
	 * applies an empty edit.
	 */
	fun remove(vararg key: String) {
		val editor = prefs.edit()
		for (s in key) {
			editor.remove(s)
		}
		editor.apply()
	}
}
