// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog.shazam.client: the remote recognition client, its errors and use case), renamed.
package com.sytavio.shazamkit.internal.catalog.shazam.client

import android.util.Base64
import api.RecognitionSignature
import api.ShazamKitResult
import api.ShazamKitResultFailure
import api.ShazamKitResultSuccess
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.StoreFrontProvider
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Exceptions
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesDeserializers
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Signature
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import shazamkit.DeveloperTokenProvider

/** The kinds of failure of a request to the Shazam service. */
internal enum class RecognitionClientErrorType {
    INVALID_SIGNATURE,
    INVALID_SIGNATURE_DURATION,
    UNAUTHORIZED,
    NETWORK_ERROR,
    UNKNOWN
}

internal class RecognitionClientError(val errorType: RecognitionClientErrorType, cause: Throwable? = null) :
    Exception(errorType.name, cause)

/** Sends signatures to the Shazam service. */
internal interface RemoteRecognitionClient {
    suspend fun recognize(signature: RecognitionSignature, tagId: TagId): ShazamKitResult<RecognitionClientError, ResponseBody>
}

/**
 * Posts the signature to the Shazam service's match endpoint with Retrofit: bearer developer token, storefront
 * in the path, signature as a base64 `data:` URI. Answers that carry exceptions become a [RecognitionClientError].
 */
internal class RetrofitBasedRemoteRecognitionClient @Throws(MalformedURLException::class) constructor(
    baseUrlProvider: BaseUrlProvider,
    private val developerTokenProvider: DeveloperTokenProvider,
    private val storeFrontProvider: StoreFrontProvider,
    private val noMatchExceptionErrorToRecognitionClientErrorMapper: (List<Exceptions>) -> RecognitionClientError
) : RemoteRecognitionClient {

    private val endpoint: RecognitionEndpoint = Retrofit.Builder()
        .baseUrl(baseUrlProvider.baseUrl())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(RecognitionEndpoint::class.java)

    override suspend fun recognize(
        signature: RecognitionSignature,
        tagId: TagId
    ): ShazamKitResult<RecognitionClientError, ResponseBody> {
        val request = RecognitionRequest(
            Signature(SIGNATURE_URI_PREFIX + Base64.encodeToString(signature.bytes, Base64.NO_WRAP))
        )
        val response = try {
            endpoint.match(
                "Bearer " + developerTokenProvider.provideDeveloperToken(),
                storeFrontProvider.storefront(),
                tagId.value.toString(),
                request
            )
        } catch (e: IOException) {
            return ShazamKitResultFailure(RecognitionClientError(RecognitionClientErrorType.NETWORK_ERROR, e))
        } catch (e: Exception) {
            e.throwIfCancellationException()
            return ShazamKitResultFailure(RecognitionClientError(RecognitionClientErrorType.UNKNOWN, e))
        }
        val body = response.body()
        return when {
            response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_FORBIDDEN ->
                ShazamKitResultFailure(RecognitionClientError(RecognitionClientErrorType.UNAUTHORIZED))
            !response.isSuccessful || body == null ->
                ShazamKitResultFailure(RecognitionClientError(RecognitionClientErrorType.NETWORK_ERROR))
            body.results?.exceptions.orEmpty().isNotEmpty() ->
                ShazamKitResultFailure(noMatchExceptionErrorToRecognitionClientErrorMapper(body.results!!.exceptions))
            else -> ShazamKitResultSuccess(body)
        }
    }

    private companion object {
        const val SIGNATURE_URI_PREFIX = "data:audio/vnd.shazam.sig;base64,"
        val gson: Gson = ResourcesDeserializers.register(GsonBuilder()).create()
    }
}

/** Recognises with the Shazam service and maps its answer to a [RecognitionResult]. */
internal class RemoteClientBasedRecognitionUseCase(
    private val recognitionClient: RemoteRecognitionClient,
    private val responseBodyToRecognitionResultMapper: (RecognitionSignature, ResponseBody) -> RecognitionResult,
    private val recognitionClientErrorToRecognitionErrorMapper: (Throwable) -> RecognitionError
) : RecognitionUseCase {
    override suspend fun recognize(
        signature: RecognitionSignature,
        tagId: TagId
    ): ShazamKitResult<RecognitionError, RecognitionResult> =
        when (val result = recognitionClient.recognize(signature, tagId)) {
            is ShazamKitResultSuccess -> ShazamKitResultSuccess(responseBodyToRecognitionResultMapper(signature, result.result))
            is ShazamKitResultFailure -> ShazamKitResultFailure(recognitionClientErrorToRecognitionErrorMapper(result.error))
        }
}
