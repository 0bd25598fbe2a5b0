/*
 * Shows a one-page promo story for a savings account. The headline, caption and continue-button
 * label come from the localization entries that match the Regular or RoundUp type. The page is
 * built as a one-element list of Story and handed to StoryUDS, which also shows a close control.
 * The continue button calls onContinueClicked, and finishing the story calls onBack.
 */
package rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountPromo

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter

import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.fullscreenillustration.StoryFullScreenIllustrationUDS
import com.garmeren.mobrix.design.story.Story
import com.garmeren.mobrix.design.story.StoryUDS
import com.garmeren.mobrix.design.text.RichText

import rs.seldedex.mBanking.mobrix.products.ProductsLocalization
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm.SavingsAccountType

import StringLookup.StringLookup

@Composable
fun SavingsAccountPromoScreen(
    localization: ProductsLocalization.SavingsAccountPromoLocalization,
    savingsAccountPromoState: SavingsAccountType,
    onContinueClicked: () -> Unit,
    onBack: () -> Unit
) {

    // The range 0..0 has exactly one element, so the list always holds a single story. The index
    // is unused.
    val stories = (0..0).map {
        Story {
            StoryFullScreenIllustrationUDS(
                painter = ColorPainter(Color.White),
                contentDescription = StringLookup.lookup(6461),
                headline = when (savingsAccountPromoState) {
                    is SavingsAccountType.Regular -> RichText(localization.regularTitle.getString())
                    is SavingsAccountType.RoundUp -> RichText(localization.roundUpTitle.getString())
                },
                caption = when (savingsAccountPromoState) {
                    is SavingsAccountType.Regular -> RichText(localization.regularDescription.getString())
                    is SavingsAccountType.RoundUp -> RichText(localization.roundUpDescription.getString())
                },
                container = ButtonStackContainer(
                    primary = ButtonStackUDSContent(
                        text = when (savingsAccountPromoState) {
                            is SavingsAccountType.Regular -> localization.regularContinueButton.getString()
                            is SavingsAccountType.RoundUp -> localization.roundUpContinueButton.getString()
                        },
                        onClick = { onContinueClicked() }
                    )
                )
            )
        }
    }

    StoryUDS(
        stories = stories,
        onFinished = { onBack() },
        showClose = true,
        closeDescription = StringLookup.lookup(6451)
    )
}
