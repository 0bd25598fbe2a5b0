/*
 * Shows the detail screen for one digital-commerce offer. The public entry point gets a ViewModel
 * keyed by offerDetailsId, starts loading for the given content zone and id, and collects the
 * ViewModel's offer state in two ways: lifecycle-aware for drawing, and plainly for forwarding to
 * onOfferStateChange. OfferDetailsInternal maps each state to UI. A ready offer goes through
 * OfferDetailsView; while loading, the same view is drawn with placeholder content and a spinner.
 * OfferDetailsView records appear and disappear events, builds the navigation bar and footer, and
 * places the button stack either in a sticky footer or at the end of the scrolling content.
 */
package com.garmeren.mobrix.digitalcommerce.offerdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextBody1UDS
import com.garmeren.mobrix.design.text.RichTextBody2UDS
import com.garmeren.mobrix.design.text.RichTextHeadlineUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.digitalCommerceData.domain.Action
import com.garmeren.mobrix.digitalCommerceData.domain.BannerId
import com.garmeren.mobrix.digitalCommerceData.domain.BannerImage
import com.garmeren.mobrix.digitalCommerceData.domain.OfferDetailContent
import com.garmeren.mobrix.digitalCommerceData.domain.ParagraphElement
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceUseCase
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.BannerActionsCallback
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.DigitalCommerceEventsConfiguration
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.actionToCallBacks
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.recordEvent
import com.garmeren.mobrix.digitalcommerce.utils.OffersBannerTypography
import com.garmeren.mobrix.digitalcommerce.utils.getRichText
import com.garmeren.mobrix.icons.base.UdsIcon
import StringLookup.StringLookup

@Composable
public fun DigitalCommerceOfferDetailsScreen(
    digitalCommerceUseCase: DigitalCommerceUseCase,
    contentZone: String,
    offerDetailsId: String,
    modifier: Modifier = Modifier,
    callback: BannerActionsCallback? = null,
    configuration: DigitalCommerceEventsConfiguration? = null,
    localization: OfferDetailsScreenLocalization = OfferDetailsScreenLocalization(),
    skipLoading : Boolean = false,
    onOfferStateChange : (OfferState) -> Unit = {},
    onBackClick: () -> Unit = {},
) {

    // Because the key is offerDetailsId, each id gets its own ViewModel in the store owner. The
    // factory runs only when no ViewModel exists yet for that key, so later changes to
    // digitalCommerceUseCase or skipLoading never reach an existing instance. Composing without a
    // ViewModelStoreOwner throws.
    val offerDetailsViewModel = viewModel<DigitalCommerceOfferDetailsViewModel>(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException(StringLookup.get(14568)),
        key = offerDetailsId,
        factory = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds
            // DigitalCommerceOfferDetailsViewModel. The unchecked cast holds only because
            // viewModel is called with that same type.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return DigitalCommerceOfferDetailsViewModel(digitalCommerceUseCase, skipLoading) as T
            }
        }
    )

    // Drives rendering. Collection pauses while the lifecycle is below STARTED, and each new state
    // recomposes the screen.
    val offerState by offerDetailsViewModel.offerState.collectAsStateWithLifecycle()

    // Keyed on the ViewModel and ids, so this reruns when contentZone or offerDetailsId changes.
    LaunchedEffect(offerDetailsViewModel, contentZone, offerDetailsId) {
        // A key change or leaving composition cancels the running coroutine before any new one
        // starts.
        offerDetailsViewModel.loadOfferDetails(contentZone, offerDetailsId)
    }

    // This is a second collector, separate from the lifecycle-aware one used for rendering. It
    // forwards every state while composed, even below STARTED. Because it is keyed on the ViewModel,
    // it keeps the onOfferStateChange lambda it captured when that ViewModel was first used.
    LaunchedEffect(offerDetailsViewModel) {
        offerDetailsViewModel.offerState.collect { state ->
            onOfferStateChange(state)
        }
    }

    OfferDetailsInternal(
        offerState, modifier,
        callback, configuration, localization, onBackClick
    )
}

