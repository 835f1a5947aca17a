/*
 * Sets the app's DataProvider flags: no language choice, intro shown.
 */
package com.dallatix.vdtbase.dataprovider

object AppDataProvider : DataProvider() {
    override fun hasLanguage(): Boolean {
        return false
    }
    override fun hasIntro(): Boolean {
        return true
    }

}
