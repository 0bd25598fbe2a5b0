package com.garmeren.mobrix.design.cardpreview

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.SegmentedTabUDS
import com.garmeren.mobrix.design.bars.TabUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import StringLookup.StringLookup

@Composable
fun CardPreviewUDSExample() {
    // All three switches start on. remember keeps them across recompositions but not across
    // configuration changes.
    var switchValue1 by remember { mutableStateOf(true) }
    var switchValue2 by remember { mutableStateOf(true) }
    var switchValue3 by remember { mutableStateOf(true) }
    // The tab clicks below write this state, so the preview recomposes with the chosen status.
    var cardStatus by remember { mutableStateOf<CardStatus>(CardStatus.Active) }

    Box(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_3),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // LocalContext can only be read during composition, so it is captured here for the
            // Toast lambdas, which run later outside composition.
            val context = LocalContext.current
            val visaIcon = painterResource(R.drawable.ui_ic_world)
            val previewCreditText = StringLookup.lookup(8901)
            val previewBackText = StringLookup.lookup(8902)
            val previewSavingsText = StringLookup.lookup(8903)
            val previewDebitText = StringLookup.lookup(8904)
            val previewDetailText = StringLookup.lookup(8905)
            // Reading cardStatus here subscribes this scope to it.
            val currentCardStatus = cardStatus
            val loadCr = painterResource(UdsIconLogo.LogoSymbolFramed)
            val loadDb = painterResource(UdsIconLogo.LogoSymbolBlack)
            // The preview starts on its Back position.
            val state = rememberCardPreviewStateUDS(CardPreviewPositionState.Back)
            val previewConfigText = StringLookup.lookup(8906)
            // The preview receives the switch Booleans themselves; the list cells below toggle the
            // same states.
            val previewSwitch1Text = switchValue1
            val previewSwitch3Text = switchValue3
            val previewSwitch2Text = switchValue2
            val previewSwitchLabelText = StringLookup.lookup(8907)

            CardPreviewUDS(
                cardTypeLogo = visaIcon,
                previewLabel = previewCreditText,
                backText = previewBackText,
                savingText = previewSavingsText,
                debitText = previewDebitText,
                detailText = previewDetailText,
                cardStatus = currentCardStatus,
                creditCardLogo = loadCr,
                debitCardLogo = loadDb,
                initialPosition = state,
                configText = previewConfigText,
                switch1Text = previewSwitch1Text,
                switch3Text = previewSwitch3Text,
                switch2Text = previewSwitch2Text,
                switchLabelText = previewSwitchLabelText,
                onClickListenerFront = { Toast.makeText(context, StringLookup.lookup(8912), Toast.LENGTH_SHORT).show() },
                onClickListenerBack = { Toast.makeText(context, StringLookup.lookup(8913), Toast.LENGTH_SHORT).show() }
            )

            // List order is tab order: Active, Inactive, then InactiveLabelWithPill. The last is
            // constructed anew on every recomposition.
            val statuses = listOf<CardStatus>(CardStatus.Active, CardStatus.Inactive, CardStatus.InactiveLabelWithPill())
            // The tab list is rebuilt on every recomposition.
            val tabList = mutableListOf<TabUDS>()
            // Each onClick captures its own status, so tab 2 always sets Inactive. Tab titles come
            // from the status's toString().
            statuses.forEach { status ->
                tabList.add(TabUDS(onClick = { cardStatus = status }, title = status.toString()))
            }

            SegmentedTabUDS(tabs = tabList, isFullWidth = true, selectedTabIndex = 0)

            // Clicking anywhere on the cell flips its switch, and the new value reaches both the
            // trailing Switch and the preview.
            ListCellUDS(
                label = ListCellUDSLabel.Label(label = RichText(StringLookup.lookup(8909))),
                trailing = ListCellUDSTrailing.Switch(switchValue1),
                padding = UnifiedDesignSystemTheme.spaces.padding_1_0,
                clickable = true,
                onClick = { switchValue1 = !switchValue1 }
            )
            ListCellUDS(
                label = ListCellUDSLabel.Label(label = RichText(StringLookup.lookup(8910))),
                trailing = ListCellUDSTrailing.Switch(switchValue2),
                padding = UnifiedDesignSystemTheme.spaces.padding_1_0,
                clickable = true,
                onClick = { switchValue2 = !switchValue2 }
            )
            ListCellUDS(
                label = ListCellUDSLabel.Label(label = RichText(StringLookup.lookup(8911))),
                trailing = ListCellUDSTrailing.Switch(switchValue3),
                padding = UnifiedDesignSystemTheme.spaces.padding_1_0,
                clickable = true,
                onClick = { switchValue3 = !switchValue3 }
            )
        }
    }
}
