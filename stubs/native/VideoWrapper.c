/*
 * Stand-in for the native video library (VideoWrapper.dll), written from this project's callers
 * (BRapidEyeNetwork, BRapidEyeCommunicator, BRapidEyeDvr, VideoStream, RapidEyeDecoder).
 * Only the native methods that the code calls are here. Connections and streams are slots in
 * small static tables, and a slot's index is its handle. A stream that is open, not paused and
 * has a size always has one frame ready. getPacket computes that frame from the request XML given
 * to startStreaming (width, height, camera) and the stream's frame count, at 3 bytes a pixel, and
 * passes it to VideoStream.pushFrame. Plain C and JNI, with only libc.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAX_CONNS 100
#define MAX_STREAMS 64
#define MAX_SIDE 8192

static struct { int used; int dvrId; int tracing; } conns[MAX_CONNS];
static struct
{
  int used, conn, camera, width, height, paused, speedNum, speedDen;
  jlong startMs;  /* playback start time in ms since 1970 (UTC), or -1 for live */
  jlong frame;    /* frames handed out or dropped so far */
} streams[MAX_STREAMS];
static int networkUp;
static jobject lock;  /* a java.lang.Object; every call holds its monitor while using the tables */

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
  JNIEnv *env;
  if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
  lock = (*env)->NewGlobalRef(env, (*env)->AllocObject(env, (*env)->FindClass(env, "java/lang/Object")));
  return lock == NULL ? JNI_ERR : JNI_VERSION_1_6;
}

static void enter(JNIEnv *env) { (*env)->MonitorEnter(env, lock); }
static void leave(JNIEnv *env) { (*env)->MonitorExit(env, lock); }

/* Copies the text between <tag> and the next '<' into out; returns 0 when the tag is absent. */
static int tagText(const char *xml, const char *tag, char *out, size_t size)
{
  char open[64];
  const char *p;
  size_t n = 0;
  snprintf(open, sizeof open, "<%s>", tag);
  if ((p = strstr(xml, open)) == NULL) return 0;
  for (p += strlen(open); *p && *p != '<' && n + 1 < size; p++) out[n++] = *p;
  out[n] = 0;
  return 1;
}

static int tagInt(const char *xml, const char *tag, int def)
{
  char text[32];
  return tagText(xml, tag, text, sizeof text) ? atoi(text) : def;
}

/* Days since 1970-01-01 of a date in the proleptic Gregorian calendar. */
static long long daysFromCivil(int y, int m, int d)
{
  long long era;
  unsigned yoe, doy, doe;
  y -= m <= 2;
  era = (y >= 0 ? y : y - 399) / 400;
  yoe = (unsigned)(y - era * 400);
  doy = (153 * (m > 2 ? m - 3 : m + 9) + 2) / 5 + d - 1;
  doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
  return era * 146097 + doe - 719468;
}

/* "YYYY-MM-DDTHH:mm:ss" (UTC); the seconds are the number after the last ':'. -1 if unreadable. */
static jlong parseStartTime(const char *text)
{
  int y, mo, d, h, mi;
  if (sscanf(text, "%d-%d-%dT%d:%d", &y, &mo, &d, &h, &mi) != 5) return -1;
  return ((daysFromCivil(y, mo, d) * 24 + h) * 60 + mi) * 60000LL + atoi(strrchr(text, ':') + 1) * 1000LL;
}

static int connOk(int h) { return h >= 0 && h < MAX_CONNS && conns[h].used; }

static int streamOk(int conn, int id)
{
  return id >= 0 && id < MAX_STREAMS && streams[id].used && streams[id].conn == conn;
}

/* An open stream has a frame ready unless it is paused or was asked for no size. */
static int producing(int conn, int id)
{
  return connOk(conn) && streamOk(conn, id) && !streams[id].paused
      && streams[id].width > 0 && streams[id].height > 0;
}

static void trace(int conn, const char *what, int id)
{
  if (conns[conn].tracing) fprintf(stderr, "VideoWrapper: connection %d %s %d\n", conn, what, id);
}

static void closeConn(int h)
{
  int i;
  for (i = 0; i < MAX_STREAMS; i++)
    if (streams[i].used && streams[i].conn == h) streams[i].used = 0;
  trace(h, "released, DVR", conns[h].dvrId);
  conns[h].used = 0;
}

/* ---- com.tridium.rapidEye.BRapidEyeNetwork ---- */

JNIEXPORT jint JNICALL Java_com_tridium_rapidEye_BRapidEyeNetwork_initializeNetwork(JNIEnv *env, jobject self)
{
  enter(env);
  networkUp = 1;
  leave(env);
  return 0;
}

