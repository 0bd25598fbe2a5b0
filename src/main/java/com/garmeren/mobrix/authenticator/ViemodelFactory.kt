/*
 * Lets a composable get a ViewModel built by a plain lambda by wrapping that lambda in a
 * ViewModelProvider.Factory passed to viewModel.
 */
package com.garmeren.mobrix.authenticator

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
inline fun <reified T : ViewModel> viewModelCreator(noinline viewModelCreator: () -> T): T =
    viewModel<T>(
        factory =
            object : ViewModelProvider.Factory {
                // The cast is unchecked and assumes that VM is T.
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                    viewModelCreator() as VM
            },
    )
