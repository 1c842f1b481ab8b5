// Stand-in for the NFC (HCE) listener of the HID Origo mobile-keys SDK (see OrigoMobileKeysApi).
package com.hid.origo.api.hce

import com.hid.origo.api.OrigoReaderConnectionInfoType

interface OrigoHceConnectionListener {
    fun onHceSessionOpened()
    fun onHceSessionClosed(reason: Int)
    fun onHceSessionInfo(hceConnectionInfoType: OrigoReaderConnectionInfoType?)
}
