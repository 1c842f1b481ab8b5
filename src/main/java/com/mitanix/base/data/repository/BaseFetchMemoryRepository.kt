package com.mitanix.base.data.repository

import androidx.lifecycle.MutableLiveData
import com.mitanix.base.data.BaseMapper
import com.mitanix.base.device.extension.bgWork
import org.koin.core.component.KoinComponent

/**
 * Fetches one entity from the API and keeps the last one in memory, in entity.
 */
abstract class BaseFetchMemoryRepository<ENTITY, JSON>(
    private val mapper: BaseMapper<ENTITY, JSON>
) : KoinComponent {

    val entity = MutableLiveData<ENTITY>()

    /**
     * Blocking: runs the request on the calling thread.
     */
    abstract fun fetch(): ENTITY?

    fun fromJson(json: JSON): ENTITY? = mapper.fromJson(json)

    /**
     * Fetches in the background; a result replaces the entity kept in memory.
     */
    fun refresh() {
        bgWork { fetch()?.let { entity.postValue(it) } }
    }
}
