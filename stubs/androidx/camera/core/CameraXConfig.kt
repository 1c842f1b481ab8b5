// Stand-in for CameraX's configuration (CameraX is not served): the app hands it over; nothing here uses a camera.
package androidx.camera.core

class CameraXConfig internal constructor(val implementation: String) {

    interface Provider {
        fun getCameraXConfig(): CameraXConfig
    }

    companion object {
        fun of(implementation: String) = CameraXConfig(implementation)
    }
}
