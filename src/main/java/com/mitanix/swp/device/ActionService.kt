package com.mitanix.swp.device

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service that the base app's notification actions start; the app has no such action, so it stops at once.
 */
class ActionService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
