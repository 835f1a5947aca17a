package com.dallatix.virtuallyyours.cms.support

/**
 * A HashMap whose get returns defaultValue, never null, for a key it does not hold.
 */
class DefaultHashMap<K, V>(private val defaultValue: V) : HashMap<K, V>() {
    /**
     * A key mapped to null also yields defaultValue; only containsKey tells the two cases apart.
     */
    override fun get(key: K): V = super.get(key) ?: defaultValue
}
