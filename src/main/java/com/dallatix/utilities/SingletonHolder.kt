/*
 * Lazily builds one shared T from the argument of the first getInstance(arg) call and ignores
 * later arguments. getInstance() throws until that has happened.
 */
package com.dallatix.utilities

open class SingletonHolder<out T: Any, in A>(private val constructor: (A) -> T) {
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        // Double-checked locking: once the volatile field is set, callers skip the lock.
        return instance ?: synchronized(this) {
            if (instance == null) instance = constructor(arg)
            return instance!!
        }
    }

    fun getInstance(): T {
        return instance ?: throw IllegalStateException("Instance is null!")
    }
}
