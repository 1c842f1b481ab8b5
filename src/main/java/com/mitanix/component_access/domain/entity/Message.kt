package com.mitanix.component_access.domain.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mitanix.component_access.data.repository.AccessMessageRepository.ActionMessageState

/**
 * A message about access that the card shows, with the actions the user can take on it.
 */
data class Message(
    val id: Int,
    val state: ActionMessageState,
    @StringRes val messageResId: Int?,
    val actions: List<MessageAction>? = null
)

/**
 * iconGravity is Gravity.START or Gravity.END: the side of the text the icon goes on.
 */
data class MessageAction(
    @StringRes val actionMessageResId: Int,
    @DrawableRes val iconDrawableRes: Int?,
    val iconGravity: Int,
    val action: () -> Unit
)
