/*
 * Stand-in for the SD-WAN core, the native library "sdwan-lib" that com.telrotec.sdwancore.IKSdwan
 * loads. It is not the VPN engine: it carries no tunnel traffic and talks to no SD-WAN server.
 * It implements every native method of IKSdwan and drives IKSdwan's callbacks the way the core
 * does, so that the app runs:
 *   run(): logs (ADD_LOG), asks for the tun (OPEN_TUN), blocks in getTunFd(), reports login
 *          (EVENT_TRACE 1), then counts once a second until stop(); bytes that the system hands
 *          to the tun are read and counted as sent, nothing is received. After stop() it
 *          reports logout (EVENT_TRACE 2), CLOSE_TUN and the end (EVENT_TRACE 6), and returns.
 *   getLogin / getStatus / getNodeStatus follow that state; the address calls answer from what
 *   init() stored and from the stand-in's own tun address (10.10.0.x/24, x taken from the id).
 */
#include <jni.h>
#include <pthread.h>
#include <poll.h>
#include <stdio.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define ADD_LOG 1
#define EVENT_TRACE 2
#define OPEN_TUN 3
#define CLOSE_TUN 4
#define EVENT_END 6

#define STATUS_IDLE 0
#define STATUS_CONNECTING 1
#define STATUS_RUNNING 2

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;
static char gw_id[128];
static char server[128];
static int port;
static int retry;
static int report;
static int host_part = 2;
static volatile int status = STATUS_IDLE;
static volatile int logged_in;
static volatile int stop_requested;
static volatile int tun_fd = -1;
static volatile long long bytes_in;
static volatile long long bytes_out;

static void call_tun_service(JNIEnv *env, jobject self, int event, const char *data, int param)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID mid = (*env)->GetMethodID(env, cls, "callTunService", "(ILjava/lang/String;I)V");
    jstring text = data ? (*env)->NewStringUTF(env, data) : NULL;
    (*env)->CallVoidMethod(env, self, mid, event, text, param);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    if (text) (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, cls);
}

static void log_line(JNIEnv *env, jobject self, const char *fmt, const char *a, int b)
{
    char line[256];
    snprintf(line, sizeof line, fmt, a, b);
    call_tun_service(env, self, ADD_LOG, line, 0);
}

/* The int behind a java.io.FileDescriptor: "fd" on the JVM, "descriptor" on Android. */
static int fd_of(JNIEnv *env, jobject fd)
{
    if (fd == NULL) return -1;
    jclass cls = (*env)->GetObjectClass(env, fd);
    jfieldID fid = (*env)->GetFieldID(env, cls, "fd", "I");
    if (fid == NULL) {
        (*env)->ExceptionClear(env);
        fid = (*env)->GetFieldID(env, cls, "descriptor", "I");
    }
    if (fid == NULL) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    return (*env)->GetIntField(env, fd, fid);
}

/* Reads what the system routed into the tun and counts it as sent; it goes nowhere. */
static void drain_tun(void)
{
    char buf[2048];
    struct pollfd p = { tun_fd, POLLIN, 0 };
    while (tun_fd >= 0 && poll(&p, 1, 0) > 0 && (p.revents & POLLIN)) {
        ssize_t n = read(tun_fd, buf, sizeof buf);
        if (n <= 0) break;
        bytes_out += n;
    }
}

JNIEXPORT jint JNICALL Java_com_telrotec_sdwancore_IKSdwan_init(JNIEnv *env, jobject self, jstring id, jstring srv, jint new_port, jint ticker)
{
    const char *s;
    pthread_mutex_lock(&lock);
    gw_id[0] = server[0] = 0;
    if (id) { s = (*env)->GetStringUTFChars(env, id, NULL); snprintf(gw_id, sizeof gw_id, "%s", s); (*env)->ReleaseStringUTFChars(env, id, s); }
    if (srv) { s = (*env)->GetStringUTFChars(env, srv, NULL); snprintf(server, sizeof server, "%s", s); (*env)->ReleaseStringUTFChars(env, srv, s); }
    port = new_port;
    retry = ticker;
    unsigned h = 0;
    for (const char *c = gw_id; *c; c++) h = h * 31 + (unsigned char) *c;
    host_part = 2 + (int) (h % 250);
    stop_requested = 0;
    bytes_in = bytes_out = 0;
    pthread_mutex_unlock(&lock);
    return gw_id[0] ? 1 : 0;
}

