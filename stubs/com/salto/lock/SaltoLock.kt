// Stand-in for the Salto lock side (the lock SDK and the locks, a device that can't be had here): a plain in-memory
// phone that presents a binary key over NFC and opens the one lock in reach over BLE.
package com.salto.lock

object SaltoLock {

    /**
     * The key the phone presents to locks over NFC, null while it presents none.
     */
    var emulatedKey: String? = null
        private set

    fun startNfcEmulation(binaryKey: String) {
        emulatedKey = binaryKey
    }

    fun stopNfcEmulation() {
        emulatedKey = null
    }

    /**
     * The lock opens for a key of hexadecimal digits.
     */
    fun openByBle(binaryKey: String, onResult: (Boolean) -> Unit) =
        onResult(binaryKey.isNotEmpty() && binaryKey.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' })
}
