/*
 * Describes a branded top app bar and renders it. BrandedHeaderUDS supplies the theme's splash
 * background and hands rendering to BrandedHeaderContent through content(). That composable clips
 * a full-width box with BrandedHeaderShape, paints it, centres either a Rive animation or a tinted
 * icon, and overlays each non-null action in a top corner. Two previews show an animated logo with
 * both actions and a static logo inside ScaffoldUDS.
 */
package com.garmeren.mobrix.design.containers

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.NavigationBarUDSTestTags
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.animation.ComposableRiveAnimationView
import com.garmeren.mobrix.design.bars.AppBarActionContent
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import kotlinx.coroutines.delay
import strings.StringLookup

/**
 * Data class representing a branded header appbar composable. It simply consists of a background color, a center icon
 * and optional left and right actions.
 *
 * @property centerIcon the illustration to display in the center of the appbar
 * @property applyInsets defines if the screen insets must be considered on this header
 * @property leftAction optional action to display on the left side of the appbar
 * @property rightAction optional action to display on the right side of the appbar
 * @property testTags unique test tags to use during automated testing
 */
data class BrandedHeaderUDS(
    val centerIcon: MiddleIconIllustration,
    val applyInsets: Boolean = true,
    val leftAction: BarAction? = null,
    val rightAction: BarAction? = null,
    val testTags: NavigationBarUDSTestTags = NavigationBarUDSTestTags(),
) : TopAppbar {
    /**
     * BrandedHeaderContent reads this to paint the clipped box, so the header always uses the
     * theme's splash surface.
     */
    @Composable
    override fun backgroundColor(): Color = UnifiedDesignSystemTheme.colors.surfaceSplash

    override fun isDarkIcons(): Boolean? = super.isDarkIcons()

    /**
     * Returns a lambda that captures this instance, so each call renders the header from its
     * current property values.
     */
    override fun content(): @Composable () -> Unit = { BrandedHeaderContent(this) }
}


/**
 * A branded header component with a curved bottom shape and optional action icons.
 * Can be configured with a centered logo and different action icons on either side.
 */
@Composable
fun BrandedHeaderContent(uds: BrandedHeaderUDS) {
    val density = LocalDensity.current

    // Top inset of the status bar
    val statusBarInset = with(density) {
        WindowInsets.statusBars.getTop(this)
    }

    // Read during composition and pushed into the Rive animation in onInit, so the animated logo
    // can follow the theme.
    val isDarkMode = UnifiedDesignSystemTheme.colors.isDark

    // Size and padding apply only to the Image logo; the animated logo instead takes the full
    // width, scaled by logoScaleFactor.
    val logoSize = 65.dp
    val logoPadding = UnifiedDesignSystemTheme.spaces.padding_3
    val logoPaddingBottom = UnifiedDesignSystemTheme.spaces.padding_2_5
    val logoScaleFactor = 0.6f

    with(LocalDensity.current) {
        logoPadding.toPx()
        logoPaddingBottom.toPx()
        logoSize.toPx()
    }

    // This is placed after clip and background in the chain, so the splash colour still fills the
    // status-bar area while the logo and actions sit below it.
    val insetModifier = if (uds.applyInsets) {
        Modifier.statusBarsPadding()
    } else {
        Modifier
    }

    // Height comes from the content, and cut = 60f is read as 60 dp by BrandedHeaderShape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(BrandedHeaderShape(cut = 60f))
            .background(uds.backgroundColor())
            .then(insetModifier),
        contentAlignment = Alignment.Center
    ) {

        when (val middleIcon = uds.centerIcon) {
            is MiddleIconIllustration.Animated -> {
                // The controller name is picked from the isAnimated flag and reused both to select
                // the animation's controller and as the target of the dark-mode state.
                val controllerName = if (middleIcon.isAnimated) StringLookup.get(92083) else StringLookup.get(92084)
                // Scaling by 0.6 shrinks only the drawn animation and not the layout space it
                // reserves, so the header keeps the full-width height.
                val animationModifier = Modifier
                    .fillMaxWidth()
                    .scale(logoScaleFactor)
                ComposableRiveAnimationView(
                    middleIcon.rawRes,
                    animationModifier,
                    controllerName,

                    onInit = {
                        setBooleanState(controllerName, StringLookup.get(92090), isDarkMode)
                    }
                )
            }

            is MiddleIconIllustration.Image -> {
                // Padding is applied outside the 65 dp size, so the header is at least 65 dp plus
                // padding_3 and padding_2_5 tall.
                Icon(
                    painter = painterResource(middleIcon.resID),
                    contentDescription = middleIcon.contentDescription,
                    modifier = Modifier
                        .padding(top = logoPadding, bottom = logoPaddingBottom)
                        .size(logoSize),
                    tint = UnifiedDesignSystemTheme.colors.tintOnSplash
                )
            }
        }
        // A null action leaves its slot empty. Both actions are drawn after the logo, so they
        // stack above it in the Box.
        val la = uds.leftAction
        val ra = uds.rightAction
        // --- Left Action Slot ---
        if (la != null) {
            // TopStart is the left corner in left-to-right layouts and flips under right-to-left.
            // With insets applied, the corner sits below the status bar.
            val modifier = Modifier.align(Alignment.TopStart)
            val tint = UnifiedDesignSystemTheme.colors.tintOnSplash
            // Each slot uses the splash tint and its own tag from testTags.
            AppBarActionContent(la,modifier,tint,uds.testTags.leftAction)
        }

        // --- Right Action Slot ---
        if (ra != null) {
            val modifier = Modifier.align(Alignment.TopEnd)
            val tint = UnifiedDesignSystemTheme.colors.tintOnSplash
            AppBarActionContent(ra,modifier,tint,uds.testTags.rightAction)
        }
    }
}

/**
 * Shows a preview with the animated mascot, isAnimated set to true, and both action slots filled.
 */
@Composable
@Preview
fun BrandedHeaderPreview() {
  UnifiedDesignSystemTheme {
    // Positional arguments map to centerIcon, applyInsets, leftAction and rightAction, in that
    // order.
    BrandedHeaderContent(BrandedHeaderUDS(MiddleIconIllustration.Animated( R.raw.uds_mascot_q_integrations_variant_a, true) ,true,
        BarAction.IconBarAction(R.drawable.ui_ic_it_health_connect,"Test",onClick = {}),
        BarAction.IconBarAction(R.drawable.ui_ic_info_filled,"Info",onClick = {})))
  }
}
/**
 * Previews the image logo inside ScaffoldUDS; showIcons = false drops both actions and leaves only
 * the logo.
 */
@Composable
@Preview(device = Devices.PIXEL_4 ,locale = "en")
fun BrandedHeaderContentPreview(showIcons: Boolean = true, onBackClick: () -> Unit = {}) {
    LaunchedEffect(Unit) {
        if (!showIcons) {
            delay(2000)
        }
    }
    // Captured so the right action's click can show a short Toast.
    val context = LocalContext.current
  ScaffoldUDS(
      true,
      contentAlignment = Alignment.TopStart,
      header = BrandedHeaderUDS(
          centerIcon = MiddleIconIllustration.Image(UdsIconLogo.LogoSymbolBlack.asset, null),
          applyInsets = true,
          leftAction =if (showIcons) backArrowAppBarAction(onBackClick) else null,
          rightAction = if (showIcons) BarAction.IconBarAction(R.drawable.ui_ic_info_filled,
              StringLookup.get(92098),onClick = {
                  Toast.makeText(context, StringLookup.get(92099), Toast.LENGTH_SHORT).show()
              })
          else null,
      )
  ) {
  }
}
