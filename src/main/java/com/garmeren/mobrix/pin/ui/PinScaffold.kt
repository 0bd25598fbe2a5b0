/*
 * Renders a PIN-entry screen in Compose. PinScaffold chooses between a plain headline layout and a
 * branded-header layout based on the decoration, and both paths end in PinMainContent, which draws
 * the headline, the PIN indicator and a numeric keyboard. Each key press is folded into a locally
 * remembered input string, first by keyboardClick and then by resetPinInputValueIfNeeded, and
 * every resulting value is pushed to the caller through onPinChanged. Each layout wraps
 * onPinChanged to keep its own confirm flag, which enables a confirm footer once the input reaches
 * maxLength.
 */
package com.garmeren.mobrix.pin.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.containers.BrandedHeaderUDS
import com.garmeren.mobrix.design.containers.MiddleIconIllustration
import com.garmeren.mobrix.design.display.PasswordInputDynamicUDS
import com.garmeren.mobrix.design.display.PasswordInputStateUDS
import com.garmeren.mobrix.design.display.PasswordInputUDS
import com.garmeren.mobrix.design.keyboard.KeyboardAction
import com.garmeren.mobrix.design.keyboard.KeyboardSize
import com.garmeren.mobrix.design.keyboard.KeyboardType
import com.garmeren.mobrix.design.keyboard.NumericKeyboardUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pin.ui.authorise.BrandHeaderContent
import com.garmeren.mobrix.pin.ui.authorise.PinAuthorisationDecoration
import com.garmeren.mobrix.pin.ui.authorise.animation.SplashToBrandedHeaderScaffoldAnimation
import com.garmeren.mobrix.pin.ui.localization.PinLocalization
import ypncmcas.t

/**
 * Dispatches on the decoration type. Both branches receive onForgetPin only when the decoration's
 * forgetPin flag is true, so a false flag removes the forget-PIN footer even when a callback is
 * passed. isBig is computed once here and passed down to size the headline, the keyboard and the
 * header.
 */
@Composable
public fun PinScaffold(
    appbar: TopAppbar,
    pinLength: Int,
    @DrawableRes imageRes: Int,
    title: String,
    subtitle: String?,
    uds: PasswordInputStateUDS?,
    onPinChanged: (String) -> Unit,
    localization: PinLocalization,
    decoration: PinAuthorisationDecoration = PinAuthorisationDecoration.NormalHeader(true),
    isWide: Boolean = false,
    maxLength: Int? = null,
    onBiometrics: (() -> Unit)? = null,
    onForgetPin: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    showBiometry: Boolean,
    onPinLengthChanged: ((Boolean) -> Unit)?,
    onAnimationFinished: (() -> Unit)? = null,
) {
    val density = LocalDensity.current
    // Windows taller than 860dp get the large layout
    val isBig = LocalConfiguration.current.screenHeightDp.dp > 860.dp

    when (decoration) {
        is PinAuthorisationDecoration.NormalHeader -> {
            // The normal header branch uses the caller's appbar and imageRes. It ignores
            // onBackClick and onAnimationFinished, which only the branded branch consumes.
            PinHeadLineGroup(
                appbar = appbar,
                isBig = isBig,
                imageRes = imageRes,
                title = title,
                subtitle = subtitle,
                uds = uds,
                pinLength = pinLength,
                isWide = isWide,
                maxLength = maxLength,
                onBiometrics = onBiometrics,
                onPinChanged = onPinChanged,
                showBiometry = showBiometry,
                onPinLengthChanged = onPinLengthChanged,
                onForgetPin = onForgetPin.takeIf { decoration.forgetPin },
                onConfirm = onConfirm,
                localization = localization
            )
        }
        is PinAuthorisationDecoration.BrandedHeader -> {
            // The branded branch builds its own app bar from the decoration's header content, so
            // the appbar and imageRes parameters go unused here.
            PinBrandedHeader(
                title = title,
                subtitle = subtitle,
                isBig = isBig,
                uds = uds,
                pinLength = pinLength,
                isWide = isWide,
                isAnimated = decoration.animated,
                maxLength = maxLength,
                onBiometrics = onBiometrics,
                onForgetPin = onForgetPin.takeIf { decoration.forgetPin },
                onConfirm = onConfirm,
                onPinChanged = onPinChanged,
                localization = localization,
                showBiometry = showBiometry,
                onBackClick = onBackClick,
                content = decoration.brandedHeaderContent,
                onPinLengthChanged = onPinLengthChanged,
                onAnimationFinished = onAnimationFinished
            )
        }
    }
}

