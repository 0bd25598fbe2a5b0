/*
 * Draws a row of five rating controls, as stars or as smileys, bound to a RatingState that
 * rememberRatingStateUDS keeps across recreation. The main composable reads state.currentValue to
 * decide which items look selected, and each item's tap calls state.setState with that item's own
 * rating. A single pressed flag, set by whichever item is being pressed, drives one scale
 * animation that every item shares. With animations on, selection changes crossfade the star
 * painter or the smiley colors; otherwise the items are drawn directly. An overload unpacks
 * FeedbackData, and a sample shows both styles.
 */
package com.garmeren.mobrix.design.feedback

import android.widget.Toast
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.animation.EaseOutUDS
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.colors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.spaces
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.typography
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.pressable
import ypncmcas.t

/**
 * Both the items drawn and the valid ratings; a currentValue outside this range, or null, counts
 * as no rating.
 */
private val RATING_RANGE = 1..5

// Smiley icons in rating order from 1 to 5.
private val faces = listOf(
    R.drawable.ui_ic_angry_face,
    R.drawable.ui_ic_sad_face,
    R.drawable.ui_ic_neutral_face,
    R.drawable.ui_ic_happy_face,
    R.drawable.ui_ic_excited_face
)

/**
 * FeedbackUDS is a composable function that displays a feedback component, which can be either a star rating or a smiley rating.
 *
 * The rating bar supports a range of 1 to 5 items.
 * When the [style] is [FeedbackStyle.SMILEY], only the smiley matching the rating in [RatingState] is highlighted; without a rating, all are.
 * When the [style] is [FeedbackStyle.STARS], all the rating items from 1 to the selected one in [RatingState] are filled.
 *
 * When the [style] is [FeedbackStyle.SMILEY], a text description for each smiley is provided through [localizer].
 *
 * When only [state] param is passed, the default values are: [enabled] is true, [animations] follows [LocalAnimations], [FeedbackStyle.STARS] is used and [FeedbackUDSTestTag].
 *
 * @param modifier The modifier to apply to the rating bar.
 * @param state The state object to be used to control the rating bar.
 * @param style The style of the rating bar. Default is [FeedbackStyle.STARS]
 * @param enabled will determine if the user can interact with rating bar.
 * @param animations applies animation to the rating bar.
 * @param localizer texts used as content descriptions of stars and smileys.
 * @param tag The test tag for the rating bar. See: [FeedbackUDSTestTag]
 */
