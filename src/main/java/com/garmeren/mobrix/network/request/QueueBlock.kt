package com.garmeren.mobrix.network.request

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class QueueBlock<T>(private val block: suspend () -> T) {

	/**
	 * Makes the null check and the assignment atomic across concurrent callers.
	 */
	private val mutex = Mutex()

	/**
	 * Replaced only once cancelled, so the block completes at most once per instance and later
	 * callers get its stored result.
	 */
	@Volatile
	private var deferred: Deferred<T>? = null

	/*
	the first caller starts the block,
	every other caller waits for the same result.
	*/
	suspend fun executeOrAwait() {
		supervisorScope {
			// wait to get the deferred - needed in a short time (only getting the object)
			mutex.withLock {
				// if a deferred already exists then reuse it -> saves a request
				// one cancelled with its caller is replaced; a failed one keeps its stored failure
				val wasCancelled = deferred?.run { isCompleted && getCompletionExceptionOrNull() is CancellationException } == true
				if (deferred == null || wasCancelled) {
					// executing suspend block in async way
					deferred = async { block() }
				}
			}

			// now use deferred waiting for the result
			deferred?.await()
		}
	}
}
