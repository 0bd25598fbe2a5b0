/*
 * Renders a fixed column of five onboarding step rows whose look is chosen entirely from one
 * progress value. Steps forwards to StepsHolder, which builds every row from the same
 * ListCellLongTextUDS cell and picks, per row, a step state, a caption and an optional bottom
 * element. Each row has its own exact progress value at which it is Current; rows two to four turn
 * Success at or above that value, row five only above it. Captions come from SummaryLocalization
 * while a row is active and from the shared t.a(37418) text otherwise.
 */
package com.garmeren.mobrix.onboarding.summary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.tables.ListCellLongTextBottom
import com.garmeren.mobrix.design.tables.ListCellLongTextUDS
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSContent
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSLeftContent
import com.garmeren.mobrix.design.tables.ListCellStepState
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.onboarding.SummaryLocalization

import StringLookup.t

@Composable
fun Steps(
    localization: SummaryLocalization,
    progress: Float,
    onRefresh: () -> Unit
) {
    // preview is not passed here, so the default t.a(37411) value is appended to each countdown
    // message shown through this path.
    StepsHolder(localization, progress, onRefresh)
}

/**
 * States are tested with exact Float equality, so callers must pass the same literals used below
 * (0.1f, 0.2f, 0.5f, 0.8f, 0.9f); a value produced by arithmetic that lands slightly off, or one
 * in between such as 0.3f, leaves no row Current and shows only Success, Unfilled and the default
 * captions.
 */
