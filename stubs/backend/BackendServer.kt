// Stand-in for the app's REST back end (and the access API), which can't be had here: an HTTP server on this machine.
// It answers a GET from the JSON files of its data folder, laid out by path (/<locale>/api/v7/guides/42 reads
// guides/42.json), and does the writes and the access endpoints' work itself, with state in memory; `user` for a
// signed-up user's token is that user. Errors come in the API's form: {"error": ..., "user_message": ...}.
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.OffsetDateTime
import java.util.UUID

class BackendServer(private val dataDir: File, port: Int = 0) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val json = Moshi.Builder().build()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val anyJson = Moshi.Builder().build().adapter(Any::class.java)
    private val random = SecureRandom()

    /** What each signed-up user gave at sign-up (id, uuid, full name), by their token. */
    private val users = mutableMapOf<String, Map<String, Any?>>()

    /** HID cards and Salto keys by user token. */
    private val hidCards = mutableMapOf<String, MutableMap<String, Any?>>()
    private val saltoKeys = mutableMapOf<String, String>()
    private var licensePlates: MutableList<MutableMap<String, Any?>>? = null

    val url: String
        get() = "http://${server.address.hostString}:${server.address.port}"

    fun start() = apply {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private class ApiException(val status: Int, val error: String, val userMessage: String) : Exception(error)

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.substringAfter("/api/v7/", "")
        val body = exchange.requestBody.readBytes().decodeToString().takeIf { it.isNotBlank() }?.let { json.fromJson(it) }
        val token = exchange.requestHeaders.getFirst("Access-Token")
        try {
            val answer = route(exchange.requestMethod, path, body, token)
            respond(exchange, 200, if (answer is File) answer.readText() else anyJson.toJson(answer))
        } catch (e: ApiException) {
            respond(exchange, e.status, anyJson.toJson(mapOf("error" to e.error, "user_message" to e.userMessage)))
        }
    }

    private fun route(method: String, path: String, body: Map<*, *>?, token: String?): Any? = when {
        method == "POST" && path == "sign-up" -> signUp(body)
        method == "GET" && path == "user" && token in users -> profile() + users.getValue(token!!)
        path.startsWith("access/") -> access(method, path.removePrefix("access/"), body, user(token))
        path == "parking/license-plates" && method == "GET" -> plates()
        path == "parking/license-plates" && method == "POST" -> savePlate(null, body)
        path.startsWith("parking/license-plates/") && method == "PUT" -> savePlate(path.substringAfterLast('/').toLongOrNull(), body)
        method == "GET" -> file(path)
        else -> throw ApiException(405, "method_not_allowed", "This request is not supported")
    }

    /**
     * The data folder's file of the path, answered as it is.
     */
    private fun file(path: String): File {
        val file = File(dataDir, "$path.json")
        if (path.contains("..") || !file.isFile) throw ApiException(404, "not_found", "Nothing is here")
        return file
    }

    /**
     * The new user is the data folder's user, if any, under the given name and a new uuid.
     */
    private fun signUp(body: Map<*, *>?): Any {
        val fullName = (body?.get("fullName") as? String)?.takeIf { it.isNotBlank() }
            ?: throw ApiException(400, "full_name_missing", "Fill in your full name")
        val uuid = UUID.randomUUID().toString()
        val token = UUID.randomUUID().toString()
        users[token] = mapOf("id" to uuid, "uuid" to uuid, "fullName" to fullName)
        return mapOf("token" to token, "user" to profile() + users.getValue(token))
    }

    /**
     * The data folder's user as it is now; a signed-up user is answered with it under the fields given at sign-up.
     */
    private fun profile() = File(dataDir, "user.json").takeIf { it.isFile }?.let { json.fromJson(it.readText()) }.orEmpty()

    private fun user(token: String?): Pair<String, Map<String, Any?>> =
        token?.let { users[it]?.let { user -> it to user } } ?: throw ApiException(401, "unknown_user", "Sign in again")

    private fun access(method: String, path: String, body: Map<*, *>?, user: Pair<String, Map<String, Any?>>): Any? {
        val (token, profile) = user
        val card = hidCards[token]
        return when ("$method $path") {
            "POST hid/card" -> {
                if (card != null) throw ApiException(409, "card_exists", "You already have a card")
                val invitation = digits(16).chunked(4).joinToString("-")
                hidCards[token] = mutableMapOf(
                    "id" to UUID.randomUUID().toString(), "userId" to profile["uuid"], "virtualCardNumber" to digits(8),
                    "status" to "ISSUED", "createdAt" to OffsetDateTime.now().toString(), "invitationCode" to invitation
                )
                mapOf("invitationCode" to invitation)
            }
            "POST hid/card/activate" -> cardOf(card).also { it["status"] = "ACTIVE" }.let { emptyMap<String, Any>() }
            "GET hid/card" -> cardOf(card) - "invitationCode"
            "GET hid/card/number" -> mapOf("virtualCardNumber" to cardOf(card)["virtualCardNumber"])
            "POST hid/card/cancel" -> cardOf(card).let { hidCards.remove(token); emptyMap<String, Any>() }
            "POST users/${profile["uuid"]}/card/revoke" -> {
                if (cardOf(card)["id"] != body?.get("cardId")) throw ApiException(404, "card_not_found", "There is no such card")
                hidCards.remove(token)
                emptyMap<String, Any>()
            }
            "POST salto/binary-key" -> mapOf("binaryKey" to hex(32).also { saltoKeys[token] = it })
            "GET salto/binary-key" ->
                mapOf("binaryKey" to (saltoKeys[token] ?: throw ApiException(404, "key_not_found", "You have no key")))
            else -> throw ApiException(404, "not_found", "Nothing is here")
        }
    }

    private fun cardOf(card: MutableMap<String, Any?>?) = card ?: throw ApiException(404, "card_not_found", "You have no card")

    /**
     * The plates start as the data folder's parking/license-plates.json.
     */
    @Suppress("UNCHECKED_CAST")
    private fun plates(): MutableList<MutableMap<String, Any?>> = licensePlates ?: runCatching { anyJson.fromJson(file("parking/license-plates").readText()) }
        .getOrNull().let { (it as? List<Map<String, Any?>>).orEmpty().map { plate -> plate.toMutableMap() }.toMutableList() }
        .also { licensePlates = it }

    private fun savePlate(id: Long?, body: Map<*, *>?): Any {
        val plates = plates()
        val number = (body?.get("licensePlate") as? String)?.takeIf { it.isNotBlank() }
            ?: throw ApiException(400, "license_plate_missing", "Fill in the license plate")
        val plate = if (id == null) {
            mutableMapOf<String, Any?>("id" to (plates.maxOfOrNull { (it["id"] as Number).toLong() } ?: 0L) + 1).also { plates.add(it) }
        } else {
            plates.firstOrNull { (it["id"] as Number).toLong() == id } ?: throw ApiException(404, "license_plate_not_found", "There is no such plate")
        }
        plate["licensePlate"] = number
        plate["default"] = body["default"] == true
        if (plate["default"] == true) plates.filter { it !== plate }.forEach { it["default"] = false }
        return plate
    }

    private fun digits(count: Int) = (1..count).map { random.nextInt(10) }.joinToString("")

    private fun hex(count: Int) = (1..count).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("")

    private fun respond(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

/**
 * Serves the data folder (first argument, by default stubs/data) on the port (second argument, by default 8089).
 */
fun main(args: Array<String>) {
    val server = BackendServer(File(args.getOrElse(0) { "stubs/data" }), args.getOrElse(1) { "8089" }.toInt()).start()
    println("Back end stand-in on ${server.url}")
}
