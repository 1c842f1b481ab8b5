// Stand-in for CameraX's Camera2 configuration (CameraX is not served).
package androidx.camera.camera2

import androidx.camera.core.CameraXConfig

object Camera2Config {
    fun defaultConfig(): CameraXConfig = CameraXConfig.of("camera2")
}
