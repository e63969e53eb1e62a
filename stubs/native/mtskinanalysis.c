/*
 * Stand-in for the skin-analysis SDK's native library libmtskinanalysis (a vendor's analysis engine that
 * can't be had here). It binds the native methods that com.renvozo.core.skin.MteSkinAnalysis and
 * MteSkinAnalysisDL declare and answers each with plain values of the shape the Java side reads; it
 * analyses no picture. libmttypes and libMTSkin, which the Java side loads first, are empty stand-ins.
 * build.sh builds all three for the tests (java.library.path).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define FN(cls, name) Java_com_renvozo_core_skin_##cls##_##name

static jfloatArray floats(JNIEnv *env, const jfloat *v, jsize n) {
    jfloatArray a = (*env)->NewFloatArray(env, n);
    (*env)->SetFloatArrayRegion(env, a, 0, n, v);
    return a;
}

/* MteSkinAnalysis */

JNIEXPORT jboolean JNICALL FN(MteSkinAnalysis, nativeInit)(JNIEnv *env, jclass c, jobject context) {
    return JNI_TRUE;
}

/* {skinLevel, grayValue} */
JNIEXPORT jintArray JNICALL FN(MteSkinAnalysis, nativeAnalysis)(JNIEnv *env, jclass c, jlong face,
        jlong rectFace, jlong rectFaceData, jint count) {
    jint v[2] = {3, 160};
    jintArray a = (*env)->NewIntArray(env, 2);
    (*env)->SetIntArrayRegion(env, a, 0, 2, v);
    return a;
}

/* area percent, then left, top, right, bottom per area: one shiny area, two blackhead areas */
JNIEXPORT jfloatArray JNICALL FN(MteSkinAnalysis, nativeBadSkinDetect)(JNIEnv *env, jclass c, jlong bitmap,
        jlong faceData, jint count, jint type) {
    static const jfloat shiny[] = {0.12f, 120, 60, 200, 110};
    static const jfloat black[] = {0.03f, 150, 140, 160, 150, 170, 142, 180, 152,
                                   0, 0, 0, 0, 0, 0, 0, 0};
    return type == 1 ? floats(env, shiny, 5) : floats(env, black, 17);
}

/* MteSkinAnalysisDL: one handle per task, holding its task type */

JNIEXPORT jlong JNICALL FN(MteSkinAnalysisDL, nativeCreate)(JNIEnv *env, jclass c, jint type) {
    jint *task = malloc(sizeof(jint));
    *task = type;
    return (jlong) (intptr_t) task;
}

JNIEXPORT void JNICALL FN(MteSkinAnalysisDL, nativeFinalize)(JNIEnv *env, jclass c, jlong instance) {
    free((void *) (intptr_t) instance);
}

JNIEXPORT jboolean JNICALL FN(MteSkinAnalysisDL, nativeLoadModel)(JNIEnv *env, jclass c, jlong instance,
        jstring path, jint type, jobject context) {
    return path != NULL && instance != 0;
}

/* {left, right}: dark circles under both eyes, wrinkles and crow's feet on the left only */
JNIEXPORT jbooleanArray JNICALL FN(MteSkinAnalysisDL, nativePandaDetect)(JNIEnv *env, jclass c, jlong instance,
        jlong bitmap, jlong faceData, jint count) {
    jboolean v[2] = {JNI_TRUE, *(jint *) (intptr_t) instance == 0 ? JNI_TRUE : JNI_FALSE};
    jbooleanArray a = (*env)->NewBooleanArray(env, 2);
    (*env)->SetBooleanArrayRegion(env, a, 0, 2, v);
    return a;
}

/* scores for blood vessel, shadow, pigment: left eye, then right eye */
JNIEXPORT jfloatArray JNICALL FN(MteSkinAnalysisDL, nativePandaClassify)(JNIEnv *env, jclass c, jlong instance,
        jlong bitmap, jlong faceData, jint count) {
    static const jfloat v[] = {0.6f, 0.3f, 0.1f, 0.2f, 0.7f, 0.1f};
    return floats(env, v, 6);
}

/* area percent, then left, top, right, bottom, type per fleck: a nevus and a pimple */
JNIEXPORT jfloatArray JNICALL FN(MteSkinAnalysisDL, nativeFleckClassify)(JNIEnv *env, jclass c, jlong instance,
        jlong bitmap, jlong faceData, jint count) {
    static const jfloat v[] = {0.02f, 100, 200, 108, 208, 4, 220, 180, 230, 190, 2};
    return floats(env, v, 11);
}
