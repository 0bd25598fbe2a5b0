/*
 * Shows promotional banners for one content zone and reports what users do with them.
 * DigitalCommerce gets a view model kept per zone, starts loading and forwards each state to the
 * caller. It then passes that state to DigitalCommerceInternal, which shows a skeleton, nothing,
 * or the banners. Banners sends them either to a horizontal pager or to a vertical list. Both
 * remove duplicate banners by uniqueKey and load images through Coil. Each click handler first
 * records an event through recordEvent, then calls a BannerActionsCallback. Small mapping
 * functions at the end turn domain enums into design-system values.
 */
package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.garmeren.mobrix.design.offers.OffersListBanner
import com.garmeren.mobrix.design.offers.OffersListUDS
import com.garmeren.mobrix.design.offersbanner.ActionButtonStyle
import com.garmeren.mobrix.design.offersbanner.BottomButtonConfig
import com.garmeren.mobrix.design.offersbanner.DismissButtonConfig
import com.garmeren.mobrix.design.offersbanner.OfferImageCutCorner
import com.garmeren.mobrix.design.offersbanner.OfferImagePlacement
import com.garmeren.mobrix.design.offersbanner.OffersBanner
import com.garmeren.mobrix.design.offersbanner.OffersBannerImageOverlayType
import com.garmeren.mobrix.design.offersbanner.OffersBannerStyle
import com.garmeren.mobrix.design.offersbanner.OffersBannerUDS
import com.garmeren.mobrix.design.offersbanner.OffersBannerVariant
import com.garmeren.mobrix.design.tables.widget.WidgetRibbon
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.digitalCommerceData.domain.Action
import com.garmeren.mobrix.digitalCommerceData.domain.ActionStyle
import com.garmeren.mobrix.digitalCommerceData.domain.ActionType
import com.garmeren.mobrix.digitalCommerceData.domain.Banner
import com.garmeren.mobrix.digitalCommerceData.domain.BannerId
import com.garmeren.mobrix.digitalCommerceData.domain.BannerImage
import com.garmeren.mobrix.digitalCommerceData.domain.BannerStyle
import com.garmeren.mobrix.digitalCommerceData.domain.ImagePosition
import com.garmeren.mobrix.digitalCommerceData.domain.ImageShape
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceUseCase
import com.garmeren.mobrix.digitalcommerce.utils.OffersBannerTypography
import com.garmeren.mobrix.digitalcommerce.utils.getRichText
import ypncmcas.t

/**
 * Public entry point that ties loading, state reporting and rendering together for one
 * contentZone. When canBeVisible is false, loading, reloading and onBannersStateChange still run;
 * only the UI is left out.
 */
@Composable
public fun DigitalCommerce(
    digitalCommerceUseCase: DigitalCommerceUseCase,
    contentZone: String,
    modifier: Modifier = Modifier,
    onUrlAction: BannerActionsCallback? = null,
    onTapAction: BannerActionsCallback? = null,
    events: DigitalCommerceEventsConfiguration? = null,
    listState: LazyListState = rememberLazyListState(),
    canBeVisible: Boolean = true,
    reload: Boolean = false,
    loadingOnReload: Boolean = false,
    onBannersStateChange: (BannersState) -> Unit = {},
) {
    // viewModel() uses this factory only when no view model exists yet for the key. The use case
    // and loadingOnReload are therefore taken from the first composition only, and later changes
    // to them are ignored.
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DigitalCommerceViewModel(digitalCommerceUseCase, loadingOnReload) as T
        }
    }
    // Keying by contentZone gives each zone its own view model in the same owner, while
    // composables for the same zone share one.
    val viewModel: DigitalCommerceViewModel = viewModel(key = contentZone, factory = factory)

    val state by viewModel.bannersState.collectAsStateWithLifecycle()

    // Keyed on the view model instance, so loading runs when this enters composition and again
    // only when a different zone yields a different view model.
    LaunchedEffect(viewModel) {
        viewModel.loadBanner(contentZone)
    }

    // Runs on entry and whenever reload changes value. Only a change to true reloads, so a caller
    // must reset reload to false before it can trigger another reload.
    LaunchedEffect(reload) {
        if (reload) viewModel.reloadBanner(contentZone)
    }

    // Collects the flow directly, not through the lifecycle-aware state above, so the callback
    // gets each emission while this stays in composition.
    LaunchedEffect(viewModel) {
        viewModel.bannersState.collect {
            onBannersStateChange(it)
        }
    }

    if (canBeVisible) {
        DigitalCommerceInternal(
            state = state,
            modifier = modifier,
            onUrlAction = onUrlAction,
            onTapAction = onTapAction,
            events = events,
            listState = listState,
            onDismiss = {
                viewModel.onBannerDismiss(it)
            },
            onVisible = { visible ->
                if (state is BannersState.BannersReady) {
                    // state is a delegated property and cannot be smart-cast, hence the explicit
                    // cast. Visible keys become a set before they are paired with the ready list.
                    viewModel.updateVisible(
                        events,
                        (state as BannersState.BannersReady).list,
                        visible.toSet()
                    )
                }
            }
        )
    }
}