/* Releases every connection and stream; -1 when the network was not initialized. */
JNIEXPORT jint JNICALL Java_com_tridium_rapidEye_BRapidEyeNetwork_unInitializeNetwork(JNIEnv *env, jobject self)
{
  int i, rc = -1;
  enter(env);
  if (networkUp)
  {
    for (i = 0; i < MAX_CONNS; i++)
      if (conns[i].used) closeConn(i);
    networkUp = 0;
    rc = 0;
  }
  leave(env);
  return rc;
}

/* Reached only when initializeNetwork fails, which it does not here; this library loads no
   helper libraries, so there is nothing to add or register and both report success. */
JNIEXPORT jint JNICALL Java_com_tridium_rapidEye_BRapidEyeNetwork_addPathToEnviornment(JNIEnv *env, jobject self, jstring path)
{
  return 0;
}

JNIEXPORT jint JNICALL Java_com_tridium_rapidEye_BRapidEyeNetwork_registerTheDll(JNIEnv *env, jobject self, jstring path, jstring command)
{
  return 1;
}

/* ---- com.tridium.rapidEye.comm.BRapidEyeCommunicator ---- */

/* Returns a connection handle >= 0, or -1 when the network is down, the connection XML has no
   <address>, or all slots are taken. */
JNIEXPORT jint JNICALL Java_com_tridium_rapidEye_comm_BRapidEyeCommunicator_InitializeCommunicator(
  JNIEnv *env, jobject self, jint dvrId, jstring connection, jboolean tracing)
{
  char address[128], user[64] = "";
  const char *xml;
  int h = -1, i;
  if (connection == NULL || (xml = (*env)->GetStringUTFChars(env, connection, NULL)) == NULL) return -1;
  enter(env);
  if (networkUp && tagText(xml, "address", address, sizeof address) && address[0])
  {
    tagText(xml, "username", user, sizeof user);
    for (i = 0; i < MAX_CONNS && h < 0; i++)
      if (!conns[i].used) h = i;
    if (h >= 0)
    {
      conns[h].used = 1;
      conns[h].dvrId = dvrId;
      conns[h].tracing = tracing;
      if (tracing) fprintf(stderr, "VideoWrapper: connection %d to %s as %s for DVR %d\n", h, address, user, dvrId);
    }
  }
  leave(env);
  (*env)->ReleaseStringUTFChars(env, connection, xml);
  return h;
}

/* The caller passes the connection handle; its streams are closed with it. */
JNIEXPORT void JNICALL Java_com_tridium_rapidEye_comm_BRapidEyeCommunicator_unInitializeCommunicator(JNIEnv *env, jobject self, jint h)
{
  enter(env);
  if (connOk(h)) closeConn(h);
  leave(env);
}

/* ---- com.tridium.rapidEye.BRapidEyeDvr ---- */

/* null while the connection and the stream are open; otherwise <Error><ErrorCode>..</ErrorCode>
   <ErrorMsg>..</ErrorMsg></Error>: 13 for an unknown connection (the decoder then disconnects),
   1 for a stream that this connection does not have open (the decoder stops and shows it). */
JNIEXPORT jstring JNICALL Java_com_tridium_rapidEye_BRapidEyeDvr_getDeviceError(JNIEnv *env, jobject self, jint conn, jint stream)
{
  char xml[160];
  int code = 0;
  enter(env);
  if (!connOk(conn)) code = 13;
  else if (!streamOk(conn, stream)) code = 1;
  leave(env);
  if (code == 0) return NULL;
  snprintf(xml, sizeof xml, "<Error><ErrorCode>%d</ErrorCode><ErrorMsg>%s %d is not open</ErrorMsg></Error>",
           code, code == 13 ? "Connection" : "Stream", code == 13 ? conn : stream);
  return (*env)->NewStringUTF(env, xml);
}

/* ---- com.tridium.rapidEye.point.VideoStream ---- */

/* Opens a stream on connection conn from the request XML; returns its id >= 0, or -1 for an
   unknown connection, a request without <videoSource>, or no free slot. */
