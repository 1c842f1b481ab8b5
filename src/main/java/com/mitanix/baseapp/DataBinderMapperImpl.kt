package com.mitanix.baseapp

/**
 * This package holds no bound layouts.
 */
class DataBinderMapperImpl : com.mitanix.base.DataBinderMapperImpl()