/**
 * Standard layout. The caller's app bar sits above a centred column, and the imageRes illustration
 * is drawn above the PIN content only on big screens.
 */
@Composable
private fun PinHeadLineGroup(
    appbar: TopAppbar,
    isBig: Boolean,
    @DrawableRes imageRes: Int,
    title: String,
    subtitle: String?,
    uds: PasswordInputStateUDS?,
    pinLength: Int,
    isWide: Boolean,
    maxLength: Int?,
    onBiometrics: (() -> Unit)?,
    onPinChanged: (String) -> Unit,
    showBiometry: Boolean,
    onPinLengthChanged: ((Boolean) -> Unit)?,
    onForgetPin: (() -> Unit)?,
    onConfirm: (() -> Unit)?,
    localization: PinLocalization,
) {
    // Tracks whether the entered PIN has reached maxLength. It is written by the wrapped
    // onPinChanged below and read while the footer is built, so a change recomposes the footer
    // with the confirm button's new state.
    val isConfirm = remember {
        mutableStateOf(false)
    }
    // The forget-PIN button takes precedence. When it is present, no confirm button is shown even
    // if maxLength is set. Sticky behaviour is switched off here, unlike in the branded layout.
    val footer: ScaffoldFooter = if (onForgetPin != null) {
        ScaffoldFooter.StickyFooterUDS(applySticky = false) {
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = localization.loginForgetPin.getString(),
                    style = ButtonStyle.Text,
                    onClick = { onForgetPin() }
                )
            )
        }
    } else {
        if (maxLength == null) {
            ScaffoldFooter.DefaultScaffoldFooterUDS(UnifiedDesignSystemTheme.colors.surfaceBackground)
        } else {
            // Reached only when there is no forget-PIN callback and a maxLength is set, which is
            // the variable-length PIN case.
            dynamicPinConfirmButton(
                localization = localization,
                isConfirmEnabled = isConfirm.value,
                onConfirm = onConfirm
            )
        }
    }
    ScaffoldUDS(
        isStandardScaffold = true,
        appbar = appbar,
        footer = footer
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (isBig) {
                Image(
                    painter = painterResource(id = imageRes),
                    contentDescription = null
                )
            }
            // The wrapper updates the confirm flag before forwarding the value. For example, with
            // maxLength 6, the input "12345" leaves it false and "123456" sets it true. With
            // maxLength null the bound is Int.MAX_VALUE, so the flag stays false.
            PinMainContent(
                uds = uds,
                pinLength = pinLength,
                title = title,
                subtitle = subtitle,
                isWide = isWide,
                maxLength = maxLength,
                onBiometrics = onBiometrics,
                onPinChanged = {
                    isConfirm.value = it.length >= (maxLength ?: Int.MAX_VALUE)
                    onPinChanged(it)
                },
                isBig = isBig,
                showBiometry = showBiometry,
                onPinLengthChanged = onPinLengthChanged
            )
        }
    }
}

/**
 * Branded layout. It picks a wrapper depending on isAnimated, then renders BrandedHeaderContent
 * inside it. When animated, onAnimationFinished is handed to the splash transition and is not
 * invoked here.
 */
