package app.config

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Build-wide settings: the flavour this build is ("globalVersion" or "ruVersion"), the app's
 * version name and the device's country.
 */
object AppSettings {

    @JvmStatic
    val version: String = "globalVersion"

    // The network's (else the SIM's, else the locale's) country code, lower case, e.g. "us".
    @JvmStatic
    fun getCountryPrefix(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val country = listOf(telephony?.networkCountryIso, telephony?.simCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrEmpty() }
        return country.orEmpty().lowercase(Locale.ROOT)
    }

    // The installed version name, null if the package can't be read.
    @JvmStatic
    fun getAppVersion(context: Context): String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
