/*
 * Stand-in for the native library "tingReader" (com.torbedor.iReader.JNI.aac), of which the app
 * calls the two DRM time setters: it keeps the device clock and the server's time stamp (seconds).
 */
#include <jni.h>
#include <stdlib.h>

static jlong phone_time;
static jlong mem_time;

JNIEXPORT jboolean JNICALL Java_com_torbedor_iReader_JNI_aac_setPhoneCurtTime(JNIEnv *env, jclass cls, jlong time)
{
    if (time <= 0)
        return JNI_FALSE;
    phone_time = time;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_torbedor_iReader_JNI_aac_setMemTime(JNIEnv *env, jclass cls, jstring time)
{
    if (time == NULL)
        return;
    const char *s = (*env)->GetStringUTFChars(env, time, NULL);
    char *end;
    long long t = strtoll(s, &end, 10);
    if (end != s && t > 0)
        mem_time = t;
    (*env)->ReleaseStringUTFChars(env, time, s);
}