/**
 * Stateless renderer. It draws only what the given state says and passes user actions back through
 * onDismiss and onVisible.
 */
@Composable
@Suppress("ComplexCondition", "LongMethod")
public fun DigitalCommerceInternal(
    state: BannersState,
    modifier: Modifier,
    onUrlAction: BannerActionsCallback?,
    onTapAction: BannerActionsCallback?,
    events: DigitalCommerceEventsConfiguration?,
    listState: LazyListState,
    onDismiss: (Banner) -> Unit,
    onVisible: (List<String>) -> Unit,
) {
    Column(modifier = modifier) {
        // The first banner's type is passed as the layout selector. first() throws on an empty
        // list, so a ready state must hold at least one banner.
        when (state) {
            is BannersState.BannersReady -> Banners(
                ui = bannersTypesUI(state.list, state.list.first().type),
                events = events,
                onUrlAction = onUrlAction,
                onTapAction = onTapAction,
                listState = listState,
                onVisible = onVisible,
                onDismiss = onDismiss,
            )

            is BannersState.Error -> Unit

            // Error and Empty both leave the Column with no content.
            BannersState.Empty -> Unit

            // A single skeleton banner in the small variant, with the accent colour as a
            // placeholder image, stands in while loading.
            BannersState.Loading -> OffersBannerUDS(
                banner = OffersBanner(
                    style = OffersBannerStyle.Initial,
                    variant = OffersBannerVariant.Small, imageContentDescription = null,
                    title = Localizer.Text(t.a(104471)),
                    image = ColorPainter(UnifiedDesignSystemTheme.colors.tintAccent),
                    skeleton = Skeleton(visible = true),
                )
            )
        }
    }
}

/**
 * Picks the layout chosen by bannersTypesUI. An Empty layout draws nothing, and only the vertical
 * list reports visibility.
 */
@Composable
private fun Banners(
    ui: BannersTypesUI,
    events: DigitalCommerceEventsConfiguration?,
    onUrlAction: BannerActionsCallback?,
    onTapAction: BannerActionsCallback?,
    listState: LazyListState,
    onVisible: (List<String>) -> Unit,
    onDismiss: (Banner) -> Unit
) {
    when (ui) {
        BannersTypesUI.Empty -> Unit
        is BannersTypesUI.CarouselBannersTypesUI -> CarouselBanner(
            list = ui.banners,
            variant = ui.variant,
            onUrlAction = onUrlAction,
            onTapAction = onTapAction,
            digitalCommerceEventsConfiguration = events,
            onDismiss = onDismiss,
        )

        is BannersTypesUI.VerticalList -> OfferListView(
            list = ui.banners,
            onUrlAction = onUrlAction,
            events = events,
            listState = listState,
            onVisible = onVisible
        )
    }
}

/**
 * Builds the design-system model for one carousel banner. It is composable because it remembers
 * click lambdas and reads theme values. Every remember key list includes the captured values, so a
 * lambda is rebuilt only when something it uses changes.
 */
