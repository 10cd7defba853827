/*
 * Stand-in for the native library NativePcap, which cannot be had. Instead of capturing packets
 * it sends one UDP probe, "SEARCH", to the address in the environment variable NATIVEPCAP_PROBE
 * (host:port, 127.0.0.1:5039 by default), collects the answers that arrive within a second and
 * returns them as a StringBuilder of "ip/mac/type/osVersion" entries joined by ';'. The gateway
 * stand-in in stubs/gateway answers the probe.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

JNIEXPORT jobject JNICALL Java_fensavex_pcap_NativePcap_searchDevices(JNIEnv *env, jclass cls)
{
	char result[8192] = "";
	char host[256] = "127.0.0.1";
	int port = 5039;
	const char *probe = getenv("NATIVEPCAP_PROBE");
	if (probe != NULL) {
		sscanf(probe, "%255[^:]:%d", host, &port);
	}

	int fd = socket(AF_INET, SOCK_DGRAM, 0);
	if (fd >= 0) {
		struct sockaddr_in addr;
		memset(&addr, 0, sizeof(addr));
		addr.sin_family = AF_INET;
		addr.sin_port = htons(port);
		inet_pton(AF_INET, host, &addr.sin_addr);
		struct timeval timeout = {1, 0};
		setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof(timeout));
		sendto(fd, "SEARCH", 6, 0, (struct sockaddr *)&addr, sizeof(addr));

		char answer[512];
		ssize_t n;
		while ((n = recv(fd, answer, sizeof(answer) - 1, 0)) > 0) {
			answer[n] = '\0';
			if (strlen(result) + n + 2 >= sizeof(result))
				break;
			if (result[0] != '\0')
				strcat(result, ";");
			strcat(result, answer);
		}
		close(fd);
	}

	jclass builder = (*env)->FindClass(env, "java/lang/StringBuilder");
	jmethodID init = (*env)->GetMethodID(env, builder, "<init>", "(Ljava/lang/String;)V");
	return (*env)->NewObject(env, builder, init, (*env)->NewStringUTF(env, result));
}
