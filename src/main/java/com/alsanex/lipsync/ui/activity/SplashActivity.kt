/*
 * Shows a splash screen in Compose, then sends the user on to one next screen based on cached
 * flags. onCreate first drops a repeated launcher start, then draws Greeting, then queues a
 * main-thread coroutine. That coroutine reads the policy flag and the tourist state and calls
 * goToOnboarding or gotoMainActivityByTourist, sometimes after the tourist prompt from
 * PermissionUtils. goToOnboarding picks OnboardActivity on a first install and otherwise falls
 * through to goToMainActivity. Each route starts its target and then finishes this activity.
 */
package com.alsanex.lipsync.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alsanex.lipsync.R
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.utils.CacheUtils
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.PermissionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    /**
     * Set by the routes that go through goToOnboarding, so that onNewIntent does not start a
     * second navigation.
     */
    private var hasNavigated = false
    /**
     * Uses the main dispatcher because the queued block starts activities. It is cancelled in
     * onDestroy so that a block still pending does not navigate from a destroyed activity.
     */
    private val splashScope = CoroutineScope(Dispatchers.Main)

    @Composable
    private fun Greeting(modifier: Modifier = Modifier) {
        // TopStart is only the default alignment, since each child sets its own align.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color = Color(0xFF161719)),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_launch_logo),
                contentDescription = "launch logo",
                modifier = Modifier.align(Alignment.BottomCenter)
            )
            Image(
                painter = painterResource(id = R.mipmap.ic_launcher),
                contentDescription = "launch",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(120.dp)
            )
        }
    }

    private fun goToMainActivity() {
        hasNavigated = true
        Intent().apply {
            setClass(this@SplashActivity, MainActivity::class.java)
            // The tab chosen by whoever launched the splash is passed through unchanged. With no
            // extra it is 0, so MainActivity gets tab 0.
            val tabIndex = intent.getIntExtra("tabIndex", 0)
            LogUtils.d("pushMainTab: $tabIndex")
            putExtra("tabIndex", tabIndex)
            startActivity(this)
            finish()
        }
    }

    fun goToOnboarding() {
        // A missing key reads as true, so a fresh install goes to onboarding. The code here never
        // writes this key.
        if (CacheUtils.getMMKV().getBoolean("first_install_app", true)) {
            hasNavigated = true
            Intent().apply {
                setClass(this@SplashActivity, OnboardActivity::class.java)
                startActivity(this)
                finish()
            }
        } else {
            goToMainActivity()
        }
    }

    fun gotoMainActivityByTourist() {
        Intent().apply {
            setClass(this@SplashActivity, MainActivity::class.java)
            putExtra("tabIndex", intent.getIntExtra("tabIndex", 0))
            putExtra("tourist", true)
            startActivity(this)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is not the task root and was started by a plain launcher MAIN intent,
        // it finishes at once, before any content or routing. The task that is already running
        // then stays in front.
        if (!isTaskRoot) {
            val intent = this.intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }

        setContent {
            Greeting()
        }

        // Dispatchers.Main queues this block, so it runs only after onCreate has returned and the
        // content is set.
        splashScope.launch {
            val isPolicyAccepted = CacheUtils.getMMKV().getBoolean("cache_policy_agreement", false)
            // An accepted policy skips the tourist prompt entirely.
            if (isPolicyAccepted) {
                goToOnboarding()
                return@launch
            }

            if (!UserSdkManager.isTourist()) {
                // The callback reports the user's choice in the prompt. Confirming clears the
                // cached tourist flag before onboarding, and declining continues as a tourist.
                PermissionUtils.showTouristTip(this@SplashActivity) { confirmed ->
                    if (confirmed) {
                        CacheUtils.getMMKV().remove("is_tourist")
                        goToOnboarding()
                    } else {
                        gotoMainActivityByTourist()
                    }
                }
                return@launch
            }

            gotoMainActivityByTourist()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        splashScope.cancel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Once a navigation has started, a later intent is ignored. Otherwise this finishing
        // activity would launch a second screen.
        if (hasNavigated) return
        goToOnboarding()
    }
}
