/*
 * Holds four composable lambdas that each build a list of CarouselImage entries from logo icon
 * painters and render it with ImageCarouselUDS at a fixed 200 dp height, passing an empty trailing
 * lambda. The lambdas differ only in how many images they pass and whether those images are marked
 * as loading.
 */
package com.garmeren.mobrix.design.carousel

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import ypncmcas.t

internal object ComposableSingletonsImageCarouselUDS {
	/**
	 * Three images, each using a different logo painter with its own test tag and content
	 * description, all left at the default isLoading of false.
	 */
	val `lambda$-1858606063`: @Composable (() -> Unit) = {
		val images = listOf(
			CarouselImage(testTag = t.a(79641), painter = painterResource(UdsIconLogo.LogoSymbolFramed), contentDescription = t.a(79640)), CarouselImage(testTag = t.a(79643), painter = painterResource(UdsIconLogo.LogoSymbolWhite), contentDescription = t.a(79642)), CarouselImage(testTag = t.a(79645), painter = painterResource(UdsIconLogo.LogoSymbolAccent), contentDescription = t.a(79644)),
		)
		ImageCarouselUDS(posterImages = images, modifier = Modifier.height(200.dp)) { }
	}

	/**
	 * Two images with isLoading set to true but no placeholderPainter or
	 * loadingContentDescription, so both keep their null defaults.
	 */
	val `lambda$-965302107`: @Composable (() -> Unit) = {
		val images = listOf(
			CarouselImage(testTag = t.a(79661), painter = painterResource(UdsIconLogo.LogoSymbolFramed), contentDescription = t.a(79660), isLoading = true), CarouselImage(testTag = t.a(79663), painter = painterResource(UdsIconLogo.LogoSymbolWhite), contentDescription = t.a(79662), isLoading = true),
		)
		ImageCarouselUDS(posterImages = images, modifier = Modifier.height(200.dp)) { }
	}

	/**
	 * A single image, covering the one-item case.
	 */
	val `lambda$-1959990194`: @Composable (() -> Unit) = {
		val images = listOf(
			CarouselImage(testTag = t.a(79651), painter = painterResource(UdsIconLogo.LogoSymbolAccent), contentDescription = t.a(79650)),
		)
		ImageCarouselUDS(posterImages = images, modifier = Modifier.height(200.dp)) { }
	}

	/**
	 * Passes an empty list, covering a carousel with no images to show.
	 */
	val `lambda$-326140108`: @Composable (() -> Unit) = {
		val images = emptyList<CarouselImage>()
		ImageCarouselUDS(posterImages = images, modifier = Modifier.height(200.dp)) { }
	}
}
