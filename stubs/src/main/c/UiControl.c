/*
 * Stand-in for the native library "UiControl" (com.torbedor.iReader.JNI.Common): saves data with a
 * 2-byte check value (CRC-16) after it and loads it back checking it; encodes a buffer in place,
 * reversibly, with a key stream drawn from the cipher argument.
 */
#include <jni.h>
#include <stdio.h>

static unsigned short crc16(const unsigned char *p, int len)
{
    unsigned short crc = 0xFFFF;
    for (int i = 0; i < len; i++) {
        crc ^= (unsigned short) (p[i] << 8);
        for (int b = 0; b < 8; b++)
            crc = (crc & 0x8000) ? (unsigned short) ((crc << 1) ^ 0x1021) : (unsigned short) (crc << 1);
    }
    return crc;
}

/* 0 when the data and its check value are written, -1 otherwise */
JNIEXPORT jint JNICALL Java_com_torbedor_iReader_JNI_Common_FileSaveDataCRC(JNIEnv *env, jclass cls, jstring path, jbyteArray buffer, jint len)
{
    if (path == NULL || buffer == NULL || len < 0 || len > (*env)->GetArrayLength(env, buffer))
        return -1;
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(name, "wb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (f == NULL)
        return -1;
    jbyte *data = (*env)->GetByteArrayElements(env, buffer, NULL);
    unsigned short crc = crc16((unsigned char *) data, len);
    unsigned char check[2] = {crc >> 8, crc & 0xFF};
    int ok = fwrite(data, 1, len, f) == (size_t) len && fwrite(check, 1, 2, f) == 2;
    (*env)->ReleaseByteArrayElements(env, buffer, data, JNI_ABORT);
    return fclose(f) == 0 && ok ? 0 : -1;
}

/* reads len bytes into buffer; 0 when their check value matches, -1 otherwise */
JNIEXPORT jint JNICALL Java_com_torbedor_iReader_JNI_Common_FileLoadDataCRC(JNIEnv *env, jclass cls, jstring path, jbyteArray buffer, jint len)
{
    if (path == NULL || buffer == NULL || len < 0 || len > (*env)->GetArrayLength(env, buffer))
        return -1;
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(name, "rb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (f == NULL)
        return -1;
    jbyte *data = (*env)->GetByteArrayElements(env, buffer, NULL);
    unsigned char check[2];
    int ok = fread(data, 1, len, f) == (size_t) len && fread(check, 1, 2, f) == 2
             && crc16((unsigned char *) data, len) == ((check[0] << 8) | check[1]);
    (*env)->ReleaseByteArrayElements(env, buffer, data, 0);
    fclose(f);
    return ok ? 0 : -1;
}

/* xor with a key stream from the cipher: the same call encodes and decodes */
static jint code(JNIEnv *env, jbyteArray buffer, jint len, jint cipher)
{
    if (buffer == NULL || len < 0 || len > (*env)->GetArrayLength(env, buffer))
        return -1;
    jbyte *data = (*env)->GetByteArrayElements(env, buffer, NULL);
    unsigned int k = (unsigned int) cipher;
    for (int i = 0; i < len; i++) {
        k = k * 1103515245u + 12345u;
        data[i] ^= (jbyte) (k >> 16);
    }
    (*env)->ReleaseByteArrayElements(env, buffer, data, 0);
    return len;
}

JNIEXPORT jint JNICALL Java_com_torbedor_iReader_JNI_Common_DataEncode(JNIEnv *env, jclass cls, jbyteArray buffer, jint len, jint cipher)
{
    return code(env, buffer, len, cipher);
}

JNIEXPORT jint JNICALL Java_com_torbedor_iReader_JNI_Common_DataDecode(JNIEnv *env, jclass cls, jbyteArray buffer, jint len, jint cipher)
{
    return code(env, buffer, len, cipher);
}
