package com.mitanix.base.data

/**
 * Maps one API JSON type to its domain entity and back. fromJson returns null for JSON that gives no entity.
 */
interface BaseMapper<ENTITY, JSON> {
    fun fromJson(json: JSON): ENTITY?

    fun toJson(entity: ENTITY?): JSON
}
