package environment

import com.briterel.powerassist.app.PowerAssistApplication
import java.util.Properties

/**
 * The server environments the app can talk to; PROD unless another was chosen.
 */
enum class Environment {
    PROD, CERT, DEVL, QUAL;

    /**
     * OAuth 1.0a consumer key of the sign-in in this environment, from assets/environments.properties.
     */
    fun getConsumerKey(): String = settings().getProperty("$name.consumer.key")

    /**
     * OAuth 1.0a consumer secret of the sign-in in this environment, from assets/environments.properties.
     */
    fun getConsumerSecret(): String = settings().getProperty("$name.consumer.secret")

    private fun settings(): Properties {
        val settings = Properties()
        PowerAssistApplication.getContext().assets.open("environments.properties").use { settings.load(it) }
        return settings
    }
}
