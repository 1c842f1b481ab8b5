/*
 * Each logEvent call inserts one row and, when the URL property is set, passes send to bgWork.
 * send reads every stored row in id order and posts them as one JSON array with the Log-Token
 * header. It then deletes only rows up to the last id it read. init must run before logEvent,
 * because the database, token and version are lateinit and reading them earlier throws.
 */
package eu.dralania.sharrylogger

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.mitanix.base.device.extension.bgWork
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogComponent
import eu.dralania.sharrylogger.entity.LogLevel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the app's log events in a local SQLite table and sends them to the log service, whose URL is the system
 * property swp.logger.url; the service's answer 2xx deletes the events it took. With no URL the events stay kept.
 */
object DralaniaLogger {

    const val LOGGER_URL_PROPERTY = "swp.logger.url"
    private const val TABLE = "log_event"

    private lateinit var database: SQLiteOpenHelper
    private lateinit var logApiToken: String
    private lateinit var appVersion: String
    /**
     * Built on the first send, so an app that never sets the URL never creates an OkHttpClient.
     */
    private val client by lazy { OkHttpClient() }

    /**
     * Neither debug nor the database encryption key changes anything: the table is plain SQLite.
     */
    fun init(context: Context, logApiToken: String, debug: Boolean, appVersion: String, databaseEncryptionKey: String) {
        this.logApiToken = logApiToken
        this.appVersion = appVersion
        // onCreate runs only when the database file is first created, so the table exists from
        // then on under version 1.
        database = object : SQLiteOpenHelper(context, "dralania_logger.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, created_at INTEGER NOT NULL, " +
                        "user_id TEXT NOT NULL, component TEXT NOT NULL, level TEXT NOT NULL, message TEXT NOT NULL, " +
                        "extras TEXT NOT NULL, app_version TEXT NOT NULL)"
                )
            }

            // An upgrade changes nothing, so the table keeps the schema it was created with.
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
    }

    fun logEvent(
        userId: String,
        component: LogComponent,
        level: LogLevel,
        message: KibanaMessage,
        extras: Map<String, String> = emptyMap()
    ) {
        // The row is written before any send is tried, so the event is kept even when the service
        // can't be reached.
        database.writableDatabase.insert(TABLE, null, ContentValues().apply {
            put("created_at", System.currentTimeMillis())
            put("user_id", userId)
            put("component", component.name)
            put("level", level.name)
            put("message", message.message)
            // Extras are stored as JSON text, and send parses that text back into an object.
            put("extras", JSONObject(extras).toString())
            put("app_version", appVersion)
        })
        // The property is read on each event, so setting or clearing it takes effect from the next
        // call.
        System.getProperty(LOGGER_URL_PROPERTY)?.let { url -> bgWork { send(url) } }
    }

    /**
     * Synchronized on the logger object, so sends never overlap and a second send reads only what
     * the first one left.
     */
    @Synchronized
    private fun send(url: String) {
        val events = JSONArray()
        // Rows are read in ascending id order, so the last id seen is the highest one sent.
        var lastId = 0L
        database.readableDatabase.query(TABLE, null, null, null, null, null, "id").use { cursor ->
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                events.put(JSONObject().apply {
                    // Every other column, created_at included, goes out in its string form.
                    for (column in cursor.columnNames.filter { it != "id" && it != "extras" }) {
                        put(column, cursor.getString(cursor.getColumnIndexOrThrow(column)))
                    }
                    // Parsed so the service receives extras as a nested object rather than a
                    // quoted string.
                    put("extras", JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("extras"))))
                })
            }
        }
        // With no stored rows, no request is made.
        if (events.length() == 0) return
        val request = Request.Builder()
            .url(url)
            .header("Log-Token", logApiToken)
            .post(events.toString().toRequestBody("application/json".toMediaType()))
            .build()
        try {
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // Deleting by id <= lastId keeps rows inserted while the request was in
                    // flight. For example, if rows 1 to 5 are sent and row 6 arrives meanwhile,
                    // only rows 1 to 5 are deleted. A non-2xx answer deletes nothing.
                    database.writableDatabase.delete(TABLE, "id <= ?", arrayOf(lastId.toString()))
                }
            }
        } catch (e: java.io.IOException) {
            // The service is out of reach: the events stay for the next send.
        }
    }
}