@Suppress("LongParameterList")
@Composable
private fun mapOfferBannersByVariant(
    variant: OffersBannerVariant,
    banner: Banner,
    image: AsyncImagePainter,
    isLoading: Boolean,
    bannerImage: BannerImage?,
    events: DigitalCommerceEventsConfiguration?,
    onUrlAction: BannerActionsCallback?,
    list: List<Banner>,
    pagerState: PagerState,
    bannerId: BannerId,
    onDismiss: (Banner) -> Unit,
    onTapAction: BannerActionsCallback?
): OffersBanner = OffersBanner(
    style = banner.style.toOffersBannerStyle(),
    variant = variant,
    title = banner.title?.let {
        Localizer.Text(it)
    },
    image = image,
    modifier = if (list[pagerState.currentPage].action == null) {
        // The whole banner is clickable only when the banner on the pager's current page has no
        // action. A tap then records bannerMissed for bannerId, which is the current page's
        // banner, without a ripple.
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            recordEvent(events, bannerId) { it.bannerMissed }
        }
    } else {
        Modifier
    },
    imageContentDescription = bannerImage?.description?.let { Localizer.Text(it) },
    isImageLoading = isLoading,
    imagePlacement = banner.image?.position?.let { it.toPosition() }
        ?: OfferImagePlacement.Right,
    imageCutCorner = banner.image?.let {
        // Falls back to no cut corner when there is no image, no shape, or toShape returns null.
        banner.image?.shape?.let { shape ->
            shape.toShape(banner.image?.position) ?: OfferImageCutCorner.None
        }
    } ?: OfferImageCutCorner.None,
    caption = banner.caption?.let { Localizer.Text(it) },
    overlayType = banner.image?.backdrop?.let {
        // Backdrop true gives a dark overlay and false a light one. A null backdrop leaves
        // overlayType null.
        when (it) {
            true -> OffersBannerImageOverlayType.Dark
            false -> OffersBannerImageOverlayType.Light
        }
    },
    titleRichText = banner.title?.let { title ->
        RichText(
            text = title,
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(
                        style = when (banner.titleStyle?.font) {
                            // Only a font equal to this one constant picks the subtitle style. Any
                            // other font, or no title style at all, gives headline4.
                            t.a(104498) -> UnifiedDesignSystemTheme.typography.subtitle
                            else -> UnifiedDesignSystemTheme.typography.headline4
                        }
                    ))
            )
        )
    },
    captionRichText = banner.caption?.let { getRichText(it, OffersBannerTypography.Caption2) },
    dismissButtonConfig = if (banner.dismissible) {
        // The dismiss button records the event, tells onUrlAction, then calls onDismiss. That last
        // call is what makes the view model drop the banner.
        DismissButtonConfig(
            onDismissClickListener = remember(events, banner, onUrlAction, onDismiss) {
                {
                    recordEvent(events, banner.id) { it.bannerDismissed }
                    onUrlAction?.onDismiss(banner.id)
                    onDismiss(banner)
                }
            },
            null
        )
    } else {
        null
    },
    bottomButtonConfig = banner.buttonAction?.let { buttonAction ->
        BottomButtonConfig(
            buttonTitle = Localizer.Text(buttonAction.title ?: t.a(104497)),
            buttonStyle = buttonAction.actionStyle.toActionButtonStyle(),
            onButtonClickListener = banner.buttonAction?.actionToCallBacks(
                onDismiss = remember(events, banner, onTapAction) {
                    {
                        // A dismiss-type button reports only to onTapAction and does not call
                        // onDismiss, unlike the dismiss button above.
                        recordEvent(events, banner.id) { it.bannerDismissed }
                        onTapAction?.onDismiss(banner.id)
                    }
                },
                onUrl = remember(events, banner, onTapAction, buttonAction) {
                    {
                        recordEvent(events, banner.id) {
                            // Adds the button action id under a fixed parameter key when it has
                            // one. Without an id the event keeps its own parameters.
                            it.buttonClicked.plusParams(
                                buttonAction.id?.let { actionId ->
                                    mapOf(
                                        t.a(104517) to actionId
                                    )
                                } ?: emptyMap()
                            )
                        }
                        // A button with no URL still calls onUrl, with a constant fallback string.
                        onTapAction?.onUrl(banner.id, buttonAction.url ?: t.a(104515))
                    }
                },
                onTap = remember(events, banner, onTapAction, buttonAction) {
                    {
                        recordEvent(events, banner.id) {
                            it.buttonClicked.plusParams(
                                buttonAction.id?.let { actionId ->
                                    mapOf(
                                        t.a(104519) to actionId
                                    )
                                } ?: emptyMap()
                            )
                        }
                        onTapAction?.onTap(banner.id)
                    }
                }
            ) ?: remember { {} }
        )
    },
    onBannerClickListener = banner.action?.let { action ->
        action.actionToCallBacks(
            onDismiss = remember(events, banner, onUrlAction) {
                {
                    // The banner-body action goes to onUrlAction, while the bottom button goes to
                    // onTapAction.
                    recordEvent(events, banner.id) { it.bannerDismissed }
                    onUrlAction?.onDismiss(banner.id)
                }
            },
            onUrl = remember(events, banner, onUrlAction) {
                {
                    // URL and tap actions on the body both record bannerClicked, not
                    // buttonClicked.
                    recordEvent(events, banner.id) { it.bannerClicked }
                    onUrlAction?.onUrl(banner.id, banner.action?.url ?: t.a(104521))
                }
            },
            onTap = remember(events, banner, onUrlAction) {
                {
                    recordEvent(events, banner.id) { it.bannerClicked }
                    onUrlAction?.onTap(banner.id)
                }
            }
        )
    },
    ribbon = banner.ribbonConfig?.let { ribbon ->
        val text = ribbon.text
        // Matches the ribbon style against fixed strings. Any unknown style shows as Info.
        when (ribbon.style) {
            t.a(104506) -> WidgetRibbon.Danger(text)
            t.a(104507) -> WidgetRibbon.Accent(text)
            t.a(104508) -> WidgetRibbon.Warning(text)
            t.a(104509) -> WidgetRibbon.Info(text)
            t.a(104510) -> WidgetRibbon.Success(text)
            else -> WidgetRibbon.Info(text)
        }
    }
)

