/*
 * Sends the virtual assistant's conversation requests through the injected network client and
 * wraps each outcome in a Result. Each method builds a NetworkRequest with the shared headers and
 * lets the client decode the reply into the type named by a TypeToken. Thrown errors become
 * failures, but coroutine cancellation is let through.
 */
package com.garmeren.mobrix.virtualassistant.remote.dataSources

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.error.NetworkException
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import com.garmeren.mobrix.virtualassistant.ConversationOrchestratorDependencies
import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationResponse
import com.garmeren.mobrix.virtualassistant.remote.domain.HistoryResponse
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessageResponse
import kotlin.coroutines.cancellation.CancellationException
import ypncmcas.t

internal class VARemoteDataSourceImpl(private val coDependencies: ConversationOrchestratorDependencies) :
    VARemoteDataSource {

    override suspend fun init(conversation: Conversation): Result<ConversationResponse> {
        return try {
            // A default Gson serializes the whole Conversation, so every non-null, non-transient
            // field goes into the POST body.
            val response: ConversationResponse = coDependencies.networkClient
                .executeRequest(
                    request = NetworkRequest(
                        endpoint = t.a(96158),
                        method = HttpMethod.POST,
                        body = Gson().toJson(conversation),
                        headers = coDependencies.headers
                    ),
                    // Anonymous subclass keeps the generic response type for Gson
                    object : TypeToken<ConversationResponse>() {}
                )
            Result.success(response)
        } catch (e: NetworkException) {
            // Errors the client raises as NetworkException become the failure unchanged.
            Result.failure(e)
        } catch (e: CancellationException) {
            // This is rethrown before the general catch, so cancelling the calling coroutine stops
            // the call instead of being reported as a failed request.
            throw e
        } catch (e: Exception) {
            // Any other Exception also becomes a failure; Errors are not caught here and
            // propagate.
            Result.failure(e)
        }
    }

    override suspend fun sendVisitorMessage(
        conversationId: String,
        visitorMessage: VisitorMessage
    ): Result<VisitorMessageResponse> {
        return try {
            // The conversation id is joined straight onto the endpoint. Only @Expose-annotated
            // fields of visitorMessage are serialized, so fields without the annotation never
            // reach the server.
            val response: VisitorMessageResponse = coDependencies.networkClient.executeRequest(
                request = NetworkRequest(
                    endpoint = t.a(96159) + conversationId,
                    method = HttpMethod.POST,
                    body = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(visitorMessage),
                    headers = coDependencies.headers
                ),
                object : TypeToken<VisitorMessageResponse>() {}
            )
            Result.success(response)
        } catch (e: NetworkException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getConversationHistory(conversationId: String): Result<HistoryResponse> {
        return try {
            // This is a GET with no body, and the id is appended to the endpoint as in
            // sendVisitorMessage.
            val response: HistoryResponse = coDependencies.networkClient.executeRequest(
                request = NetworkRequest(
                    endpoint = t.a(96155) + conversationId,
                    method = HttpMethod.GET,
                    headers = coDependencies.headers
                ),
                object : TypeToken<HistoryResponse>() {}
            )
            Result.success(response)
        } catch (e: NetworkException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Unlike the other two methods, this one catches Throwable, so Errors thrown during
            // the call also come back as a failure instead of propagating.
            Result.failure(e)
        }
    }
}
