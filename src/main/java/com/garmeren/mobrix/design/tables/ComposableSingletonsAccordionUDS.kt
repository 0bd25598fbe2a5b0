/*
 * Holds composable lambdas that are built once and then reused as slot content for the accordion
 * demo. Three content lambdas ignore their Boolean argument and render DemoContent. A fourth
 * lambda stacks three AccordionUDS rows in a column, and each row gets one of those content
 * lambdas as its body. A fifth lambda wraps AccordionUDSExample. The column lambda reads the
 * content fields only when it composes, and by then the object has finished initializing, so the
 * order of the fields does not matter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon

import StringLookup.StringTable

/** Shared composable lambda instances used by the accordion demo content. */
@OptIn(ComposeCompilerApi::class)
internal object `ComposableSingletons$AccordionUDSKt` {
    /**
     * AccordionUDS passes a Boolean that is ignored here, so the body looks the same for any
     * value. The first argument to composableLambdaInstance is the lambda's key and false is its
     * tracked flag.
     */
    internal val `lambda$-86143329`: @Composable (Boolean) -> Unit = composableLambdaInstance(
        -86143329, false,
        @Composable { _: Boolean ->
            DemoContent()
        }
    ) as @Composable (Boolean) -> Unit

    /**
     * This body matches the lambda above but is a separate instance with its own key, so the
     * second accordion row has its own content lambda.
     */
    internal val `lambda$-255103032`: @Composable (Boolean) -> Unit = composableLambdaInstance(
        -255103032, false,
        @Composable { _: Boolean ->
            DemoContent()
        }
    ) as @Composable (Boolean) -> Unit

    /**
     * This is the content lambda for the third row, the only row created with
     * accordionContentDivider set to false.
     */
    internal val `lambda$-1292113433`: @Composable (Boolean) -> Unit = composableLambdaInstance(
        -1292113433, false,
        @Composable { _: Boolean ->
            DemoContent()
        }
    ) as @Composable (Boolean) -> Unit

    /**
     * Builds the demo's three accordion rows, which differ only in their header cell and divider
     * setting.
     */
    internal val `lambda$-123961932`: @Composable () -> Unit = composableLambdaInstance(
        -123961932, false,
        @Composable {
            // With the plain Modifier, Arrangement.Top and Alignment.Start, the rows stack from
            // the top and are aligned to the start edge.
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The first row has a caption above a label, a leading trash icon with a looked-up
                // content description, a single trailing pill and a divider above its content.
                AccordionUDS(
                    AccordionListCellUDS(
                        label = ListCellUDSLabel.CaptionLabel(
                            caption = RichText(text = StringTable.lookup(17272)),
                            label = RichText(text = StringTable.lookup(17273)),
                        ),
                        leading = ListCellUDSLeading.Icon(
                            painter = painterResource(id = UdsIcon.Trash),
                            contentDescription = StringTable.lookup(17275),
                        ),
                        trailing = ListCellUDSTrailing.Pill(pillText = StringTable.lookup(17274)),
                    ),
                    accordionContentDivider = true,
                    content = `ComposableSingletons$AccordionUDSKt`.`lambda$-86143329`,
                )
                // The second row shows a label-value pair, and ListCellUDSDualHorizontalItem
                // places two pills side by side in the trailing slot.
                AccordionUDS(
                    AccordionListCellUDS(
                        label = ListCellUDSLabel.LabelValue(
                            label = RichText(text = StringTable.lookup(17276)),
                            value = RichText(text = StringTable.lookup(17277)),
                        ),
                        trailing = ListCellUDSDualHorizontalItem(
                            firstTrailing = ListCellUDSTrailing.Pill(pillText = StringTable.lookup(17278)),
                            secondTrailing = ListCellUDSTrailing.Pill(pillText = StringTable.lookup(17279)),
                        )
                    ),
                    accordionContentDivider = true,
                    content = `ComposableSingletons$AccordionUDSKt`.`lambda$-255103032`,
                )
                // The third row sets no leading or trailing item, so only the label-value header
                // appears.
                AccordionUDS(
                    AccordionListCellUDS(
                        label = ListCellUDSLabel.LabelValue(
                            label = RichText(
                                text = StringTable.lookup(17280),
                            ), value = RichText(
                                text = StringTable.lookup(17281),
                            )
                        )
                    ),
                    accordionContentDivider = false,
                    content = `ComposableSingletons$AccordionUDSKt`.`lambda$-1292113433`,
                )
            }
        }
    ) as @Composable () -> Unit

    /**
     * Lets callers pass AccordionUDSExample as a content slot without creating a new lambda on
     * each composition.
     */
    internal val `lambda$-1488133769`: @Composable () -> Unit = composableLambdaInstance(
        -1488133769, false,
        @Composable {
            AccordionUDSExample()
        }
    ) as @Composable () -> Unit
}