@Composable
public fun OfferDetailsInternal(
    offerState: OfferState,
    modifier: Modifier,
    callback: BannerActionsCallback?,
    configuration: DigitalCommerceEventsConfiguration?,
    localization: OfferDetailsScreenLocalization,
    onBackClick: () -> Unit,
) {
    when (offerState) {
        is OfferState.OfferReady -> {
            // Passing loading = false makes OfferDetailsView draw the full content instead of the
            // spinner.
            OfferDetailsView(modifier, offerState.offer, callback, false, configuration, localization, onBackClick)
        }

        is OfferState.Error -> {
            //TODO error UI
        }

        OfferState.Loading -> {
            // Placeholder content while the offer is loading
            val previewOfferDetails = OfferDetailContent(
                bannerId = BannerId(
                    StringLookup.get(14602),
                    StringLookup.get(14603),
                    StringLookup.get(14604),
                    StringLookup.get(14600),
                    StringLookup.get(14601)
                ),
                title = StringLookup.get(14605),
                image = null,
                paragraphs = emptyList()
            )
            // Passing loading = true draws only the bars and a centered spinner, so the
            // placeholder's title is never shown. The placeholder still supplies a bannerId for
            // the analytics effects. The Loading and OfferReady branches sit at different places
            // in the composition, so moving from one to the other disposes this view's effects and
            // starts fresh ones for the real offer.
            OfferDetailsView(modifier, previewOfferDetails, callback, true, configuration, localization, onBackClick)
        }

        OfferState.Empty -> {
            //TODO empty UI
        }
    }
}

@Composable
private fun OfferDetailsView(
    modifier: Modifier,
    content: OfferDetailContent,
    callback: BannerActionsCallback?,
    loading: Boolean,
    configuration: DigitalCommerceEventsConfiguration?,
    localization: OfferDetailsScreenLocalization,
    onBackClick: () -> Unit
) {
    val bannerId = content.bannerId

    // Appear and disappear events are recorded only for a banner whose experienceId is not blank.
    if (bannerId.experienceId.isNotBlank()) {

        // Recomposing with a bannerId that compares equal does not re-record offerAppeared. A
        // different bannerId records it again.
        LaunchedEffect(bannerId) {
            recordEvent(configuration, bannerId) { it.offerAppeared }
        }

        // Keyed on bannerId, so offerDisappeared reports each bannerId when it is replaced or leaves.
        DisposableEffect(bannerId) {
            // Runs when bannerId changes or this view leaves composition, so every recorded appear
            // can be paired with a disappear for the same bannerId.
            onDispose {
                recordEvent(configuration, bannerId) { it.offerDisappeared }
            }
        }
    }

    // Declared without a value and assigned exactly once below, which the compiler checks across
    // both branches of the footer choice.
    val topBar: NavigationBarUDS
    val bottomBar: ScaffoldFooter
    // One scroll state is shared by the top bar, the sticky footer and ScaffoldUDS. This keeps the
    // bar and footer scroll indicators in step with the content that actually scrolls.
    val scrollState: ScrollState = rememberScrollState()

    val contentAlignment: Alignment = if (loading) Alignment.Center else Alignment.TopCenter


    topBar = NavigationBarUDS(
        title = BarTitle.TextBarTitle(
            text = localization.topBarTitle.getString()
        ),
        leftAction = BarAction.IconBarAction(
            image = UdsIcon.Back.asset,
            contentDescription = localization.backButtonDescription.getString(),
            onClick = onBackClick),
        isScrollingBelowTop = scrollState.isScrollingBelowTop()
    )

    // If buttonActions is set and stickyButtonStack is true, the buttons go in the sticky footer.
    // If it is set and the flag is false, this branch uses the default footer and the buttons are
    // drawn inline at the end of the content. If buttonActions is null, there are no buttons at
    // all. The inline check in OfferDetailsContent is the reverse of this one, so the buttons
    // appear at most once.
    if(content.buttonActions != null && content.stickyButtonStack){
        bottomBar = ScaffoldFooter.StickyFooterUDS(
            applySticky = scrollState.isScrollingBelowBottom(),
            content = { OfferButtonStack(content, configuration, callback) }
        )
    }
    else{
        // A plain footer painted with the theme's surface background colour.
        bottomBar = ScaffoldFooter.DefaultScaffoldFooterUDS(UnifiedDesignSystemTheme.colors.surfaceBackground)
    }

    ScaffoldUDS(
        true,
        contentAlignment = contentAlignment,
        topBar = topBar,
        scrollState = scrollState,
        bottomBar = bottomBar
    ) {

        // Whatever modifier the caller passed is applied only in OfferDetailsContent, so the
        // spinner ignores it.
        if (loading) {
            SpinnerUDS(modifier = Modifier, size = SpinnerSize.Big)
        } else {
            OfferDetailsContent(modifier, content, configuration, callback)
        }

    }
}

