package com.alsanex.lipsync.viewmodel

// Ignores the throwable it receives.
private val UploadVideoSuccess: (Throwable) -> Unit = {}
