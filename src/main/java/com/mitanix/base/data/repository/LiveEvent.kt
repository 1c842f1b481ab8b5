package com.mitanix.base.data.repository

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData for one-off events: each observer receives a value set after it started observing, once. An observer
 * added later does not receive an event that is already delivered.
 */
open class LiveEvent<T> : MutableLiveData<T>() {

    private val wrappers = mutableMapOf<Observer<in T>, PendingObserver>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        // LiveData itself removes the wrapper when its owner is destroyed, a caller removes its own observer.
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) {
            super.removeObserver(wrapper)
        } else {
            wrappers.values.removeAll { it === observer }
            super.removeObserver(observer)
        }
    }

    override fun setValue(value: T) {
        wrappers.values.forEach { it.pending = true }
        super.setValue(value)
    }

    private fun wrap(observer: Observer<in T>) = PendingObserver(observer).also { wrappers[observer] = it }

    private inner class PendingObserver(private val observer: Observer<in T>) : Observer<T> {
        var pending = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}
