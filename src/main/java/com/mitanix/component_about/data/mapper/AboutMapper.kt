/*
 * Converts in both directions between the about response and the About entity.
 */
package com.mitanix.component_about.data.mapper

import com.mitanix.base.data.BaseMapper
import com.mitanix.component_about.data.json.response.GetAboutResponseJson
import com.mitanix.component_about.domain.entity.About

object AboutMapper : BaseMapper<About, GetAboutResponseJson> {
    /**
     * A null facts list becomes empty, so About.facts is never null.
     */
    override fun fromJson(json: GetAboutResponseJson) = About(json.building, json.architect, json.facts.orEmpty())

    /**
     * A null entity gives a response whose fields are all null.
     */
    override fun toJson(entity: About?) = GetAboutResponseJson(entity?.building, entity?.architect, entity?.facts)
}
