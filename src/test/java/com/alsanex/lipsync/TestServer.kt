package com.alsanex.lipsync

import standin.StandInServer

/** One stand-in server for the whole test run, with every host setting pointed at it. */
object TestServer {
    val server: StandInServer by lazy { StandInServer.start().pointSettings() }
}
