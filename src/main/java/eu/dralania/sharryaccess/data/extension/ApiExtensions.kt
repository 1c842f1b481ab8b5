package eu.dralania.sharryaccess.data.extension

import com.squareup.moshi.Moshi
import java.io.IOException
import retrofit2.Call

/**
 * The access API's error body; code is the HTTP status it came with.
 */
data class ApiError(
    val error: String? = null,
    val user_message: String? = null,
    val code: Int? = null
)

private val apiErrorAdapter = Moshi.Builder().build().adapter(ApiError::class.java)

/**
 * Runs the request on the calling thread: a 2xx answer goes to onSuccess with its body, any other answer to onFailure
 * with its error body, and a request that reached no server to onNetworkFailure.
 */
fun <T> Call<T>.execute(
    onSuccess: (T?) -> Unit,
    onFailure: (ApiError) -> Unit,
    onNetworkFailure: () -> Unit
) {
    val response = try {
        execute()
    } catch (e: IOException) {
        onNetworkFailure()
        return
    }
    if (response.isSuccessful) {
        onSuccess(response.body())
    } else {
        val apiError = try {
            response.errorBody()?.string()?.let { apiErrorAdapter.fromJson(it) }
        } catch (e: IOException) {
            null
        }
        onFailure((apiError ?: ApiError()).copy(code = response.code()))
    }
}

@JvmName("executeRequest")
fun <T> execute(
    request: Call<T>,
    onSuccess: (T?) -> Unit,
    onFailure: (ApiError) -> Unit,
    onNetworkFailure: () -> Unit
) = request.execute(onSuccess, onFailure, onNetworkFailure)