/**
 * Horizontal pager of banners that records appear, disappear and swipe events as the visible page
 * changes.
 */
@Suppress("LongParameterList")
@Composable
private fun CarouselBanner(
    list: List<Banner>,
    variant: OffersBannerVariant,
    onUrlAction: BannerActionsCallback?,
    onTapAction: BannerActionsCallback?,
    digitalCommerceEventsConfiguration: DigitalCommerceEventsConfiguration?,
    onDismiss: (Banner) -> Unit
) {
    // Removes duplicates by uniqueKey and redoes this only when list changes. Keeping the first of
    // each key keeps page indices and pageCount consistent.
    val stableList by remember(list) {
        mutableStateOf(list.distinctBy { it.id.uniqueKey })
    }
    // Returns early because the pager and stableList[currentPage] below need at least one page.
    if (stableList.isEmpty()) return
    var selectedItem by remember { mutableIntStateOf(0) }
    // The pager is recreated when the number of banners changes, starting one page back
    val pagerState = key(stableList.size) {
        // Example: on page 3 of 5, dismissing a banner leaves 4, so the new pager starts at page
        // 2. From page 0 it stays at 0.
        selectedItem = if (selectedItem != 0) selectedItem - 1 else 0
        rememberPagerState(
            initialPage = selectedItem,
            initialPageOffsetFraction = 0f,
            pageCount = { stableList.size }
        )
    }

    // Keeps selectedItem equal to the shown page, so the next pager rebuild has a starting point.
    selectedItem = pagerState.currentPage

    // currentPage stays within stableList because the pager is rebuilt whenever the list size
    // changes.
    val currentPageBannerId = stableList[pagerState.currentPage].id

    // Null until the first page has been reported. It tells the first display apart from a swipe.
    var previousPageBannerId: BannerId? by remember { mutableStateOf(null) }

    // Restarts on every page change. The first display of A records only appear(A). Moving to B
    // then records disappear(A), appear(B) and swipe(B).
    LaunchedEffect(currentPageBannerId) {
        previousPageBannerId?.let { previousId ->
            recordEvent(digitalCommerceEventsConfiguration, previousId) {
                it.bannerDisappeared
            }
        }
        recordEvent(digitalCommerceEventsConfiguration, currentPageBannerId) {
            it.bannerAppeared
        }
        if (previousPageBannerId != null) {
            recordEvent(digitalCommerceEventsConfiguration, currentPageBannerId) {
                it.bannerSwipe
            }
        }
        previousPageBannerId = currentPageBannerId
    }

    // Lets the dispose handler below read the page shown at disposal time, not the one captured
    // when the effect started.
    val latestPageBannerId by rememberUpdatedState(currentPageBannerId)
    // The Unit key makes this fire once, when the carousel leaves composition, marking the last
    // shown banner as disappeared.
    DisposableEffect(Unit) {
        onDispose {
            recordEvent(digitalCommerceEventsConfiguration, latestPageBannerId) {
                it.bannerDisappeared
            }
        }
    }

    OffersBannerUDS(
        banners = stableList.map { banner ->
            var isLoading by remember { mutableStateOf(false) }
            // May be null, in which case Coil gets a null data model for this banner.
            val bannerImage = banner.getImageConfig()
            // Each banner gets its own Coil painter for the light, dark or default image that
            // getImageConfig picks.
            val image = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(bannerImage?.url)
                    .build()
            )

            // Collecting the painter state turns each load step into a recomposition.
            val imageState by image.state.collectAsStateWithLifecycle()

            LaunchedEffect(imageState) {
                // The flag is true only while loading. Success, error and empty states all clear
                // it.
                isLoading = imageState is AsyncImagePainter.State.Loading
            }

            // bannerId is the current page's banner, so a missed tap on any page is recorded for
            // the page on screen.
            mapOfferBannersByVariant(
                variant = variant,
                banner = banner,
                image = image,
                isLoading = isLoading,
                bannerImage = bannerImage,
                events = digitalCommerceEventsConfiguration,
                onUrlAction = onUrlAction,
                list = stableList,
                pagerState = pagerState,
                bannerId = currentPageBannerId,
                onDismiss = onDismiss,
                onTapAction = onTapAction,
            )
        },
        state = pagerState,
        showPageIndicator = stableList.size > 1
    )
}

