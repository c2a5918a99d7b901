/*
 * Starts and stops one backend process per test JVM and holds a lock file in the temp directory
 * while it runs. start waits for the process's first output line and fails unless it begins with
 * "listening", then sets x4d.backend.url to the fixed base URL. stop kills the process, waits for
 * it to end and frees the lock.
 */
package testsupport

import java.io.File
import java.io.RandomAccessFile
import java.net.URL
import java.nio.channels.FileLock

/**
 * Starts the backend stand-in (stubs/backend/server.py) on its default port 8765, which the app's
 * seeded items name, for the tests that need it. Test JVMs running side by side take turns
 * through a file lock.
 */
object BackendStandIn {
    const val URL_BASE = "http://127.0.0.1:8765/"
    private var process: Process? = null
    private var lock: FileLock? = null

    fun start() {
        // A second start in the same JVM returns at once, so the server and the lock are taken
        // only once until stop.
        if (process != null) return
        // lock() blocks until another JVM holding this file releases it, so the fixed port is
        // never claimed twice.
        lock = RandomAccessFile(File(System.getProperty("java.io.tmpdir"), "x4d-backend.lock"), "rw").channel.lock()
        process = ProcessBuilder("python3", "stubs/backend/server.py", "--port", "8765")
            .redirectErrorStream(true).start()
        val first = process!!.inputStream.bufferedReader().readLine()
        check(first != null && first.startsWith("listening")) { "backend stand-in did not start: $first" }
        System.setProperty("x4d.backend.url", URL_BASE)
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
        process = null
        lock?.release()
        lock?.channel()?.close()
        lock = null
    }

    /** A GET on the stand-in, e.g. "__stats" or "api/v1/logs". */
    fun get(path: String): String = URL(URL_BASE + path).readText()
}
