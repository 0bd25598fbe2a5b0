/*
 * Builds the body of a constraint-layout list cell: each run that is not skipped resets the layout
 * scope, takes six references from it and chains the leading, content and trailing references
 * horizontally. It then emits one box-style layout node for each of the background container,
 * leading, content, trailing and detail slots, plus a divider node when showDivider is set and the
 * style is Default. Each constraint block is remembered and rebuilt only when its keys change.
 * Groups, markers and nodes nest strictly, so every start must stay paired with its end in the
 * same order.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.LayoutReference
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Lambda
import ypncmcas.t

/**
 * Content of the list cell's constraint layout: background container, leading, content,
 * trailing and detail slots and the optional divider.
 */
class ListCellBaseKt1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Set<Any>>,
    private val start: MutableState<LayoutReference>,
    private val end: MutableState<LayoutReference>,
    private val cellBackgroundModifier: Modifier,
    private val testTags: ListCellUDSTestTags,
    private val detailContent: Function3<Boolean, Composer, Int, Unit>?,
    private val contentMinHeight: Dp?,
    private val verticalPadding: Float,
    private val trailingAlignment: ListCellUDSSlotAlignment,
    private val detailContentAlignment: ListCellDetailContentAlignment,
    private val showDivider: Boolean,
    private val style: ListCellUDSStyle,
    private val leadingCompose: Function4<Boolean, ListCellUDSTestTags, Composer, Int, Unit>?,
    private val enabled: Boolean,
    private val content: Function4<Boolean, ListCellUDSTestTags, Composer, Int, Unit>,
    private val trailingCompose: Function4<Boolean, ListCellUDSTestTags, Composer, Int, Unit>?,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Runs once per composition of the cell content. The unchecked cast of each remembered value
     * to a ConstrainScope block is why the warning is suppressed. Composer calls here depend on
     * order: remembered values and changed() checks are matched to slots by position, so adding,
     * removing or reordering any of them shifts every later slot.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, t.a(55831))
        // Only the low two bits of changed are tested. For example, changed = 6 gives 6 and 3 = 2,
        // so the whole body is skipped while the composer is skipping; changed = 1 gives 1 and the
        // body runs.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Tracing is opt-in, and this start is balanced by traceEventEnd at the very end, so an
        // early return added after this point would leave the trace open.
        if (isTraceInProgress()) {
            traceEventStart(
                -74958949,
                changed,
                -1,
                t.a(55832)
            )
        }
        // Written on every run that is not skipped, so anything reading contentTracker can see
        // that the content was composed again. Whether a write of the same Unit value invalidates
        // readers depends on the equality policy chosen where the state is created.
        contentTracker.value = Unit
        // Only the first run moves the source from Unknown to Content. Any other value already set
        // elsewhere is left untouched.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs so that it hands out its references from the
        // beginning again on each pass. This keeps the six references tied to the same slots
        // across recompositions.
        scope.reset()
        val constraintsContent1 = scope
        // Outer group for the whole layout body. It is closed by the last endReplaceGroup, after
        // the divider group is closed.
        composer.startReplaceGroup(-1753597311)
        sourceInformation(composer, t.a(55833))
        // The six references are destructured by position. Reordering the component calls would
        // move every slot onto a different reference.
        val references =
            constraintsContent1.createRefs()
        val startReference = references.component1()
        val centerReference1 = references.component2()
        val endReference = references.component3()
        val centerReference2 = references.component4()
        val dividerReference = references.component5()
        val detailReference = references.component6()
        // SpreadInside pins the first and last references of the chain to the chain ends and
        // spreads the middle one between them. Leading therefore hugs the start, trailing hugs the
        // end, and the content takes the space left over.
        constraintsContent1.createHorizontalChain(
            *arrayOf(
                startReference,
                centerReference1,
                endReference
            ), chainStyle = ChainStyle.SpreadInside
        )

        // Background container
        val modifier = cellBackgroundModifier
        // This string is reused as the marker text for every remember block below.
        val s = t.a(55834)
        sourceInformationMarkerStart(composer, 1328914532, s)
        // The container's constraint block is keyed only on centerReference1. It is rebuilt when
        // that reference changes, or on first composition when the slot still holds
        // Composer.Empty.
        val referenceChanged = composer.changed(centerReference1)
        var datum = composer.rememberedValue()
        if (referenceChanged || datum === Composer.Empty) {
            datum = ListCellBaseKtListCellBase411(centerReference1)
            composer.updateRememberedValue(datum)
        }
        val function = datum as ConstrainScope.() -> Unit
        sourceInformationMarkerEnd(composer)
        // The container is placed through dividerReference, the fifth reference, and tagged with
        // testTags.container for UI tests.
        val modifier1 = with(constraintsContent1) { modifier.constrainAs(dividerReference, function) }
            .testTag(testTags.container)
        val s1 = t.a(55835)
        sourceInformationMarkerStart(composer, 1042775818, s1)
        // Top-start box policy with propagateMinConstraints false, so children receive loosened
        // minimum constraints.
        val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val s2 = t.a(55836)
        sourceInformationMarkerStart(composer, -1159599143, s2)
        // The composite key hash identifies this node's position in the composition. Further down
        // it is pushed to the node only when it changed or the node is new.
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val currentCompositionLocalMap = composer.currentCompositionLocalMap
        val modifier2 = composer.materializeModifier(modifier1)
        val constructor = ComposeUiNode.Constructor
        val s3 = t.a(55837)
        sourceInformationMarkerStart(composer, -553112988, s3)
        // Guard: invalidApplier is raised when the composer's applier is not an Applier, before
        // any node is created or reused.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        // Each startReusableNode must be matched by one endNode. Inserting creates a new layout
        // node; otherwise the existing node at this position is reused and only its properties are
        // updated.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        // Updater.set applies a value only when inserting or when it differs from the value last
        // set, so unchanged properties cost nothing on recomposition.
        val composer1 = Updater<ComposeUiNode>(composer)
        composer1.set(policy, ComposeUiNode.SetMeasurePolicy)
        composer1.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // On insert the hash is always stored and applied. Later it is compared against the
        // remembered copy, and for example an unchanged hash skips the apply.
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            composer.updateRememberedValue(hashCode)
            composer.apply(hashCode, setCompositeKeyHash)
        }
        composer1.set(modifier2, ComposeUiNode.SetModifier)
        val s4 = t.a(55838)
        // The container has no children, so these markers open and close around an empty body and
        // the node only draws cellBackgroundModifier.
        sourceInformationMarkerStart(composer, 1833054614, s4)
        val s5 = t.a(55839)
        sourceInformationMarkerStart(composer, -129566808, s5)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)

        // Leading slot
        val modifier3: Modifier = Modifier
        // The leading slot follows the same remember pattern, keyed on centerReference1, and is
        // placed through startReference.
        sourceInformationMarkerStart(composer, 1328929361, s)
        val referenceChanged1 = composer.changed(centerReference1)
        var datum1 = composer.rememberedValue()
        if (referenceChanged1 || datum1 === Composer.Empty) {
            datum1 = ListCellBaseKtListCellBase431(centerReference1)
            composer.updateRememberedValue(datum1)
        }
        val function1 = datum1 as ConstrainScope.() -> Unit
        sourceInformationMarkerEnd(composer)
        val modifier4 = with(constraintsContent1) { modifier3.constrainAs(startReference, function1) }
        sourceInformationMarkerStart(composer, 1042775818, s1)
        val policy1 = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        sourceInformationMarkerStart(composer, -1159599143, s2)
        val hashCode1 = composer.compositeKeyHashCode.hashCode()
        val currentCompositionLocalMap1 = composer.currentCompositionLocalMap
        val modifier5 = composer.materializeModifier(modifier4)
        val constructor1 = ComposeUiNode.Constructor
        sourceInformationMarkerStart(composer, -553112988, s3)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor1)
        } else {
            composer.useNode()
        }
        val composer2 = Updater<ComposeUiNode>(composer)
        composer2.set(policy1, ComposeUiNode.SetMeasurePolicy)
        composer2.set(currentCompositionLocalMap1, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash1 = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode1) {
            composer.updateRememberedValue(hashCode1)
            composer.apply(hashCode1, setCompositeKeyHash1)
        }
        composer2.set(modifier5, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, 1833054614, s4)
        sourceInformationMarkerStart(composer, 1146656430, s5)
        // The two branches use different group keys. Switching between a leading composable and
        // the spacer is therefore treated as different content, and state held inside
        // leadingCompose is dropped.
        if (leadingCompose != null) {
            composer.startReplaceGroup(1146679741)
            sourceInformation(composer, t.a(55840))
            leadingCompose.invoke(enabled, testTags, composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1146751568)
            sourceInformation(composer, t.a(55841))
            // With no leading content, a spacer as wide as the theme's padding_2_0 space keeps a
            // gap at the start edge.
            Spacer(
                Modifier.width(UnifiedDesignSystemTheme.getSpaces(composer, 6).padding_2_0),
                composer,
                0
            )
            composer.endReplaceGroup()
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)

        // Main content slot
        val modifier6: Modifier = Modifier
        // The content slot's constraints depend on the detail content and on the detail, start and
        // end references.
        sourceInformationMarkerStart(composer, 1328948489, s)
        // Bitwise or, not ||, is used so that every changed() call always runs. Each call consumes
        // a slot, and short-circuiting would leave later slots misaligned.
        val centerInputsChanged =
            composer.changed(detailContent) or composer.changed(detailReference) or
                    composer.changed(startReference) or composer.changed(endReference)
        var rememberedValue2 = composer.rememberedValue()
        // The block is rebuilt when any of the four keys changes, for example when detailContent
        // goes from null to a lambda, and on first composition.
        if (centerInputsChanged || rememberedValue2 === Composer.Empty) {
            rememberedValue2 = ListCellBaseKtListCellBase451(
                detailContent,
                detailReference,
                startReference,
                endReference
            )
            composer.updateRememberedValue(rememberedValue2)
        }
        val function2 = rememberedValue2 as ConstrainScope.() -> Unit
        sourceInformationMarkerEnd(composer)
        // The minimum height is added only when contentMinHeight is not null. verticalPadding is
        // wrapped as Dp, so 12f becomes 12.dp above and 12.dp below.
        val modifier7 = with(constraintsContent1) { modifier6.constrainAs(centerReference1, function2) }
            .then(
                if (contentMinHeight != null) {
                    Modifier.defaultMinSize(minHeight = contentMinHeight)
                } else {
                    Modifier
                }
            )
            .padding(vertical = Dp(verticalPadding))
        val centerStart = Alignment.CenterStart
        sourceInformationMarkerStart(composer, 1042775818, s1)
        // Content is aligned centre-start inside its box, so it is vertically centred against the
        // padded minimum height.
        val policy2 = maybeCachedBoxMeasurePolicy(centerStart, false)
        sourceInformationMarkerStart(composer, -1159599143, s2)
        val hashCode2 = composer.compositeKeyHashCode.hashCode()
        val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
        val modifier8 = composer.materializeModifier(modifier7)
        val constructor2 = ComposeUiNode.Constructor
        sourceInformationMarkerStart(composer, -553112988, s3)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor2)
        } else {
            composer.useNode()
        }
        val composer3 = Updater<ComposeUiNode>(composer)
        composer3.set(policy2, ComposeUiNode.SetMeasurePolicy)
        composer3.set(currentCompositionLocalMap2, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash2 = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode2) {
            composer.updateRememberedValue(hashCode2)
            composer.apply(hashCode2, setCompositeKeyHash2)
        }
        composer3.set(modifier8, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, 1833054614, s4)
        sourceInformationMarkerStart(composer, -122965434, t.a(55842))
        // The content lambda is required and always invoked with enabled and testTags; the final 0
        // is its changed mask.
        content.invoke(enabled, testTags, composer, 0)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)

        // Trailing slot
        val modifier9: Modifier = Modifier
        // The trailing slot's block depends on detail content, the detail and centre references,
        // and trailingAlignment.
        sourceInformationMarkerStart(composer, 1328974334, s)
        val endInputsChanged = composer.changed(detailContent) or
                composer.changed(detailReference) or
                composer.changed(centerReference1) or
                // The enum is keyed by its ordinal. Changing trailingAlignment to another value
                // changes the Int and rebuilds the block.
                composer.changed(trailingAlignment.ordinal)
        var rememberedValue = composer.rememberedValue()
        if (endInputsChanged || rememberedValue === Composer.Empty) {
            rememberedValue = ListCellBaseKtListCellBase471(
                detailContent,
                detailReference,
                centerReference1,
                trailingAlignment
            )
            composer.updateRememberedValue(rememberedValue)
        }
        val function3 = rememberedValue as ConstrainScope.() -> Unit
        sourceInformationMarkerEnd(composer)
        // The trailing slot uses the same optional minimum height and vertical padding as the
        // content, so the two line up when both are set.
        val modifier10 = with(constraintsContent1) { modifier9.constrainAs(endReference, function3) }
            .then(
                if (contentMinHeight != null) {
                    Modifier.defaultMinSize(minHeight = contentMinHeight)
                } else {
                    Modifier
                }
            )
            .padding(vertical = Dp(verticalPadding))
        val centerEnd = Alignment.CenterEnd
        sourceInformationMarkerStart(composer, 1042775818, s1)
        // Trailing content sits centre-end in its box.
        val policy3 = maybeCachedBoxMeasurePolicy(centerEnd, false)
        sourceInformationMarkerStart(composer, -1159599143, s2)
        val hashCode3 = composer.compositeKeyHashCode.hashCode()
        val currentCompositionLocalMap3 = composer.currentCompositionLocalMap
        val modifier11 = composer.materializeModifier(modifier10)
        val constructor3 = ComposeUiNode.Constructor
        sourceInformationMarkerStart(composer, -553112988, s3)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor3)
        } else {
            composer.useNode()
        }
        val composer4 = Updater<ComposeUiNode>(composer)
        composer4.set(policy3, ComposeUiNode.SetMeasurePolicy)
        composer4.set(currentCompositionLocalMap3, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash3 = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode3) {
            composer.updateRememberedValue(hashCode3)
            composer.apply(hashCode3, setCompositeKeyHash3)
        }
        composer4.set(modifier11, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, 1833054614, s4)
        sourceInformationMarkerStart(composer, -1392580137, s5)
        // Both branches open and close a group under distinct keys. The slot layout therefore
        // stays the same shape whether or not trailing content is supplied.
        if (trailingCompose == null) {
            composer.startReplaceGroup(-1392563802)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1392563801)
            sourceInformation(composer, t.a(55843))
            trailingCompose.invoke(enabled, testTags, composer, 0)
            composer.endReplaceGroup()
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)

        // Detail content slot
        val modifier12: Modifier = Modifier
        // The detail slot's block is keyed on centerReference1 and the ordinal of
        // detailContentAlignment, so changing either rebuilds it.
        sourceInformationMarkerStart(composer, 1329014011, s)
        val detailInputsChanged = composer.changed(
            centerReference1
        ) or composer.changed(detailContentAlignment.ordinal)
        var rememberedValue3 = composer.rememberedValue()
        if (detailInputsChanged || rememberedValue3 === Composer.Empty) {
            rememberedValue3 = ListCellBaseKtListCellBase491(
                centerReference1,
                detailContentAlignment
            )
            composer.updateRememberedValue(rememberedValue3)
        }
        val function4 = rememberedValue3 as ConstrainScope.() -> Unit
        sourceInformationMarkerEnd(composer)
        // The detail node is placed through detailReference, the sixth reference.
        val modifier13 = with(constraintsContent1) { modifier12.constrainAs(detailReference, function4) }
        sourceInformationMarkerStart(composer, 1042775818, s1)
        val policy4 = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        sourceInformationMarkerStart(composer, -1159599143, s2)
        val hashCode4 = composer.compositeKeyHashCode.hashCode()
        val currentCompositionLocalMap4 = composer.currentCompositionLocalMap
        val modifier14 = composer.materializeModifier(modifier13)
        val constructor4 = ComposeUiNode.Constructor
        sourceInformationMarkerStart(composer, -553112988, s3)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor4)
        } else {
            composer.useNode()
        }
        val composer5 = Updater<ComposeUiNode>(composer)
        composer5.set(policy4, ComposeUiNode.SetMeasurePolicy)
        composer5.set(currentCompositionLocalMap4, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash4 = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode4) {
            composer.updateRememberedValue(hashCode4)
            composer.apply(hashCode4, setCompositeKeyHash4)
        }
        composer5.set(modifier14, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, 1833054614, s4)
        sourceInformationMarkerStart(composer, 1632769604, s5)
        // When detailContent is absent the detail node is still emitted, but it has no children.
        // Detail content receives enabled but not testTags.
        if (detailContent == null) {
            composer.startReplaceGroup(1632784017)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-85876880)
            sourceInformation(composer, t.a(55844))
            detailContent.invoke(enabled, composer, 0)
            composer.endReplaceGroup()
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)

        // Divider line
        if (showDivider && style == ListCellUDSStyle.Default) {
            composer.startReplaceGroup(-1749567839)
            sourceInformation(composer, t.a(55845))
            val modifier15: Modifier = Modifier
            sourceInformationMarkerStart(composer, 1329038160, s)
            val referenceChanged2 = composer.changed(centerReference1)
            var dividerValue = composer.rememberedValue()
            if (referenceChanged2 || dividerValue === Composer.Empty) {
                // The divider's block is keyed on centerReference1 and is rebuilt only when that
                // reference changes.
                dividerValue = ListCellBaseKtListCellBase4111(centerReference1)
                composer.updateRememberedValue(dividerValue)
            }
            val function5 = dividerValue as ConstrainScope.() -> Unit
            sourceInformationMarkerEnd(composer)
            // The divider is placed through centerReference2, the fourth reference, as a 1.dp-high
            // strip filled with the theme's borderRegularPrimary colour.
            val modifier16 = with(constraintsContent1) { modifier15.constrainAs(centerReference2, function5) }
                .height(1.dp)
                .background(UnifiedDesignSystemTheme.getColors(composer, 6).borderRegularPrimary)
            sourceInformationMarkerStart(composer, 1042775818, s1)
            val policy5 = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            sourceInformationMarkerStart(composer, -1159599143, s2)
            val hashCode5 = composer.compositeKeyHashCode.hashCode()
            val currentCompositionLocalMap5 = composer.currentCompositionLocalMap
            val modifier17 = composer.materializeModifier(modifier16)
            val constructor5 = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -553112988, s3)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor5)
            } else {
                composer.useNode()
            }
            val composer6 = Updater<ComposeUiNode>(composer)
            composer6.set(policy5, ComposeUiNode.SetMeasurePolicy)
            composer6.set(currentCompositionLocalMap5, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash5 = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != hashCode5) {
                composer.updateRememberedValue(hashCode5)
                composer.apply(hashCode5, setCompositeKeyHash5)
            }
            composer6.set(modifier17, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(composer, 1833054614, s4)
            sourceInformationMarkerStart(composer, -544162013, s5)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
        } else {
            // The empty branch opens its own group so that the shared endReplaceGroup below stays
            // balanced.
            composer.startReplaceGroup(-1758167487)
        }
        composer.endReplaceGroup()
        composer.endReplaceGroup()

        // The effect callback is remembered and rebuilt only when the scope or the channel
        // instance changes.
        sourceInformationMarkerStart(composer, -1730039667, t.a(55846))
        // changedInstance compares by identity. start and end are captured when the callback is
        // built but are not part of its key.
        val effectInputsChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
        var callback = composer.rememberedValue()
        if (effectInputsChanged || callback === Composer.Empty) {
            callback = ListCellBaseKt11(scope, start, end, channel)
            composer.updateRememberedValue(callback)
        }
        val effect = callback as () -> Unit
        sourceInformationMarkerEnd(composer)
        // SideEffect runs the callback after every composition that applies successfully, not only
        // when the callback was rebuilt. Its work therefore sees the references created on this
        // pass.
        SideEffect(effect, composer, 0)
        // Closes the trace section opened at the start when tracing is active.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
