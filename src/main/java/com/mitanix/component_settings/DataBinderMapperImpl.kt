package com.mitanix.component_settings

/**
 * This package holds no bound layouts.
 */
class DataBinderMapperImpl : com.mitanix.base.DataBinderMapperImpl()