@Composable
fun StepsHolder(
    localization: SummaryLocalization,
    progress: Float,
    onRefresh: () -> Unit,
    preview: String = t.a(37411)
) {
    // Rows are stacked top to bottom in step order; only row one sets firstStep and only row five
    // sets lastStep, in all of their states.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Step 1 shows Success for every progress value except exactly 0.1f, including 0f.
        ListCellLongTextUDS(
            leftContent = ListCellLongTextUDSLeftContent.Step(
                step = if (progress == 0.1f) ListCellStepState.Current(
                    tag = '1',
                    firstStep = true,
                    lastStep = false
                ) else ListCellStepState.Success(
                    firstStep = true,
                    lastStep = false
                )
            ),
            content = ListCellLongTextUDSContent.SubtitleCaption(
                subtitle = RichText(localization.step1.getString()),
                caption = RichText(if (progress == 0.1f) localization.step1Desc.getString() else t.a(37418))
            ),
            bottom = if (progress == 0.1f) {
                // The countdown text is the looked-up prefix followed by preview; its bar fraction
                // is fixed at 0.65f and does not follow progress.
                ListCellLongTextBottom.Countdown(
                    countdownMessage = t.a(37420) + preview,
                    countdownProgress = 0.65f
                )
            } else {
                // A null bottom leaves the row with nothing below its text.
                null
            }
        ) {}

        // Row two, like rows three and four, checks the exact match before the threshold, because
        // the >= branch would otherwise also claim the current value.
        ListCellLongTextUDS(
            leftContent = ListCellLongTextUDSLeftContent.Step(
                step = when {
                    progress == 0.2f -> ListCellStepState.Current(
                        tag = '2',
                        firstStep = false,
                        lastStep = false
                    )
                    // For example progress 0.5f is above 0.2f and not equal to it, so this row is
                    // drawn as Success.
                    progress >= 0.2f -> ListCellStepState.Success(
                        firstStep = false,
                        lastStep = false
                    )
                    else -> ListCellStepState.Unfilled(
                        tag = '2',
                        firstStep = false,
                        lastStep = false
                    )
                }
            ),
            content = ListCellLongTextUDSContent.SubtitleCaption(
                subtitle = RichText(localization.step2.getString()),
                caption = RichText(if (progress == 0.2f) localization.step2Desc.getString() else t.a(37418))
            ),
            bottom = if (progress == 0.2f) {
                ListCellLongTextBottom.Countdown(
                    countdownMessage = t.a(37423) + preview,
                    countdownProgress = 0.25f
                )
            } else {
                null
            }
        ) {}

        // Row three is the only row whose caption changes on values other than its own Current
        // value.
        ListCellLongTextUDS(
            leftContent = ListCellLongTextUDSLeftContent.Step(
                step = when {
                    progress == 0.5f -> ListCellStepState.Current(
                        tag = '3',
                        firstStep = false,
                        lastStep = false
                    )
                    progress >= 0.5f -> ListCellStepState.Success(
                        firstStep = false,
                        lastStep = false
                    )
                    else -> ListCellStepState.Unfilled(
                        tag = '3',
                        firstStep = false,
                        lastStep = false
                    )
                }
            ),
            content = ListCellLongTextUDSContent.SubtitleCaption(
                subtitle = RichText(localization.step3.getString()),
                caption = RichText(
                    when {
                        // At 0.4f the row is still Unfilled, since 0.4f is below 0.5f, yet it
                        // already shows step3Desc.
                        progress == 0.4f -> localization.step3Desc.getString()
                        progress == 0.5f -> localization.stepSignEidDesc.getString()
                        // At 0.6f the row is Success while its caption reads waitingEid.
                        progress == 0.6f -> localization.waitingEid.getString()
                        else -> t.a(37418)
                    }
                )
            ),
            bottom = if (progress == 0.5f) {
                // Instead of a countdown this row offers a small button wired to the caller's
                // onRefresh, shown only at exactly 0.5f.
                ListCellLongTextBottom.ButtonSmall(
                    text = localization.refresh.getString(),
                    onClick = onRefresh
                )
            } else {
                null
            }
        ) {}

        ListCellLongTextUDS(
            leftContent = ListCellLongTextUDSLeftContent.Step(
                step = when {
                    progress == 0.8f -> ListCellStepState.Current(
                        tag = '4',
                        firstStep = false,
                        lastStep = false
                    )
                    // Row four follows the same pattern, with 0.8f as both its Current value and
                    // its Success threshold.
                    progress >= 0.8f -> ListCellStepState.Success(
                        firstStep = false,
                        lastStep = false
                    )
                    else -> ListCellStepState.Unfilled(
                        tag = '4',
                        firstStep = false,
                        lastStep = false
                    )
                }
            ),
            content = ListCellLongTextUDSContent.SubtitleCaption(
                subtitle = RichText(localization.step4.getString()),
                caption = RichText(if (progress == 0.8f) localization.step4Desc.getString() else t.a(37418))
            ),
            bottom = if (progress == 0.8f) {
                // Same countdown layout as row two, with its own message prefix and a fixed 0.25f
                // fraction.
                ListCellLongTextBottom.Countdown(
                    countdownMessage = t.a(37429) + preview,
                    countdownProgress = 0.25f
                )
            } else {
                null
            }
        ) {}

        // The final row passes no bottom, so it never gets a countdown or a button.
        ListCellLongTextUDS(
            leftContent = ListCellLongTextUDSLeftContent.Step(
                step =
                    if (progress == 0.9f) {
                        ListCellStepState.Current(
                            tag = '5',
                            firstStep = false,
                            lastStep = true
                        )
                    } else if (progress > 0.9f) {
                        // Strict > here, unlike the >= above; since 0.9f is matched first either
                        // way, the result is the same.
                        ListCellStepState.Success(
                            firstStep = false,
                            lastStep = true
                        )
                    } else {
                        ListCellStepState.Unfilled(
                            tag = '5',
                            firstStep = false,
                            lastStep = true
                        )

                    }
            ),
            content = ListCellLongTextUDSContent.SubtitleCaption(
                subtitle = RichText(localization.step5.getString()),
                caption = RichText(if (progress == 0.9f) localization.step5Desc.getString() else t.a(37418))
            )
        ) {}
    }
}

/**
 * At 0.5f rows one and two show Success, row three is Current with stepSignEidDesc and the refresh
 * button, and rows four and five are Unfilled.
 */
@Preview
@Composable
fun StepsPreview() {
    UnifiedDesignSystemTheme {
        Column {
            // The empty trailing lambda is onRefresh, so the button does nothing in the preview.
            Steps(SummaryLocalization(), 0.5f) {}
        }
    }
}