@Composable
private fun PinBrandedHeader(
    title: String,
    subtitle: String?,
    isBig: Boolean,
    uds: PasswordInputStateUDS?,
    pinLength: Int,
    isWide: Boolean,
    isAnimated: Boolean,
    maxLength: Int?,
    onBiometrics: (() -> Unit)?,
    onForgetPin: (() -> Unit)?,
    onConfirm: (() -> Unit)?,
    onPinChanged: (String) -> Unit,
    localization: PinLocalization,
    showBiometry: Boolean,
    onBackClick: (() -> Unit)?,
    content: BrandHeaderContent,
    onPinLengthChanged: ((Boolean) -> Unit)?,
    onAnimationFinished: (() -> Unit)?,
) {
    // The animated variant runs the header content through the splash transition
    val headerScaffold: @Composable (@Composable () -> Unit) -> Unit = if (isAnimated) {
        { brandedHeaderContent ->
            SplashToBrandedHeaderScaffoldAnimation(
                content = content,
                onAnimationFinished = onAnimationFinished,
                innerContent = brandedHeaderContent
            )
        }
    } else {
        { brandedHeaderContent -> brandedHeaderContent() }
    }
    // Both variants of headerScaffold accept the same composable lambda. The content below is
    // therefore written once and is either wrapped by the splash animation or invoked directly.
    headerScaffold {
        // Maps the header content to the centre illustration: an image resource with its
        // description, or an animation resource with its own isAnimated flag. A back arrow is
        // added only when onBackClick is non-null.
        BrandedHeaderContent(
            uds = BrandedHeaderUDS(
                centerIcon = when (content) {
                    is BrandHeaderContent.ImageHeaderContent -> MiddleIconIllustration.Image(
                        resID = content.image,
                        contentDescription = content.contentDescription
                    )
                    is BrandHeaderContent.AnimatedHeaderContent -> MiddleIconIllustration.Animated(
                        rawRes = content.animationRiveRaw,
                        isAnimated = content.isAnimated
                    )
                },
                leftAction = onBackClick?.let { backArrowAppBarAction(onClick = it) }
            ),
            uds2 = uds,
            title = title,
            subtitle = subtitle,
            pinLength = pinLength,
            isWide = isWide,
            isBig = isBig,
            onBiometrics = onBiometrics,
            onPinChanged = onPinChanged,
            onForgetPin = onForgetPin,
            onConfirm = onConfirm,
            localization = localization,
            showBiometry = showBiometry,
            onPinLengthChanged = onPinLengthChanged,
            maxLength = maxLength
        )
    }
}

/**
 * Holds the branded screen body. uds describes the header bar, while uds2 is the password input
 * state that is forwarded to PinMainContent as its uds.
 */
