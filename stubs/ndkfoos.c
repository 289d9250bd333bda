/*
 * Stand-in for libndkfoos, the native game, which this repo does not hold and does not rebuild.
 * Its main loop draws the game's screen (act 0) through pack_fun, leaves the game at a screen
 * from which back offers to leave (pack_fun.out = 1), and returns.
 */
#include <jni.h>

static int call(JNIEnv *env, jclass pf, const char *name, const char *sig)
{
	jmethodID m = (*env)->GetStaticMethodID(env, pf, name, sig);
	if (m == NULL)
		return 0;
	(*env)->CallStaticVoidMethod(env, pf, m, 0, 0, 0, 0, 0, 0);
	return !(*env)->ExceptionCheck(env);
}

JNIEXPORT jstring JNICALL
Java_com_brivotra_ndkfoocar_NdkfoosActivity_JungletacAndroidMain(JNIEnv *env, jclass cls)
{
	jclass pf = (*env)->FindClass(env, "com/brivotra/ndkfoocar/pack_fun");
	if (pf == NULL || !call(env, pf, "GetCanvas", "()V")
			|| !call(env, pf, "WriteAct", "(IIIIII)V") || !call(env, pf, "WaitBlk", "()V"))
		return NULL;
	(*env)->SetStaticIntField(env, pf, (*env)->GetStaticFieldID(env, pf, "out", "I"), 1);
	return NULL;
}
