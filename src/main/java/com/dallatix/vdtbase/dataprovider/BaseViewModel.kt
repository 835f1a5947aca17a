/*
 * Gives subclasses a mutable string-keyed map of arbitrary behavior values, with helpers to read,
 * add, remove and merge its entries.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.vdtbase.support.getOrDefaultCompat

open class BaseViewModel(var behavior: HashMap<String, Any> = HashMap()) {

    fun getBehaviorOrDefault(key: String, defaultValue: Any): Any {
        return behavior.getOrDefaultCompat(key, defaultValue)
    }
    fun getBehavior(key: String): Any {
        // Throws NullPointerException for a missing key; getBehaviorOrDefault covers optional
        // keys.
        return behavior[key]!!
    }
    fun addBehavior(key: String, value: Any): Any {
        behavior[key] = value
        return Unit
    }
    fun removeBehavior(key: String): Any? {
        return behavior.remove(key)
    }
    fun addBehaviors(behaviors: HashMap<String, Any>): Any = behavior.putAll(behaviors)
}