/**
 * Vertical list of banners that reports fully visible items and, like the carousel, records click
 * events per banner.
 */
@Composable
private fun OfferListView(
    list: List<Banner>,
    onUrlAction: BannerActionsCallback?,
    events: DigitalCommerceEventsConfiguration?,
    listState: LazyListState,
    onVisible: (List<String>) -> Unit
) {
    val stableList by remember(list) { mutableStateOf(list.distinctBy { it.id.uniqueKey }) }

    // Runs on every composition of this function. The derived state read here triggers
    // recomposition only when the set of fully visible keys changes, with threshold 1 meaning a
    // whole item must fit.
    onVisible(
        listState.visibleItemsWithThreshold(1f).value
    )
    // Sends an empty list on disposal, so the caller stops treating any banner as visible.
    DisposableEffect(Unit) {
        onDispose {
            onVisible(emptyList())
        }
    }

    OffersListUDS(
        list = stableList.map { banner ->
            var isLoading by remember { mutableStateOf(false) }
            // Same theme-based image choice as the carousel.
            val bannerImage = banner.getImageConfig()
            val image = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(bannerImage?.url)
                    .build(),
                onState = {
                    if (it is AsyncImagePainter.State.Loading) {
                        // Only the Loading state sets the flag. Every other state clears it.
                        isLoading = true
                    } else {
                        isLoading = false
                    }
                }
            )
            // uniqueKey is the item id. visibleItemsWithThreshold casts item keys to String, so
            // ids must stay strings.
            OffersListBanner(
                id = banner.id.uniqueKey,
                title = banner.title ?: t.a(104477),
                caption = banner.caption ?: t.a(104477),
                painter = image,
                isImageLoading = isLoading,
                onClick = banner.action?.let { action ->
                    action.actionToCallBacks(
                        onDismiss = remember(events, banner, onUrlAction) {
                            {
                                // Body actions here behave like the carousel's: record the event,
                                // then call onUrlAction.
                                recordEvent(events, banner.id) {
                                    it.bannerDismissed
                                }
                                onUrlAction?.onDismiss(banner.id)
                            }
                        },
                        onUrl = remember(events, banner, onUrlAction) {
                            {
                                recordEvent(events, banner.id) {
                                    it.bannerClicked
                                }
                                // Falls back to a constant URL when the action has none.
                                onUrlAction?.onUrl(
                                    banner.id,
                                    banner.action?.url ?: t.a(104482)
                                )
                            }
                        },
                        onTap = remember(events, banner, onUrlAction) {
                            {
                                recordEvent(events, banner.id) {
                                    it.bannerClicked
                                }
                                onUrlAction?.onTap(banner.id)
                            }
                        }
                    )
                },
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(events, banner) {
                        {
                            // Taps on the item surface record bannerMissed for this banner. Unlike
                            // the carousel, this does not depend on the banner lacking an action.
                            recordEvent(events, banner.id) {
                                it.bannerMissed
                            }
                        }
                    }
                )
            )
        },
        state = listState,
    )
}

