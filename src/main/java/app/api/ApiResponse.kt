package app.api

import org.json.JSONObject

/**
 * The outcome of a request: the response body, or the error that stopped it.
 */
class ApiResponse(
    val body: String?,
    val error: Throwable? = null
) {

    /**
     * The body as a JSON object, or null when there is none. A body that is not a JSON object
     * throws JSONException.
     */
    fun getJson(): JSONObject? = body?.let { JSONObject(it) }
}
