/*
 * Callback interface that receives the chosen language as a string.
 */
package com.pelnelio.manitoba.listeners

interface LanguageChangeListener {
    fun onLanguageChange(selectedLanguage: String)
}
