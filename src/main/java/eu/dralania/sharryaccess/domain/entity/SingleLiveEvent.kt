/*
 * Gives the base app's LiveEvent the name this library uses.
 */
package eu.dralania.sharryaccess.domain.entity

import com.mitanix.base.data.repository.LiveEvent

typealias SingleLiveEvent<T> = LiveEvent<T>