@Composable
fun FeedbackUDS(
    modifier: Modifier = Modifier,
    state: RatingState = rememberRatingStateUDS(),
    style: FeedbackStyle = FeedbackStyle.STARS,
    enabled: Boolean = true,
    animations: Boolean = LocalAnimations.current,
    localizer: FeedbackUDSLocalizer = FeedbackUDSLocalizer(),
    tag: FeedbackUDSTestTag = FeedbackUDSTestTag()
) {
    // Items shrink while one of them is pressed.
    var isPressed by remember { mutableStateOf(false) }

    // One animation serves the whole row, so pressing any item shrinks all five items to 0.7 over
    // 200 ms, and they return to 1 on release.
    val scaleAnimation = animateFloatAsState(
        targetValue = if (isPressed) 0.7f else 1f,
        animationSpec = tween(durationMillis = 200, easing = EaseOutUDS.expressive),
        label = t.a(78121)
    )

    // The fixed width and padding come before the caller's modifier, so the caller's modifiers
    // apply inside this padding and cannot undo the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = spaces.padding_1_5)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spaces.padding_3_5),
            verticalAlignment = Alignment.Top
        ) {
            // Each i is the rating its item sends to state.setState, and also selects its drawable
            // and test tag.
            for (i in RATING_RANGE) {
                val sizeModifier = Modifier.ifThen(animations) {
                    Modifier.scale(
                        scale = scaleAnimation.value
                    )
                }

                // sizeModifier puts the shared scale into ifThen keyed on animations, so with
                // animations off the items keep their full size while being pressed.
                Box(modifier = sizeModifier, contentAlignment = Alignment.TopStart) {
                    when (style) {
                        FeedbackStyle.STARS -> {
                            // Stars fill up to the rating: with currentValue 3, stars 1 to 3 are
                            // selected and 4 and 5 are not; with null or an out-of-range value,
                            // none are selected.
                            val isSelected =
                                if (state.currentValue in RATING_RANGE) i <= (state.currentValue ?: 0) else false
                            val painter = painterResource(
                                if (isSelected) R.drawable.ui_ic_feedback_star_selected else R.drawable.ui_ic_feedback_star_unselected
                            )
                            // Crossfade is keyed on the painter, so when a star flips between
                            // selected and unselected, the old and new icons blend linearly over
                            // 200 ms.
                            if (animations) {
                                Crossfade(
                                    targetState = painter,
                                    animationSpec = tween(200, easing = LinearEasing),
                                    label = t.a(78144)
                                ) { image ->
                                    StarButton(
                                        rating = i,
                                        painter = image,
                                        selected = isSelected,
                                        enabled = enabled,
                                        localizer = localizer,
                                        tag = tag,
                                        onPress = { isPressed = it },
                                        onToggle = { state.setState(i) }
                                    )
                                }
                            } else {
                                StarButton(
                                    rating = i,
                                    painter = painter,
                                    selected = isSelected,
                                    enabled = enabled,
                                    localizer = localizer,
                                    tag = tag,
                                    onPress = { isPressed = it },
                                    onToggle = { state.setState(i) }
                                )
                            }
                        }

                        FeedbackStyle.SMILEY -> {
                            // Only the matching smiley is selected when a rating is set: with
                            // currentValue 4, smiley 4 gets the accent colors and the others get
                            // the disabled ones. With no rating, all five show as selected.
                            val isSelected =
                                if (state.currentValue in RATING_RANGE) state.currentValue == i else true
                            val containerColor = if (isSelected) colors.surfaceAccent else colors.stateDisabled

                            val tint = if (isSelected) colors.tintOnAccent else colors.tintTertiary


                            // Crossfade is keyed on the color pair and destructures it in the
                            // lambda, so a change to either color animates the whole smiley.
                            if (animations) {
                                Crossfade(
                                    targetState = containerColor to tint,
                                    animationSpec = tween(200, easing = LinearEasing),
                                    label = t.a(78140)
                                ) { (containerColor, tint) ->
                                    SmileyButton(
                                        rating = i,
                                        containerColor = containerColor,
                                        tint = tint,
                                        selected = isSelected,
                                        enabled = enabled,
                                        localizer = localizer,
                                        tag = tag,
                                        onPress = { isPressed = it },
                                        onToggle = { state.setState(i) }
                                    )
                                }
                            } else {
                                SmileyButton(
                                    rating = i,
                                    containerColor = containerColor,
                                    tint = tint,
                                    selected = isSelected,
                                    enabled = enabled,
                                    localizer = localizer,
                                    tag = tag,
                                    onPress = { isPressed = it },
                                    onToggle = { state.setState(i) }
                                )
                            }


                        }
                    }

                }
            }
        }
    }
}

/**
 * Forwards the fields of data and leaves modifier at its default, so this overload gives no way to
 * pass one.
 */
@Composable
fun FeedbackUDS(
    data : FeedbackData,
    animations : Boolean,
    tag: FeedbackUDSTestTag
){
    // onToggle ignores the Boolean from toggleable, so tapping an already selected item still
    // calls setState with the same rating.
    FeedbackUDS(
        state = data.rating,
        style = data.style,
        enabled = data.enabled,
        animations = animations,
        localizer = data.localizer,
        tag = tag
    )
}

/**
 * init runs only when nothing has been saved yet. rememberSaveable gets no keys, so a later change
 * to initial does not reset a state that already exists.
 */
@Composable
fun rememberRatingStateUDS(
    initial: Int? = null,
    onValueChange: (Int) -> Unit = {},
): RatingState {
    // The factory is remembered on both arguments, so rememberSaveable receives a new init lambda
    // only when one of them changes.
    val toSave = remember(initial, onValueChange) {
        { RatingState(initialValue = initial, onStateChange = onValueChange) }
    }
    // The Saver is built from the current onValueChange, so a restored RatingState gets that
    // callback rather than one captured earlier.
    return rememberSaveable(saver = RatingState.Saver(onValueChange), init = toSave)
}

