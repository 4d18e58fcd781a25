package com.alsanex.lipsync

import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.util.concurrent.TimeUnit

/** One stand-in server for the whole test run, with every host setting pointed at it. */
object TestServer {
    val server: StandInServer by lazy { StandInServer.start().pointSettings() }
}

/** Polls [ok] for up to 15 s, moving the main looper on 100 ms each time by [step] (for waits that need the app's timers). */
fun until(what: String, step: () -> Unit = { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, ok: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!ok()) {
        assertTrue("timed out: $what", System.currentTimeMillis() < end)
        step(); Thread.sleep(50)
    }
}

/** Idles the main looper (its clock stays) until [what] gives something other than null or false; up to 10 s. */
fun <T> until(what: () -> T?): T {
    repeat(200) {
        what()?.takeIf { it != false }?.let { return it }
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}
