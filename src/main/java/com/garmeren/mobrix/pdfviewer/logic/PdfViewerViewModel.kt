/*
 * Lets a composable obtain a ViewModel built by a caller's lambda: an anonymous factory returns
 * the lambda's result to viewModel, which calls it only when the store lacks that ViewModel.
 */
package com.garmeren.mobrix.pdfviewer.logic

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
inline fun <reified T: ViewModel> viewModelCreator(
     crossinline viewModelCreator: () -> T
): T {
    return viewModel(
        factory = object: ViewModelProvider.Factory {
            override fun <VM: ViewModel> create(
                modelClass: Class<VM>
            ): VM {
                return viewModelCreator.invoke() as VM
            }
        }
    )
}
