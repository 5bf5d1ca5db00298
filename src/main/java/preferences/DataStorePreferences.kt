package preferences

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import java.io.File
import kotlinx.coroutines.flow.first

/**
 * The user's analytics choices, kept in a preferences DataStore among the app's files.
 */
class DataStorePreferences(context: Context) {
    private val dataStore = PreferenceDataStoreFactory.create(
        produceFile = { File(context.filesDir, "datastore/settings.preferences_pb") }
    )

    /**
     * True until the first-run question has been answered.
     */
    suspend fun isOptInRequired(): Boolean = dataStore.data.first()[OPT_IN_ANSWERED] != true

    /**
     * The first-run answer: it is the analytics choice, and the question is not asked again.
     */
    suspend fun saveOptIn(optIn: Boolean) {
        dataStore.edit {
            it[OPT_IN_ANSWERED] = true
            it[ANALYTICS_ENABLED] = optIn
        }
    }

    /**
     * Sets the analytics choice only when none is stored yet.
     */
    suspend fun setDefaultOptIn(optIn: Boolean) {
        dataStore.edit {
            if (it[ANALYTICS_ENABLED] == null) it[ANALYTICS_ENABLED] = optIn
        }
    }

    suspend fun isAnalyticsEnabled(): Boolean = dataStore.data.first()[ANALYTICS_ENABLED] ?: false

    suspend fun setAnalyticsEnabled(enabled: Boolean) {
        dataStore.edit { it[ANALYTICS_ENABLED] = enabled }
    }

    private companion object {
        val OPT_IN_ANSWERED = booleanPreferencesKey("opt_in_answered")
        val ANALYTICS_ENABLED = booleanPreferencesKey("analytics_enabled")
    }
}
