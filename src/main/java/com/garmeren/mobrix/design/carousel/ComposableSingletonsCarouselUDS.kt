package com.garmeren.mobrix.design.carousel

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Represents a collection of composable singletons for the CarouselUDS.
 * These composables are used for different carousel examples in the UI.
 */
internal object ComposableSingletonsCarouselUDS {
  val carouselExample: @Composable (() -> Unit) = {
      CarouselUDSExample()
  }

  /**
   * Wraps the example in a Surface so it draws on the theme's baseline surface colour.
   */
  val carouselExampleSurface: @Composable (() -> Unit) = {
      Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = ComposableSingletonsCarouselUDS.carouselExample)
  }

  /**
   * Three pages, opening on page 0 with no offset, so the first page starts fully aligned.
   */
  val threePageCarousel: @Composable (() -> Unit) = {
      CarouselUDS(state = rememberPagerState(pageCount = {3}, initialPage = 0, initialPageOffsetFraction = 0f))
  }

  /**
   * Same baseline Surface wrapper, used here for the pager-state example.
   */
  val threePageCarouselSurface: @Composable (() -> Unit) = {
      Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = ComposableSingletonsCarouselUDS.threePageCarousel)
  }
}