JNIEXPORT void JNICALL Java_com_telrotec_sdwancore_IKSdwan_run(JNIEnv *env, jobject self)
{
    status = STATUS_CONNECTING;
    log_line(env, self, "core stand-in: connecting %s, port %d", gw_id, port);
    call_tun_service(env, self, OPEN_TUN, NULL, 0);

    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID get_fd = (*env)->GetMethodID(env, cls, "getTunFd", "()Ljava/io/FileDescriptor;");
    jobject fd = (*env)->CallObjectMethod(env, self, get_fd);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    tun_fd = fd_of(env, fd);
    log_line(env, self, "core stand-in: tun %s (fd %d)", tun_fd >= 0 ? "open" : "missing", tun_fd);

    pthread_mutex_lock(&lock);
    if (!stop_requested) {
        status = STATUS_RUNNING;
        logged_in = 1;
        pthread_mutex_unlock(&lock);
        call_tun_service(env, self, EVENT_TRACE, NULL, 1);
        pthread_mutex_lock(&lock);
    }
    while (!stop_requested) {
        struct timespec until;
        clock_gettime(CLOCK_REALTIME, &until);
        until.tv_sec += 1;
        pthread_cond_timedwait(&wake, &lock, &until);
        drain_tun();
    }
    logged_in = 0;
    status = STATUS_IDLE;
    tun_fd = -1;
    pthread_mutex_unlock(&lock);

    log_line(env, self, "core stand-in: %s logged out", gw_id, 0);
    call_tun_service(env, self, EVENT_TRACE, NULL, 2);
    call_tun_service(env, self, CLOSE_TUN, NULL, 0);
    call_tun_service(env, self, EVENT_TRACE, NULL, EVENT_END);
}

JNIEXPORT jint JNICALL Java_com_telrotec_sdwancore_IKSdwan_stop(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    int was_running = status != STATUS_IDLE;
    stop_requested = 1;
    pthread_cond_broadcast(&wake);
    pthread_mutex_unlock(&lock);
    return was_running;
}

JNIEXPORT jint JNICALL Java_com_telrotec_sdwancore_IKSdwan_restart(JNIEnv *env, jobject self, jint new_port)
{
    pthread_mutex_lock(&lock);
    port = new_port;
    int running = status == STATUS_RUNNING;
    pthread_mutex_unlock(&lock);
    return running;
}

JNIEXPORT jint JNICALL Java_com_telrotec_sdwancore_IKSdwan_getPort(JNIEnv *env, jobject self)
{
    return port;
}

JNIEXPORT void JNICALL Java_com_telrotec_sdwancore_IKSdwan_getIfEntry(JNIEnv *env, jclass cls, jintArray data)
{
    /* the app reads [0] as sent (its ↑) and [1] as received (↓) */
    jint counters[2] = { (jint) bytes_out, (jint) bytes_in };
    (*env)->SetIntArrayRegion(env, data, 0, 2, counters);
}

JNIEXPORT jint JNICALL Java_com_telrotec_sdwancore_IKSdwan_getLogin(JNIEnv *env, jclass cls)
{
    return logged_in;
}

JNIEXPORT jint JNICALL Java_com_telrotec_sdwancore_IKSdwan_getStatus(JNIEnv *env, jclass cls)
{
    return status;
}

/* The stand-in knows no other node: every node counts as online while this one is. */
JNIEXPORT jint JNICALL Java_com_telrotec_sdwancore_IKSdwan_getNodeStatus(JNIEnv *env, jclass cls, jint base)
{
    return logged_in;
}

static jstring address(JNIEnv *env, int host, int with_mask)
{
    char text[32];
    if (with_mask) snprintf(text, sizeof text, "10.10.0.%d/24", host);
    else snprintf(text, sizeof text, "10.10.0.%d", host);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jstring JNICALL Java_com_telrotec_sdwancore_IKSdwan_getAddress(JNIEnv *env, jclass cls)
{
    return address(env, host_part, 0);
}

JNIEXPORT jstring JNICALL Java_com_telrotec_sdwancore_IKSdwan_getWholeAddress(JNIEnv *env, jclass cls)
{
    return address(env, host_part, 1);
}

JNIEXPORT jstring JNICALL Java_com_telrotec_sdwancore_IKSdwan_getSubset(JNIEnv *env, jclass cls)
{
    return address(env, 0, 0);
}

JNIEXPORT jstring JNICALL Java_com_telrotec_sdwancore_IKSdwan_getServerAddress(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, server);
}

JNIEXPORT jint JNICALL Java_com_telrotec_sdwancore_IKSdwan_getAddressMask(JNIEnv *env, jclass cls)
{
    return 24;
}

JNIEXPORT void JNICALL Java_com_telrotec_sdwancore_IKSdwan_setReport(JNIEnv *env, jclass cls, jint position)
{
    report = position;
}

JNIEXPORT void JNICALL Java_com_telrotec_sdwancore_IKSdwan_removeTunFd(JNIEnv *env, jclass cls)
{
    tun_fd = -1;
}
