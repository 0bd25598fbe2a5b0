package com.garmeren.mobrix.design.banner

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.ifThen
import ypncmcas.t

/**
 * This also serves as the image width in the text banner.
 */
private val BANNER_MINIMUM_HEIGHT = 104.dp

/**
 * A customizable banner component for displaying evolving content with an image.
 *
 * The [BannerUDS] supports title/text content, optional subtitle, action link, and close button,
 * with an image rendered on the right.
 *
 * @param modifier The modifier to apply to the banner. The modifier is passed to the Card around the
 * banner.
 * @param text The text content of the banner.
 * @param painter The image shown on the right side of the banner.
 * @param contentDescription Description for the image, used for accessibility.
 * @param subtitle Optional subtitle displayed above the main text.
 * @param actionLabel Optional label for a tappable action displayed below the text.
 * @param onAction Callback invoked when the action label is tapped.
 * @param onClose Callback for close button. The close button is visible if this parameter is not `null`.
 * @param tintColor The color used for the close icon.
 * @param closeContentDescription Accessibility description for the close icon.
 * @param background The background color variant of the banner.
 * @param tag Container for tags for testing.
 * @param onClick Callback for the click on the whole banner. The click effect is applied to the whole content of the banner.
 *
 * @see [BannerBackground]
 */
@Composable
fun BannerUDS(
	modifier: Modifier = Modifier,
	text: String,
	painter: Painter,
	contentDescription: String,
	onClose: (() -> Unit)? = null,
	tintColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
	closeContentDescription: String = stringResource(R.string.ui_icon_close_description),
	background: BannerBackground = BannerBackground.BaselineSurface,
	tag: BannerUDSTestTag = BannerUDSTestTag(),
	subtitle: String? = null,
	actionLabel: String? = null,
	onAction: (() -> Unit)? = null,
	onClick: (() -> Unit)? = null,
) {
	BaseBannerUDS(
		modifier = modifier.semantics(mergeDescendants = true) {
			testTag = tag.container
			// listOfNotNull drops the actions that do not apply, so with no onClose and no action
			// label this is an empty list.
			customActions = listOfNotNull(
				onClose?.let {
					closeCustomAction(
						closeActionContentDescription = closeContentDescription,
						closeAction = it
					)
				},
				onAction.takeIf { onAction != null && actionLabel != null }?.let {
					// The takeIf above has already checked actionLabel for null, so the assertion
					// holds. Returning true reports the action as handled.
					CustomAccessibilityAction(actionLabel!!) {
						it()
						true
					}
				}
			)
		},
		background = background,
		tintColor = tintColor,
		tag = tag,
		onClose = onClose,
		closeContentDescription = closeContentDescription,
		onClick = onClick,
	) {
		Row(
			modifier = Modifier.fillMaxHeight(),
			verticalAlignment = Alignment.CenterVertically
		) {
			Column(
				modifier = Modifier
					.weight(1f)
					.padding(
						start = UnifiedDesignSystemTheme.spaces.padding_3,
						top = UnifiedDesignSystemTheme.spaces.padding_2_0,
						end = UnifiedDesignSystemTheme.spaces.padding_1_0,
						bottom = UnifiedDesignSystemTheme.spaces.padding_2_0
					),
			) {
				// Subtitle
				if (subtitle != null) {
					// This is tagged with tag.title although it shows the subtitle.
					Text(
						text = subtitle,
						modifier = Modifier
							.semantics {
								testTag = tag.title
							}
							.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_0_5),
						color = UnifiedDesignSystemTheme.colors.tintPrimary,
						style = UnifiedDesignSystemTheme.typography.subtitle
					)
				}
				// Text
				Text(
					text = text,
					modifier = Modifier.semantics {
						testTag = tag.text
					},
					color = UnifiedDesignSystemTheme.colors.tintSecondary,
					style = UnifiedDesignSystemTheme.typography.caption2
				)
				// Link
				if (actionLabel != null) {
					Text(
						text = actionLabel,
						modifier = Modifier
							.clearAndSetSemantics {
								// Clearing semantics hides the link from accessibility as a
								// separate element, so screen reader users reach it through the
								// custom action on the container instead.
								testTag = tag.link
							}
							.padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0)
							.ifThen(onAction != null) { Modifier.clickable(onClick = onAction!!) },
						color = UnifiedDesignSystemTheme.colors.tintAction,
						style = UnifiedDesignSystemTheme.typography.caption2Underlined,
					)
				}
			}
			Image(
				painter = painter,
				contentDescription = contentDescription,
				modifier = Modifier
					.semantics(mergeDescendants = false) {
						testTag = tag.rightImage
					}
					.width(BANNER_MINIMUM_HEIGHT)
					.fillMaxHeight(),
				alignment = Alignment.Center,
				contentScale = ContentScale.Crop,
			)
		}
	}
}

