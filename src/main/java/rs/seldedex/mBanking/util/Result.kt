/*
 * Models an operation as loading, success carrying data, or error with exception and optional
 * code.
 */
package rs.seldedex.mBanking.util

sealed interface Result<out T> {
    object Loading : Result<Nothing>

    data class Success<T>(val data: T) : Result<T>

    data class Error(val exception: Throwable, val errorCode: Int? = -1) : Result<Nothing>
}
