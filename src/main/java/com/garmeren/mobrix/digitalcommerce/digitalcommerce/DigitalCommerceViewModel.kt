package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.digitalCommerceData.domain.Banner
import com.garmeren.mobrix.digitalCommerceData.exceptions.DigitalCommerceExceptions
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DigitalCommerceViewModel(
    private val useCase: DigitalCommerceUseCase,
    private val loadingOnReload: Boolean,
) : ViewModel() {

    private var loadingJob: Job? = null
    /**
     * Starts as Loading so collectors see a loading state before the first loadBanner call.
     */
    private val _bannerState: MutableStateFlow<BannersState> = MutableStateFlow(BannersState.Loading)
    val bannersState = _bannerState.asStateFlow()
    private var bannersInternal: List<Banner>? = null

    /**
     * Loads banner info from server.
     * @param contentZone - place where the app requests banner info to be displayed
     * @param isReloading - true if user re-loads the screen when he enters it again and the banner info should not be shown with shimmer, false otherwise
     */
    fun loadBanner(contentZone: String, isReloading: Boolean = false) {
        loadingJob = viewModelScope.launch {
            // Copied to a local so the null check holds for the whole branch.
            val currentBannersInternal = bannersInternal
            // A cached list is emitted again without a request.
            if (currentBannersInternal != null) {
                _bannerState.tryEmit(provideBannersState(currentBannersInternal))
                return@launch
            } else if (!isReloading || loadingOnReload) {
                _bannerState.tryEmit(BannersState.Loading)
            }
            try {
                val newBannersInternal = useCase.getBanners(contentZone)
                bannersInternal = newBannersInternal
                _bannerState.tryEmit(provideBannersState(newBannersInternal))
            } catch (e: DigitalCommerceExceptions) {
                _bannerState.tryEmit(BannersState.Error(e))
            }
        }
    }

    /**
     * Re-loads banner info from server. Cancels previous execution if any.
     * @param contentZone - place where the app requests banner info to be displayed
     */
    fun reloadBanner(contentZone: String) {
        // Clearing the cache forces a new request rather than re-emitting the old list.
        bannersInternal = null
        loadingJob?.cancel()
        loadBanner(contentZone, true)
    }

    /**
     * Removes the banner dismissed by user from the displayed ones.
     */
    fun onBannerDismiss(banner: Banner) {
        // Before the first successful load the cache is null, so a dismiss emits nothing.
        bannersInternal = bannersInternal?.minus(banner)?.also { bannersInternal ->
            _bannerState.tryEmit(provideBannersState(bannersInternal))
        }
    }

    /**
     * @param displayedBanners - banners currently displayed in the carousel
     */
    private fun provideBannersState(displayedBanners: List<Banner>) =
        if (displayedBanners.isEmpty()) {
            BannersState.Empty
        } else {
            BannersState.BannersReady(displayedBanners)
        }

    private var previousVisibleIds = emptySet<String>()
    private var previousBanners = emptyList<Banner>()

    /**
     * Updates visible banners info. Appeared and disappeared events are reported only for banners whose visibility changed.
     * @param banners - banners that may be visible
     * @param visibleIds - unique keys of banners that are currently visible
     */
    @Suppress("kotlin:S3776")
    fun updateVisible(
        digitalCommerceEventsConfiguration: DigitalCommerceEventsConfiguration?,
        banners: List<Banner>,
        visibleIds: Set<String>,
    ) {
        // Example: previous {a, b}, visible {b, c} gives appeared {c} and disappeared {a}.
        val appeared = visibleIds.minus(previousVisibleIds)
        appeared.forEach { id ->
            val banner = banners.first { it.id.uniqueKey == id }
            recordEvent(digitalCommerceEventsConfiguration, banner.id) { it.bannerAppeared }
        }
        val disappeared = previousVisibleIds.minus(visibleIds)
        disappeared.forEach { id ->
            val banner = banners.firstOrNull { it.id.uniqueKey == id }
                ?: previousBanners.firstOrNull { it.id.uniqueKey == id }
                ?: return@forEach
            recordEvent(digitalCommerceEventsConfiguration, banner.id) { it.bannerDisappeared }
        }
        previousVisibleIds = visibleIds
        // A banner still reported visible stays known while a newer list no longer holds it.
        previousBanners = (banners + previousBanners.filter { it.id.uniqueKey in visibleIds }).distinctBy { it.id.uniqueKey }
    }
}