/**
 * Banner whose image fills the whole card.
 */
@Composable
fun BannerUDS(
	modifier: Modifier = Modifier,
	painter: Painter,
	contentDescription: String,
	onClose: (() -> Unit)? = null,
	background: BannerBackground = BannerBackground.BaselineSurface,
	tintColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
	tag: BannerUDSTestTag = BannerUDSTestTag(),
	closeContentDescription: String = stringResource(R.string.ui_icon_close_description),
	onClick: (() -> Unit)? = null,
) {
	BaseBannerUDS(
		modifier = modifier.semantics(mergeDescendants = true) {
			testTag = tag.container
			// customActions is set only when a close callback exists; otherwise the property is
			// left unset.
			onClose?.let {
				customActions = listOf(
					closeCustomAction(
						closeActionContentDescription = closeContentDescription,
						closeAction = onClose
					)
				)
			}
		},
		background = background,
		tintColor = tintColor,
		tag = tag,
		onClose = onClose,
		closeContentDescription = closeContentDescription,
		onClick = onClick,
	) {
		Image(
			painter = painter,
			contentDescription = contentDescription,
			modifier = Modifier.semantics(mergeDescendants = false) {
				testTag = tag.fullSizeImage
			}.fillMaxSize(),
			alignment = Alignment.Center,
			contentScale = ContentScale.Crop,
		)
	}
}

@Composable
fun BaseBannerUDS(
	modifier: Modifier = Modifier,
	background: BannerBackground,
	tintColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
	tag: BannerUDSTestTag,
	onClose: (() -> Unit)?,
	closeContentDescription: String,
	onClick: (() -> Unit)?,
	content: @Composable () -> Unit,
) {
	// This padding is applied inside the caller's modifier, so it acts as an outer margin around
	// the card.
	Card(
		modifier = modifier
			.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
			.fillMaxWidth()
			.defaultMinSize(minHeight = BANNER_MINIMUM_HEIGHT),
		shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
		colors = CardDefaults.cardColors(
			containerColor = background.backgroundColor()
		),
		elevation = CardDefaults.cardElevation(
			hoveredElevation = 0.dp,
			draggedElevation = 0.dp
		)
	) {
			// IntrinsicSize.Min gives the Box a definite height from its content. That lets the
			// fillMaxHeight Row and Image stretch to it instead of to unbounded space.
			Box(
				modifier = Modifier
					.height(IntrinsicSize.Min)
					.defaultMinSize(minHeight = BANNER_MINIMUM_HEIGHT)
					.fillMaxWidth()
					.ifNotNull(onClick) { Modifier.clickable { it() } },
				contentAlignment = Alignment.Center
			) {
				content()
				// This is drawn after content, so the close icon sits on top of the image or text.
				// It is aligned to the top end.
				if (onClose != null) {
					Icon(
						painter = painterResource(R.drawable.ui_ic_close),
						contentDescription = closeContentDescription,
						modifier = Modifier
							.clearAndSetSemantics {
								// The first padding moves the button in from the card corner. The
								// clip and clickable come before the second padding, so the touch
								// and ripple area is the icon plus that inner padding.
								testTag = tag.closeButton
							}
							.padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
							.clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
							.clickable(
								role = Role.Button,
								onClick = onClose
							)
							.align(Alignment.TopEnd)
							.padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
							.size(UnifiedDesignSystemTheme.spaces.padding_1_5),
						tint = tintColor
					)
				}

			}
	}
}

/**
 * Returning true tells accessibility services the action was performed.
 */
private fun closeCustomAction(
	closeActionContentDescription: String,
	closeAction: () -> Unit
) = CustomAccessibilityAction(closeActionContentDescription) {
	closeAction()
	true
}

@Composable
@Preview
fun BannerUDSPreview() {
	AllThemesColumnUDS {
		BannerUDSExample()
	}
}

@Composable
@Preview
internal fun BannerUDSExample() {
	// The context is read during composition so the Toast callbacks can use it later.
	val context = LocalContext.current
	BannerUDS(
		text = t.a(53632),
		painter = painterResource(R.drawable.ui_ic_countdown),
		contentDescription = t.a(53633),
		onClose = {
			Toast.makeText(
				context,
				t.a(53636),
				Toast.LENGTH_SHORT
			).show()
		},
		background = BannerBackground.BaselineSurface,
		subtitle = t.a(53634),
		actionLabel = t.a(53635),
		onAction = {
			Toast.makeText(
				context,
				t.a(53637),
				Toast.LENGTH_SHORT
			).show()
		}
	)
}
