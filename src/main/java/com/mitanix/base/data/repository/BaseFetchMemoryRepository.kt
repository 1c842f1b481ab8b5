package com.mitanix.base.data.repository

import com.mitanix.base.data.BaseMapper
import org.koin.core.component.KoinComponent

/**
 * Fetches one entity from the API, through the mapper of its JSON.
 */
abstract class BaseFetchMemoryRepository<ENTITY, JSON>(
    private val mapper: BaseMapper<ENTITY, JSON>
) : KoinComponent {

    /**
     * Blocking: runs the request on the calling thread.
     */
    abstract fun fetch(): ENTITY?

    fun fromJson(json: JSON): ENTITY? = mapper.fromJson(json)
}