/**
 * Shows the sample inside AllThemesColumnUDS.
 */
@Composable
fun FeedbackPreview() {
    AllThemesColumnUDS {
        FeedbackUDSSample()
    }
}

@Composable
internal fun FeedbackUDSSample() {
    Column(horizontalAlignment = Alignment.Start) {
        val context = LocalContext.current
        // Keyed on context, the lambda stays the same instance across recompositions, which keeps
        // rememberRatingStateUDS's remember key stable. Each change shows a short toast with the
        // new rating appended.
        val onValueChange = remember(context) {
            { value: Int ->
                Toast.makeText(context, t.a(78170) + value, Toast.LENGTH_SHORT).show()
            }
        }

        FeedbackUDS(
            state = rememberRatingStateUDS(onValueChange = onValueChange),
            style = FeedbackStyle.STARS
        )

        Spacer(Modifier.height(spaces.padding_1_0))


        // The state is kept here so that the text below can read currentValue; initial 4 selects
        // the happy face at faces[3].
        val state= rememberRatingStateUDS(initial = 4)

        val localizer = FeedbackUDSLocalizer()

        FeedbackUDS(
            state = state,
            style = FeedbackStyle.SMILEY,
            localizer = localizer
        )

        // When currentValue is null, no description text is drawn.
        state.currentValue?.let {
            val description = localizer.getSmiley(it).getString(context)
            Text(
                text = t.a(78169) + description,
                color = colors.tintPrimary,
                style = typography.body2
            )
        }

    }

}

/**
 * pressable reports press start and end to onPress, which feeds the shared pressed flag.
 * toggleable handles taps with the radio-button role and no ripple, and enabled gates both. The
 * description passes the rating as a string to localizer.star. The test tag is tag.star with the
 * rating appended, so star 3 gets tag.star followed by "3".
 */
@Composable
private fun StarButton(
    rating: Int,
    painter: Painter,
    selected: Boolean,
    enabled: Boolean,
    localizer: FeedbackUDSLocalizer,
    tag: FeedbackUDSTestTag,
    onPress: (Boolean) -> Unit,
    onToggle: (Boolean) -> Unit
) {
    // The same tintAction tint is applied to both drawables, so only the drawable itself tells
    // selected from unselected.
    Icon(
        painter = painter,
        contentDescription = localizer.star.getString(rating.toString()),
        modifier = Modifier
            .size(spaces.padding_3_5)
            .pressable(enabled = enabled, onPress = { onPress(it) })
            .toggleable(
                value = selected,
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                role = Role.RadioButton,
                onValueChange = onToggle
            ).testTag("${tag.star}$rating"),
        tint = colors.tintAction
    )
}

/**
 * Draws a circle with a 1 dp border, filled with containerColor, around a smiley icon tinted with
 * tint. Its press, toggle, role and test-tag handling match StarButton, using tag.smiley. rating
 * must be within 1 to 5, because it indexes faces at rating - 1.
 */
@Composable
private fun SmileyButton(
    rating: Int,
    containerColor: Color,
    tint: Color,
    selected: Boolean,
    enabled: Boolean,
    localizer: FeedbackUDSLocalizer,
    tag: FeedbackUDSTestTag,
    onPress: (Boolean) -> Unit,
    onToggle: (Boolean) -> Unit
) {
    Box(
        modifier = Modifier
            .size(spaces.padding_3_5)
            .border(
                BorderStroke(1.dp, colors.borderGradientOnAccent),
                shape = CircleShape
            )
            .background(
                color = containerColor,
                shape = CircleShape
            )
            .pressable(
                enabled = enabled,
                onPress = { onPress(it) }
            )
            .toggleable(
                value = selected,
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                role = Role.RadioButton,
                onValueChange = onToggle
            ).testTag("${tag.smiley}$rating"),
        contentAlignment = Alignment.Center
    ) {
        // The icon is as large as its circle; rating 1 shows the angry face and rating 5 the
        // excited one.
        Icon(
            painter = painterResource(faces[rating - 1]),
            contentDescription = localizer.getSmiley(rating).getString(),
            modifier = Modifier.size(spaces.padding_3_5),
            tint = tint
        )
    }
}
