package com.alsanex.lipsync.ui.activity
