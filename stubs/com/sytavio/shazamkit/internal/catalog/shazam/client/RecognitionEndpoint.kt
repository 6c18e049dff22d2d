// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog.shazam.client: the Retrofit service of the Shazam match API), renamed.
package com.sytavio.shazamkit.internal.catalog.shazam.client

import com.google.gson.annotations.SerializedName
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Signature
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The Shazam service's match endpoint. */
internal interface RecognitionEndpoint {
    @POST("v1/catalog/{storefront}/match")
    suspend fun match(
        @Header("Authorization") authorization: String,
        @Path("storefront") storefront: String,
        @Query("tagid") tagId: String,
        @Body body: RecognitionRequest
    ): Response<ResponseBody>
}

/** The body of a match request: the signature as a `data:` URI. */
internal class RecognitionRequest(@SerializedName("signature") val signature: Signature)