JNIEXPORT jint JNICALL Java_com_tridium_rapidEye_point_VideoStream_startStreaming(JNIEnv *env, jobject self, jint conn, jstring request)
{
  char text[64];
  const char *xml;
  int id = -1, i;
  if (request == NULL || (xml = (*env)->GetStringUTFChars(env, request, NULL)) == NULL) return -1;
  enter(env);
  if (connOk(conn) && tagText(xml, "videoSource", text, sizeof text))
  {
    for (i = 0; i < MAX_STREAMS && id < 0; i++)
      if (!streams[i].used) id = i;
    if (id >= 0)
    {
      streams[id].used = 1;
      streams[id].conn = conn;
      streams[id].camera = atoi(text);
      streams[id].width = tagInt(xml, "width", 0);
      streams[id].height = tagInt(xml, "height", 0);
      if (streams[id].width > MAX_SIDE || streams[id].height > MAX_SIDE) streams[id].width = streams[id].height = 0;
      streams[id].paused = tagText(xml, "paused", text, sizeof text) && strcmp(text, "true") == 0;
      streams[id].startMs = tagText(xml, "startTime", text, sizeof text) ? parseStartTime(text) : -1;
      streams[id].speedNum = tagInt(xml, "enumerator", 1);
      streams[id].speedDen = tagInt(xml, "denominator", 1) > 0 ? tagInt(xml, "denominator", 1) : 1;
      streams[id].frame = 0;
      trace(conn, "opened stream", id);
    }
  }
  leave(env);
  (*env)->ReleaseStringUTFChars(env, request, xml);
  return id;
}

JNIEXPORT void JNICALL Java_com_tridium_rapidEye_point_VideoStream_stopStreaming(JNIEnv *env, jobject self, jint conn, jint id)
{
  enter(env);
  if (connOk(conn) && streamOk(conn, id))
  {
    streams[id].used = 0;
    trace(conn, "closed stream", id);
  }
  leave(env);
}

/* 1 while the stream has a frame ready, else 0. */
JNIEXPORT jint JNICALL Java_com_tridium_rapidEye_point_VideoStream_getQueueSize(JNIEnv *env, jobject self, jint conn, jint id)
{
  int n;
  enter(env);
  n = producing(conn, id);
  leave(env);
  return n;
}

/* Drops the ready frame (its number is skipped); returns how many were dropped, 0 or 1. */
JNIEXPORT jint JNICALL Java_com_tridium_rapidEye_point_VideoStream_popPackets(JNIEnv *env, jobject self, jint conn, jint id, jint count)
{
  int n;
  enter(env);
  n = count > 0 && producing(conn, id);
  if (n) streams[id].frame++;
  leave(env);
  return n;
}

/* Frame n of camera c, pixel (x, y): bytes c, n, x + y (each mod 256), which the decoder reads as
   0xFF000000 | (x+y)<<16 | n<<8 | c. Its time is now for live video, or the playback start time
   plus n seconds times the playback speed (enumerator / denominator). The frame goes to
   pushFrame and is also returned; null when the stream has no frame ready. */
JNIEXPORT jobject JNICALL Java_com_tridium_rapidEye_point_VideoStream_getPacket(JNIEnv *env, jobject self, jint conn, jint id)
{
  int w, h, cam, x, y;
  jlong n, stamp;
  struct timespec now;
  jbyteArray data;
  jbyte *p;
  jclass cls;
  jmethodID push, make;

  enter(env);
  if (!producing(conn, id))
  {
    leave(env);
    return NULL;
  }
  w = streams[id].width;
  h = streams[id].height;
  cam = streams[id].camera;
  n = streams[id].frame++;
  if (streams[id].startMs >= 0)
    stamp = streams[id].startMs + n * 1000 * streams[id].speedNum / streams[id].speedDen;
  else
  {
    timespec_get(&now, TIME_UTC);
    stamp = (jlong)now.tv_sec * 1000 + now.tv_nsec / 1000000;
  }
  leave(env);

  if ((data = (*env)->NewByteArray(env, w * h * 3)) == NULL) return NULL;
  if ((p = (*env)->GetByteArrayElements(env, data, NULL)) == NULL) return NULL;
  for (y = 0; y < h; y++)
    for (x = 0; x < w; x++)
    {
      jbyte *px = p + ((size_t)y * w + x) * 3;
      px[0] = (jbyte)(cam & 0xff);
      px[1] = (jbyte)(n & 0xff);
      px[2] = (jbyte)((x + y) & 0xff);
    }
  (*env)->ReleaseByteArrayElements(env, data, p, 0);

  push = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "pushFrame", "([BIIJ)V");
  if (push == NULL) return NULL;
  (*env)->CallVoidMethod(env, self, push, data, w, h, stamp);
  if ((*env)->ExceptionCheck(env)) return NULL;
  if ((cls = (*env)->FindClass(env, "com/tridium/rapidEye/point/VideoNetReceiveFrame")) == NULL) return NULL;
  if ((make = (*env)->GetMethodID(env, cls, "<init>", "([BIIJ)V")) == NULL) return NULL;
  return (*env)->NewObject(env, cls, make, data, w, h, stamp);
}