@Composable
private fun OfferButtonStack(
    content: OfferDetailContent,
    configuration: DigitalCommerceEventsConfiguration?,
    callback: BannerActionsCallback?
){
    val bannerId = content.bannerId
    // The primary action is always drawn whenever buttonActions exists. Secondary and tertiary
    // buttons appear only when those actions are non-null.
    content.buttonActions?.let { actions ->
        ButtonStackUDS(
            orientation = ButtonStackOrientation.Vertical,
            primaryContent = createButtonStackContent(actions.primary, bannerId, configuration, callback),
            secondaryContent = actions.secondary?.let {
                createButtonStackContent(it, bannerId, configuration, callback)
            },
            tertiaryContent = actions.tertiary?.let {
                createButtonStackContent(it, bannerId, configuration, callback)
            }
        )
    }
}

@Composable
private fun createButtonStackContent(
    action: Action,
    bannerId: BannerId,
    configuration: DigitalCommerceEventsConfiguration?,
    callback: BannerActionsCallback?
): ButtonStackUDSContent {
    // A null action title falls back to a looked-up string. actionToCallBacks turns the action
    // into the single click handler, built from the three lambdas below. Each lambda records its
    // analytics event before calling the callback, so with a null callback only the event remains.
    return ButtonStackUDSContent(
        text = action.title ?: StringLookup.get(14631),
        onClick = action.actionToCallBacks(
            onDismiss = {
                recordEvent(configuration, bannerId) { it.bannerDismissed }
                callback?.onDismiss(bannerId)
            },
            onUrl = {
                recordEvent(configuration, bannerId) {
                    // Adds the action id as an event parameter only when the id is non-null.
                    // Otherwise it adds an empty map and the buttonClicked event is sent with its
                    // own parameters.
                    it.buttonClicked.plusParams(action.id?.let { id -> mapOf(StringLookup.get(14636) to id) } ?: emptyMap())
                }
                callback?.onUrl(bannerId, action.url ?: StringLookup.get(14634))
            },
            onTap = {
                recordEvent(configuration, bannerId) {
                    it.buttonClicked.plusParams(action.id?.let { id -> mapOf(StringLookup.get(14638) to id) } ?: emptyMap())
                }
                callback?.onTap(bannerId)
            }
        )
    )
}

@Composable
private fun OfferDetailsContent(
    modifier: Modifier,
    content: OfferDetailContent,
    configuration: DigitalCommerceEventsConfiguration?,
    callback: BannerActionsCallback?
) {

    // This is the only place the caller's modifier is applied. Padding comes after fillMaxSize, so
    // it insets the content inside the full area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(UnifiedDesignSystemTheme.spaces.padding_3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The themed choice is used only when both light and dark images are present. For example,
        // if light is set and dark is null, the code falls back to default. If default is also
        // null, no image is drawn.
        val image = if(content.image?.light != null && content.image?.dark != null){
            if(UnifiedDesignSystemTheme.colors.isDark){
                content.image?.dark
            }else{
                content.image?.light
            }
        }else{
            content.image?.default
        }

        // A missing image also drops the spacer that follows it, so the headline sits at the top.
        if (image != null) {
            OfferDetailsImage(image)
        }

        RichTextHeadlineUDS(text = RichText(content.title))

        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

        // Paragraphs are drawn in list order. A text paragraph can yield several RichText pieces
        // from getRichText, and each becomes its own Body1 block.
        content.paragraphs.forEach {
            when (it) {
                is ParagraphElement.Text -> {
                    getRichText(it.content, OffersBannerTypography.Body1).forEach {
                        RichTextBody1UDS(text = it)
                    }
                }

                is ParagraphElement.ListElement -> ParagraphListElements(it)
            }
        }
        // The reverse of the sticky check in OfferDetailsView: non-sticky buttons scroll with the
        // content, after the last paragraph.
        if(content.buttonActions != null && !content.stickyButtonStack){
            OfferButtonStack(
                content = content,
                configuration = configuration,
                callback = callback
            )
        }
    }
}

@Composable
private fun OfferDetailsImage(image: BannerImage) {

    // Coil loads the URL asynchronously into a full-width area of fixed 200 dp height. A null
    // description falls back to a looked-up string.
    Image(
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(image.url)
                .build()
        ),
        contentDescription = image.description ?: StringLookup.get(14591),
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp),
    )

    // Spacing between the image and the headline that follows.
    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
}

@Composable
private fun ParagraphListElements(element: ParagraphElement.ListElement) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each item's textContent gets a looked-up prefix and is converted into Body2 rich text.
        // flatten merges all the pieces into one list, so a single RichTextBody2UDS draws every
        // item.
        RichTextBody2UDS(list = element.listElements.map { it.textContent }
            .map { getRichText("${StringLookup.get(14628)}$it", OffersBannerTypography.Body2) }.flatten())
    }
}
