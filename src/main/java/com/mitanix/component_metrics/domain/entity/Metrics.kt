package com.mitanix.component_metrics.domain.entity

/**
 * One of the building's metrics: a number, or a state with its colour.
 */
data class MetricsListItem(
    val name: String? = null,
    val value: String? = null,
    val description: String? = null,
    val type: MetricsType = MetricsType.NUMBER_ONLY,
    val status: MetricsStatus? = null
)

enum class MetricsType {
    NUMBER_ONLY,
    STATUS,
    EMPTY
}

enum class MetricsStatus {
    GREEN,
    ORANGE,
    RED
}
