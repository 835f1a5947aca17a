/*
 * Builds a Continuation so that Java code can call a Kotlin suspend function and get its outcome
 * through a BiConsumer. The continuation's context is the given dispatcher, which is
 * Dispatchers.Default unless set.
 */
package com.dallatix.virtuallyyours.unity.capabilitiesmodule

import java.util.function.BiConsumer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class Coroutines {

    @JvmOverloads
    fun <T> getContinuation(onFinished: BiConsumer<T?, Throwable?>, dispatcher: CoroutineDispatcher = Dispatchers.Default): kotlin.coroutines.Continuation<T> {
        // Hands the coroutine's result or failure to a Java callback
        return object : kotlin.coroutines.Continuation<T> {
            override val context: CoroutineContext
                get() = dispatcher

            override fun resumeWith(result: Result<T>) {
                // On success the callback gets (value, null) and on failure (null, exception), so
                // a successful null result arrives as (null, null).
                val returnVal = if (result.isFailure) null
                                else result.getOrNull()
                onFinished.accept(returnVal, result.exceptionOrNull())
            }
        }
    }

}
