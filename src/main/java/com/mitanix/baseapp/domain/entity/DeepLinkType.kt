/*
 * Three shortcuts: a forum post, a facility report and a guest invitation. Each takes its labels
 * and icon from this package's string and drawable resources.
 */
package com.mitanix.baseapp.domain.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mitanix.baseapp.R

/**
 * A screen that a shortcut opens; typeName is the link's name and the shortcut's id.
 */
enum class DeepLinkType(
    val typeName: String,
    @StringRes val shortLabelResId: Int,
    @StringRes val longLabelResId: Int,
    @DrawableRes val iconResId: Int
) {
    /**
     * Changing a typeName changes both the link's name and the shortcut's id.
     */
    CREATE_FORUM_POST(
        "create_forum_post",
        R.string.shortcut_create_forum_post_short,
        R.string.shortcut_create_forum_post_long,
        R.drawable.ic_shortcut_forum_post
    ),
    CREATE_FACILITY_REPORT(
        "create_facility_report",
        R.string.shortcut_create_facility_report_short,
        R.string.shortcut_create_facility_report_long,
        R.drawable.ic_shortcut_facility_report
    ),
    INVITE_GUEST(
        "invite_guest",
        R.string.shortcut_invite_guest_short,
        R.string.shortcut_invite_guest_long,
        R.drawable.ic_shortcut_invite_guest
    )
}
