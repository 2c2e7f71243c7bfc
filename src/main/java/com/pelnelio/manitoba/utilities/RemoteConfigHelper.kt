/*
 * Wraps the shared Firebase Remote Config instance. Construction applies a minimum fetch interval
 * and the XML defaults, then starts a fetch that activates the new values when it succeeds. The
 * getters read whatever is active at call time, so until activation they return the defaults.
 * getObject parses a string value as JSON with Gson.
 */
package com.pelnelio.manitoba.utilities

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelnelio.manitoba.R

class RemoteConfigHelper  {
    companion object {
        /**KEYS**/
        const val VERSION_CODE = "versioncode_And"
        const val isUpgradeRequired = "isUpgradeReguired_And"
    }
    /**
     * getInstance returns a shared instance, so every helper sees the same values and settings.
     */
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    private val gson = Gson()
    /**
     * Passed to fetch as the cache expiration in seconds, the same as the minimum interval set in
     * init.
     */
    private val defaultCacheCooldown = 1200L

    init {
        val configSettings  = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1200L)
            .build()

        // Settings and defaults are applied asynchronously and are not awaited before the fetch
        // starts.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        fetch()
    }

    fun fetch() {
            // activate is not awaited, so the new values take effect some time after this call
            // returns.
            remoteConfig.fetch(defaultCacheCooldown)
                .addOnCompleteListener { task ->
                    if(task.isSuccessful) {
                        remoteConfig.activate()
                    }
                }
    }

    fun fetch(success: (Boolean) -> Unit) {
            remoteConfig.fetch(defaultCacheCooldown)
                .addOnCompleteListener { task ->
                    // The callback always runs once, after activation completes on success or
                    // directly on failure.
                    if (task.isSuccessful)
                        remoteConfig.activate().addOnCompleteListener { success(true) }
                    else
                        success(false)
                }
    }

    fun getBoolean(key: String): Boolean {
        return remoteConfig.getBoolean(key)
    }

    fun getLong(key: String): Long {
        return remoteConfig.getLong(key)
    }

    fun getString(key: String): String {
      val remoteConfigString= remoteConfig.getString(key)
        return remoteConfigString
    }

    fun <T> getObject(key: String, type: Class<T>): T {
        val json = remoteConfig.getString(key)
        try {
            return gson.fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            // The JsonSyntaxException is not kept as the cause of the new exception.
            throw RuntimeException("GSON error")
        }
    }
}
