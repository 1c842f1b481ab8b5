package com.mitanix.base.ui.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent

/**
 * The base of the screens' view models. blockingProgressVisible shows the screen's blocking progress while true.
 */
abstract class BaseFragmentViewModel : ViewModel(), KoinComponent, LifecycleObserver {
    val blockingProgressVisible = MutableLiveData<Boolean>()
}
