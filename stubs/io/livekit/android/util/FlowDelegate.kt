/*
 * Stand-in for LiveKit's observable properties (io.livekit.android.util): a property declared
 * "by flowDelegate(x)" keeps its value in a StateFlow, and `obj::property.flow` gives that flow.
 */
package io.livekit.android.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FlowDelegate<T>(initial: T) : ReadWriteProperty<Any?, T> {
    val stateFlow = MutableStateFlow(initial)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        lastRead.set(this)
        return stateFlow.value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        stateFlow.value = value
    }
}

fun <T> flowDelegate(initial: T) = FlowDelegate(initial)

private val lastRead = ThreadLocal<FlowDelegate<*>?>()

/** Reads the property once and takes the flow of the delegate that answered. */
@Suppress("UNCHECKED_CAST")
val <T> KProperty0<T>.flow: StateFlow<T>
    get() {
        lastRead.set(null)
        get()
        val delegate = lastRead.get() ?: throw IllegalArgumentException("$name is not an observable property")
        return delegate.stateFlow as StateFlow<T>
    }
