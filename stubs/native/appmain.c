/* Stand-in for the native library appmain (Appencrypt's encrypt/decrypt). Not secure: each plaintext byte b at
 * position j of its 8-byte group becomes "00" + hex2(b ^ key[j]); the last group is padded with "----" to 32 chars.
 * Output is printable ASCII without '#', 4 chars per byte, and every 32-char block decrypts on its own. */
#include <jni.h>

static const char HEX[] = "0123456789abcdef";

static int unhex(jbyte c)
{
	if (c >= '0' && c <= '9') return c - '0';
	if (c >= 'a' && c <= 'f') return c - 'a' + 10;
	if (c >= 'A' && c <= 'F') return c - 'A' + 10;
	return 0;
}

JNIEXPORT jint JNICALL Java_cn_meldetro_ctrl_appencrypt_Appencrypt_encrypt(JNIEnv *env, jclass cls,
		jbyteArray value, jbyteArray value_out, jbyteArray system_key)
{
	jsize n = (*env)->GetArrayLength(env, value);
	jsize cap = (*env)->GetArrayLength(env, value_out);
	jsize klen = (*env)->GetArrayLength(env, system_key);
	jbyte *in = (*env)->GetByteArrayElements(env, value, NULL);
	jbyte *out = (*env)->GetByteArrayElements(env, value_out, NULL);
	jbyte *key = (*env)->GetByteArrayElements(env, system_key, NULL);
	jsize o = 0, i;
	for (i = 0; i < n && o + 4 <= cap; i++) {
		unsigned char b = (unsigned char) in[i] ^ (unsigned char) (klen > 0 ? key[(i % 8) % klen] : 0);
		out[o++] = '0';
		out[o++] = '0';
		out[o++] = HEX[b >> 4];
		out[o++] = HEX[b & 15];
	}
	while (o % 32 != 0 && o + 4 <= cap) {
		out[o++] = '-'; out[o++] = '-'; out[o++] = '-'; out[o++] = '-';
	}
	(*env)->ReleaseByteArrayElements(env, system_key, key, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, value_out, out, 0);
	(*env)->ReleaseByteArrayElements(env, value, in, JNI_ABORT);
	return o;
}

JNIEXPORT jint JNICALL Java_cn_meldetro_ctrl_appencrypt_Appencrypt_decrypt(JNIEnv *env, jclass cls,
		jbyteArray value, jbyteArray value_out, jint value_offset, jint value_len, jbyteArray system_key)
{
	jsize cap = (*env)->GetArrayLength(env, value_out);
	jsize klen = (*env)->GetArrayLength(env, system_key);
	jbyte *in = (*env)->GetByteArrayElements(env, value, NULL);
	jbyte *out = (*env)->GetByteArrayElements(env, value_out, NULL);
	jbyte *key = (*env)->GetByteArrayElements(env, system_key, NULL);
	jint o = 0, u;
	for (u = 0; u + 4 <= value_len && o < cap; u += 4) {
		jbyte *p = in + value_offset + u;
		if (p[0] == '-')
			continue;
		out[o] = (jbyte) (((unhex(p[2]) << 4) | unhex(p[3])) ^ (unsigned char) (klen > 0 ? key[(((value_offset + u) / 4) % 8) % klen] : 0));
		o++;
	}
	(*env)->ReleaseByteArrayElements(env, system_key, key, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, value_out, out, 0);
	(*env)->ReleaseByteArrayElements(env, value, in, JNI_ABORT);
	return o;
}