@Composable
private fun BrandedHeaderContent(
    isBig: Boolean,
    uds: BrandedHeaderUDS,
    uds2: PasswordInputStateUDS?,
    title: String,
    subtitle: String? = null,
    pinLength: Int,
    isWide: Boolean,
    onBiometrics: (() -> Unit)?,
    onPinChanged: (String) -> Unit,
    onForgetPin: (() -> Unit)?,
    onConfirm: (() -> Unit)?,
    localization: PinLocalization,
    showBiometry: Boolean,
    onPinLengthChanged: ((Boolean) -> Unit)?,
    maxLength: Int?,
) {
    // Plays the same confirm-flag role as in PinHeadLineGroup. It is remembered separately because
    // this composable is a different call site.
    val isConfirm = remember {
        mutableStateOf(false)
    }
    // The same scroll state is passed to ScaffoldUDS and to the sticky-footer check. The footer's
    // stickiness therefore follows the actual scroll position of this scaffold's content.
    val scrollState = rememberScrollState()
    // Only tall windows show the branded header as the app bar. Smaller ones fall back to a plain
    // navigation bar without the illustration, keeping the header's back action.
    val appbar: TopAppbar = if (isBig) uds else NavigationBarUDS(leftAction = uds.leftAction)
    // Uses the same footer precedence as the normal layout, written with the condition inverted:
    // forget-PIN first, then the confirm button when maxLength is set, else the default footer.
    val footer: ScaffoldFooter = if (onForgetPin == null) {
        if (maxLength == null) {
            ScaffoldFooter.DefaultScaffoldFooterUDS(UnifiedDesignSystemTheme.colors.surfaceBackground)
        } else {
            dynamicPinConfirmButton(localization, isConfirm.value, onConfirm)
        }
    } else {
        // Unlike the normal layout, the forget-PIN footer here becomes sticky according to
        // isScrollingBelowBottom on the shared scroll state.
        ScaffoldFooter.StickyFooterUDS(
            applySticky = scrollState.isScrollingBelowBottom()
        ) {
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = localization.loginForgetPin.getString(),
                    style = ButtonStyle.Text,
                    onClick = { onForgetPin() }
                )
            )
        }
    }
    ScaffoldUDS(
        isStandardScaffold = true,
        appbar = appbar,
        footer = footer,
        scrollState = scrollState
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The wrapper sets isConfirm from the new length against maxLength before forwarding,
            // as in the normal layout.
            PinMainContent(
                uds = uds2,
                pinLength = pinLength,
                title = title,
                subtitle = subtitle,
                isWide = isWide,
                maxLength = maxLength,
                onBiometrics = onBiometrics,
                onPinChanged = {
                    isConfirm.value = it.length >= (maxLength ?: Int.MAX_VALUE)
                    onPinChanged(it)
                },
                isBig = isBig,
                showBiometry = showBiometry,
                onPinLengthChanged = onPinLengthChanged
            )
        }
    }
}

/**
 * Builds the confirm footer for variable-length PINs. It is never sticky, and it renders the
 * button as disabled until isConfirmEnabled is true.
 */
@Composable
private fun dynamicPinConfirmButton(
    localization: PinLocalization,
    isConfirmEnabled: Boolean,
    onConfirm: (() -> Unit)?
) = ScaffoldFooter.StickyFooterUDS(applySticky = false) {
    // The click calls onConfirm only if it is non-null. A null callback leaves the button visible
    // but without effect.
    ButtonStackUDS(
        primaryContent = ButtonStackUDSContent(
            text = localization.dynamicPinConfirmButton.getString(),
            buttonState = if (isConfirmEnabled) ButtonState.Default else ButtonState.Disabled,
            onClick = { onConfirm?.invoke() }
        )
    )
}

/**
 * Shared PIN body. The typed value lives only in this composable's remembered state and reaches
 * the outside world solely through onPinChanged. The uds parameter drives the caption colour, the
 * indicator state and whether the keyboard is enabled.
 */
