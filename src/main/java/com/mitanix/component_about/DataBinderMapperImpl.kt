package com.mitanix.component_about

/**
 * This package holds no bound layouts.
 */
class DataBinderMapperImpl : com.mitanix.base.DataBinderMapperImpl()
