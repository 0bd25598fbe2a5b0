package rbal.transactiondisputedata.usecase

import StringLookup.StringLookup

// Returns whether the "what happened" input is required for the given dispute reason.
object ShouldRequireWhatHappenedUseCase {
	operator fun invoke(reason: String?) = when (reason) {
		// A null reason skips the input, but any unlisted reason falls to else and requires it.
		null -> false
		StringLookup.get(26013) -> true
		StringLookup.get(26014) -> false
		StringLookup.get(26015) -> true
		StringLookup.get(26016) -> true
		StringLookup.get(26017) -> true
		StringLookup.get(26018) -> true
		StringLookup.get(26019) -> false
		StringLookup.get(26020) -> true
		StringLookup.get(26021) -> true
		StringLookup.get(26022) -> true
		StringLookup.get(26023) -> true
		else -> true
	}
}
