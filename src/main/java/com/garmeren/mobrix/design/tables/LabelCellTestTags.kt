/*
 * Holds one test tag string per label slot of a label cell, each defaulting to a StringLookup
 * value. Two hidden deprecated members keep the older six-argument forms, which lack
 * bottomStrikeThroughLabel: a copy that carries the current strike-through tag forward, and a
 * constructor that supplies one itself.
 */
package com.garmeren.mobrix.design.tables

import kotlin.DeprecationLevel
import StringLookup.StringLookup

public data class LabelCellTestTags constructor(
    val topLabel: String = StringLookup.lookup(84680),
    val label: String = StringLookup.lookup(84681),
    val bottomLabel: String = StringLookup.lookup(84682),
    val bottomBottomLabel: String = StringLookup.lookup(84683),
    val bottomRightLabel: String = StringLookup.lookup(84684),
    val bottomLabels: String = StringLookup.lookup(84685),
    val bottomStrikeThroughLabel: String = StringLookup.lookup(84686)
) {
    // Keeps the current bottomStrikeThroughLabel
    @Deprecated(
        message = "Use copy with bottomStrikeThroughLabel parameter instead.",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Passing bottomStrikeThroughLabel makes the inner call resolve to the generated
     * seven-parameter copy, so it does not recurse into itself; copy(label = x) keeps every other
     * field unchanged.
     */
    public fun copy(
        topLabel: String = this.topLabel,
        label: String = this.label,
        bottomLabel: String = this.bottomLabel,
        bottomBottomLabel: String = this.bottomBottomLabel,
        bottomRightLabel: String = this.bottomRightLabel,
        bottomLabels: String = this.bottomLabels,
    ): LabelCellTestTags = this.copy(topLabel = topLabel, label = label, bottomLabel =
        bottomLabel, bottomBottomLabel = bottomBottomLabel, bottomRightLabel =
        bottomRightLabel, bottomLabels = bottomLabels, bottomStrikeThroughLabel =
        this.bottomStrikeThroughLabel)
    
    /**
     * HIDDEN stops source code from calling this while the JVM signature remains, so
     * already-compiled callers still link.
     */
    @Deprecated(
        message = "This constructor is deprecated. Please use the primary constructor instead.",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Fills bottomStrikeThroughLabel from lookup 84672 rather than the primary default 84686, so
     * this path and the primary constructor can yield different strike-through tags.
     */
    public constructor(
        topLabel: String,
        label: String,
        bottomLabel: String,
        bottomBottomLabel: String,
        bottomRightLabel: String,
        bottomLabels: String,
    ) : this(topLabel = topLabel, label = label, bottomLabel = bottomLabel,
        bottomBottomLabel = bottomBottomLabel, bottomRightLabel = bottomRightLabel,
        bottomLabels = bottomLabels, bottomStrikeThroughLabel = StringLookup.lookup(84672))
}
