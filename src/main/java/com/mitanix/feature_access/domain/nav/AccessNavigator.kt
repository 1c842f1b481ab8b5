/*
 * Declares an empty navigator interface for the access feature, with no members.
 */
package com.mitanix.feature_access.domain.nav

interface AccessNavigator
