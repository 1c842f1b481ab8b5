/*
 * native-lib: the app's keys. Each getter returns the value of its setting, an environment variable read when it is
 * called, or an empty string when that is unset.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeApiToken(JNIEnv *env, jobject app) {
    return setting(env, "SWP_API_TOKEN");
}

JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeApiSecret(JNIEnv *env, jobject app) {
    return setting(env, "SWP_API_SECRET");
}

JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeLogApiToken(JNIEnv *env, jobject app) {
    return setting(env, "SWP_LOG_API_TOKEN");
}

JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeSslCertificatePins(JNIEnv *env, jobject app) {
    return setting(env, "SWP_SSL_CERTIFICATE_PINS");
}

JNIEXPORT jstring JNICALL Java_com_mitanix_swp_device_App_getNativeLoggerDatabaseEncryptionKey(JNIEnv *env, jobject app) {
    return setting(env, "SWP_LOGGER_DATABASE_ENCRYPTION_KEY");
}
