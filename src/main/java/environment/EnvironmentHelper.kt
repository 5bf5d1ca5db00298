/*
 * getEnvironment reads the stored name and setEnvironment writes it. getCredentials reloads the
 * properties asset on every call and reads the keys prefixed by the current environment's name.
 */
package environment

import android.content.Context
import java.util.Properties

/**
 * Gives the environment in use, kept in the app's shared preferences, and the token URL and client
 * credentials that ship for it in assets/environments.properties.
 */
class EnvironmentHelper(private val context: Context) {

    class Credentials(val tokenUrl: String, val consumerKey: String, val consumerSecret: String)

    private val preferences
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * With no stored value the result is PROD; a stored name that is not an enum constant makes
     * valueOf throw IllegalArgumentException.
     */
    fun getEnvironment(): Environment =
        preferences.getString(SELECTED_ENVIRONMENT, null)?.let { Environment.valueOf(it) } ?: Environment.PROD

    fun setEnvironment(environment: Environment) {
        // apply() writes to disk in the background, but a getEnvironment call right after it
        // already sees the new value.
        preferences.edit().putString(SELECTED_ENVIRONMENT, environment.name).apply()
    }

    fun getCredentials(): Credentials {
        val settings = Properties()
        context.assets.open(SETTINGS_FILE).use { settings.load(it) }
        val prefix = getEnvironment().name
        // For example, with QUAL chosen the keys read are QUAL.tokenUrl, QUAL.consumerKey and
        // QUAL.consumerSecret.
        return Credentials(
            settings.getProperty("$prefix.tokenUrl"),
            settings.getProperty("$prefix.consumerKey"),
            settings.getProperty("$prefix.consumerSecret")
        )
    }

    private companion object {
        const val PREFS_NAME = "SharedPreferences"
        const val SELECTED_ENVIRONMENT = "currentEnvironment"
        const val SETTINGS_FILE = "environments.properties"
    }
}