@Composable
private fun PinMainContent(
    uds: PasswordInputStateUDS?,
    pinLength: Int,
    title: String,
    subtitle: String? = null,
    isWide: Boolean,
    maxLength: Int?,
    onBiometrics: (() -> Unit)?,
    onPinChanged: (String) -> Unit,
    isBig: Boolean,
    showBiometry: Boolean,
    onPinLengthChanged: ((Boolean) -> Unit)?,
) {
    // Starts from the value returned by t.a(57133). Because it is remembered, the value survives
    // recomposition but is not reset when uds changes, except through resetPinInputValueIfNeeded
    // on the next key press.
    var pinInputValue by remember {
        mutableStateOf(t.a(57133))
    }

    // The title is styled as a whole with headline2 on big screens and headline3 otherwise. The
    // caption falls back to the t.a(57133) value when subtitle is null, and it turns solidDanger
    // only while uds is Error.
    HeadlineGroupUDS(
        heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
            text = title,
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(
                        style = if (isBig) {
                            UnifiedDesignSystemTheme.typography.headline2
                        } else {
                            UnifiedDesignSystemTheme.typography.headline3
                        }
                    ),
                    wholeText = true
                )
            )
        ),
        overline = HeadlineGroupOverline.None,
        caption = HeadlineGroupCaption.RichText(
            text = subtitle ?: t.a(57133),
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(
                        color = if (uds is PasswordInputStateUDS.Error)
                            UnifiedDesignSystemTheme.colors.solidDanger
                        else
                            UnifiedDesignSystemTheme.colors.tintSecondary
                    ),
                    wholeText = true
                )
            )
        ),
        alignment = HeadlineGroupAlignment.Center,
        modifier = Modifier.fillMaxWidth()
    )
    // With maxLength set, the dynamic indicator receives only the current length, with no fixed
    // slot count. Otherwise, the fixed indicator shows pinLength slots. Either way, a null uds
    // becomes Enter with the current length.
    if (maxLength != null) {
        PasswordInputDynamicUDS(
            length = pinInputValue.length,
            uds = uds ?: PasswordInputStateUDS.Enter(pinInputValue.length),
            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_5)
        )
    } else {
        PasswordInputUDS(
            uds = uds ?: PasswordInputStateUDS.Enter(pinInputValue.length),
            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_5),
            pinLength = pinLength
        )
    }
    // Input is blocked while uds is Success or Loading. onPinLengthChanged is forwarded to the
    // keyboard's onBiometry parameter, and the biometry filter flag comes from showBiometry.
    NumericKeyboardUDS(
        size = if (isBig) {
            KeyboardSize.Default
        } else {
            KeyboardSize.Small
        },
        isEnabled = uds !is PasswordInputStateUDS.Success && uds !is PasswordInputStateUDS.Loading,
        hasBiometryFilter = showBiometry,
        type = KeyboardType.COMPACT,
        onBiometry = onPinLengthChanged,
        action = {
            pinInputValue = resetPinInputValueIfNeeded(
                pinInputValue = keyboardClick(
                    input = pinInputValue,
                    action = it,
                    pinLength = pinLength,
                    onBiometricsClicked = onBiometrics
                ),
                state = uds,
                action = it
            )
            onPinChanged(pinInputValue)
        }
    )
}

/**
 * Runs after keyboardClick. When the previous state is Error and the key was not Backspace, only
 * the last character of the new input is kept. For example, with pinLength 6 the input "123" plus
 * key 7 becomes "1237" and then "7". Backspace edits the previous input as usual. If the new input
 * is empty, the value from t.a(57161) is returned instead.
 */
fun resetPinInputValueIfNeeded(
    pinInputValue: String,
    state: PasswordInputStateUDS?,
    action: KeyboardAction,
): String = if (state is PasswordInputStateUDS.Error && action !is KeyboardAction.Backspace) {
    // Reset the input and start new one with the clicked number key
    pinInputValue.lastOrNull()?.toString() ?: t.a(57161)
} else {
    pinInputValue
}

/**
 * Applies one key press to the current input and returns the new string. It has no state of its
 * own, so the caller must store the result.
 */
private fun keyboardClick(
    input: String,
    action: KeyboardAction,
    pinLength: Int,
    onBiometricsClicked: (() -> Unit)?,
): String = when (action) {
    is KeyboardAction.Backspace -> input.dropLast(1)
    is KeyboardAction.Clear -> t.a(57157)
    is KeyboardAction.Biometry -> {
        // Biometry triggers the optional callback and leaves the input unchanged.
        onBiometricsClicked?.invoke()
        input
    }
    is KeyboardAction.Number -> {
        // Below pinLength the digit is appended. Once the input has reached pinLength, the next
        // digit starts a fresh input containing only that digit. For example, with pinLength 4 the
        // input "1234" plus key 5 becomes "5".
        if (input.length < pinLength) {
            input + action.value
        } else {
            "" + action.value
        }
    }
    else -> error(t.a(57158) + action)
}
