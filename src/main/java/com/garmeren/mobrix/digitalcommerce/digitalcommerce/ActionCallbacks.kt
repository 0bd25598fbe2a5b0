package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import com.garmeren.mobrix.digitalCommerceData.domain.Action
import com.garmeren.mobrix.digitalCommerceData.domain.ActionType

/**
 * The click handler of a banner or button action: a dismiss action runs onDismiss, a URL action
 * runs onUrl, and an action without a target runs onTap.
 */
fun Action.actionToCallBacks(
    onDismiss: () -> Unit,
    onUrl: () -> Unit,
    onTap: () -> Unit
): () -> Unit = when (type) {
    ActionType.Dismiss -> onDismiss
    ActionType.Url -> onUrl
    ActionType.None -> onTap
}