/**
 * Uses the dark or light image only when both exist, following the theme. If only one of them is
 * set, the default image is used.
 */
@Composable
@Suppress("MagicNumber")
private fun Banner.getImageConfig(): BannerImage? = if (image?.light != null && image?.dark != null) {
    if (UnifiedDesignSystemTheme.colors.isDark) {
        image?.dark
    } else {
        image?.light
    }
} else {
    image?.default
}

/**
 * Returns the keys of list items whose visible span passes the threshold.
 */
@Suppress("WRONG_ANNOTATION_TARGET", "WRONG_MULTIPLE_ANNOTATIONS_ON_EXTENSION_RECEIVER")
@Composable
private fun LazyListState.visibleItemsWithThreshold(threshold: Float): androidx.compose.runtime.State<List<String>> = remember(this) {
    derivedStateOf {
        val visibleItems = layoutInfo.visibleItemsInfo
        // With no items it returns an empty list. Otherwise visibleItemsInfo must be non-empty for
        // first() and last() below.
        if (layoutInfo.totalItemsCount == 0) {
            emptyList()
        } else {
            val visibleItemsList = visibleItems.toMutableList()
            val firstVisibleItem = visibleItemsList.first()
            val lastVisibleItem = visibleItemsList.last()

            // This sum of the viewport end and start offsets is the lower bound an item's end must
            // not pass.
            val viewportHeight = layoutInfo.viewportEndOffset + layoutInfo.viewportStartOffset
            // Example with threshold 1: an item at offset 900 of size 200 against a bound of 1000
            // gives 1100 > 1000, so it is dropped.
            if (lastVisibleItem.offset + lastVisibleItem.size * threshold > viewportHeight) {
                visibleItemsList.remove(lastVisibleItem)
            }
            val startOffset = visibleItemsList.firstOrNull()
            if (startOffset != null) {
                // Example: offset -50, size 200, start 0 gives 150, which is not below 0, so an
                // item scrolled partly above the top is kept.
                if (startOffset.offset + startOffset.size * threshold <
                    layoutInfo.viewportStartOffset
                ) {
                    visibleItemsList.remove(firstVisibleItem)
                }
            }

            visibleItemsList.map {
                // A non-String key would throw here, so every item key must be a String.
                it.key as String
            }
        }
    }
}

/**
 * Picks one of three callbacks by action type without calling it. A None action maps to onTap.
 */
public fun Action.actionToCallBacks(
    onDismiss: () -> Unit,
    onUrl: () -> Unit,
    onTap: () -> Unit,
): () -> Unit = when (type) {
    ActionType.None -> onTap
    ActionType.Dismiss -> onDismiss
    ActionType.Url -> onUrl
}

/**
 * One-to-one mapping of domain banner styles to design-system styles.
 */
private fun BannerStyle.toOffersBannerStyle(): OffersBannerStyle = when (this) {
    BannerStyle.Initial -> OffersBannerStyle.Initial
    BannerStyle.Inverted -> OffersBannerStyle.Inverted
    BannerStyle.Accent -> OffersBannerStyle.Accent
}

/**
 * Maps the domain image side to the design-system placement. Callers default to Right when no
 * position is set.
 */
private fun ImagePosition.toPosition() = when (this) {
    ImagePosition.Left -> OfferImagePlacement.Left
    ImagePosition.Right -> OfferImagePlacement.Right
}

/**
 * A missing action style gives a plain Button.
 */
private fun ActionStyle?.toActionButtonStyle(): ActionButtonStyle = when (this) {
    ActionStyle.Button -> ActionButtonStyle.Button
    ActionStyle.Link -> ActionButtonStyle.Link
    ActionStyle.WithDecoration -> ActionButtonStyle.ButtonWithDecoration
    null -> ActionButtonStyle.Button
}

/**
 * A brand shape cuts the bottom corner facing away from the image's side. Left gives BottomRight,
 * Right gives BottomLeft, and no position or the Default shape gives None.
 */
private fun ImageShape.toShape(position: ImagePosition?): OfferImageCutCorner? = when (this) {
    ImageShape.BrandShape -> when (position) {
        ImagePosition.Left -> OfferImageCutCorner.BottomRight
        ImagePosition.Right -> OfferImageCutCorner.BottomLeft
        null -> OfferImageCutCorner.None
    }

    ImageShape.Default -> OfferImageCutCorner.None
}
