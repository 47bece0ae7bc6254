package app.api

/**
 * Holds the callback through which an asynchronous request hands back its ApiResponse.
 */
object ApiClient {

    interface Callback {
        fun onResponse(response: ApiResponse)
    }
}
