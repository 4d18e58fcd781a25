/*
 * A full-screen Compose editor for a video script, capped at the view model's maxCount characters,
 * which returns the edited text to its caller. The caller launches it with the intent from
 * getIntent, which carries the starting text and a tab list. onCreate restores the text from saved
 * state or that extra, passes it through the shared editTextState, and starts observers that put
 * randomly loaded text into the same state. Every edit path (typing, clear, random, new intent)
 * writes editTextState, and the counter and field recompose from it. Tapping the done action packs
 * the current text into a RESULT_OK intent and finishes.
 */
package com.alsanex.lipsync.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.IntentCompat
import com.alsanex.lipsync.R
import com.alsanex.lipsync.entity.MaterialTabInfo
import com.alsanex.lipsync.ui.compose.BallSpinFadeLoader
import com.alsanex.lipsync.ui.compose.CustomOutlinedTextField
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.utils.ToastUtils
import com.alsanex.lipsync.viewmodel.SubtitlesViewModel

class SubtitlesEditActivity : BaseActivity() {
    /**
     * Built directly on first access instead of through a provider, so each activity instance
     * constructs its own view model.
     */
    private val viewModel by lazy { SubtitlesViewModel() }
    /**
     * Read lazily from the launch intent on first access, which happens in onCreate; later intents
     * reach onNewIntent and are read from its parameter instead.
     */
    private val text by lazy { intent.getStringExtra("subtitles") }

    private var tabList: ArrayList<MaterialTabInfo>? = null //所有tab数据

    /**
     * The editor state lives in an activity field, not in composition, so each new activity
     * instance rebuilds it in onCreate, from the saved instance state if present, otherwise from
     * the "subtitles" extra.
     */
    private val editTextState = mutableStateOf(TextFieldValue("", TextRange(0)))
    /**
     * Used for text that replaces the whole field. It cuts the text to maxCount and puts the
     * cursor at the end. If maxCount were 5, "abcdefg" would become "abcde" with the cursor at 5.
     */
    private fun resetText(text: String) {
        var current = text
        if (current.length > viewModel.maxCount) {
            current = current.substring(0, viewModel.maxCount)
        }
        editTextState.value = TextFieldValue(current, TextRange(current.length))
    }

    /**
     * 统一文本变化处理（包含长度限制）
     */
    private fun updateText(value: TextFieldValue) {
        // Within the limit, the incoming value is kept whole, so the selection and composition
        // from the field survive. Only an overflowing edit, such as a paste, is cut: with maxCount
        // 10 and 14 typed characters, the first 10 remain and the cursor moves to 10.
        val newText = value.text
        if (newText.length <= viewModel.maxCount) {
            editTextState.value = value
        } else {
            // 截取合法长度并设置光标位置
            val truncatedText = newText.substring(0, viewModel.maxCount)
            editTextState.value = value.copy(
                text = truncatedText,
                selection = TextRange(truncatedText.length)
            )
        }
    }

    /**
     * The composable reads editTextState and viewModel.loading, so changes to either recompose the
     * screen.
     */
    @Composable
    fun SubtitlesScreen() {
        val focusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current
        val density = LocalDensity.current
        // Keyed on Unit, so this runs once when the screen enters composition. It runs after the
        // focusRequester modifier is attached, which lets the field take focus and open the
        // keyboard right away.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF161719)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The click handler in this modifier returns the result; onBack finishes without
                // setting one, so the caller receives the default RESULT_CANCELED.
                TitleToolbar(
                    modifier = Modifier
                        .height(28.dp)
                        .padding(end = 15.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            // Inside run, putExtra targets the new Intent, while setResult and
                            // finish resolve to the activity because Intent has neither. The
                            // result uses the same "subtitles" key the input extra uses.
                            Intent().run {
                                putExtra("subtitles", editTextState.value.text)
                                setResult(Activity.RESULT_OK, this)
                                finish()
                            }
                        }
                        .background(
                            brush = Brush.horizontalGradient(colors = listOf(Color(0xFF5DF9E3), Color(0xFF383AFE))),
                            shape = RoundedCornerShape(25.dp)
                        )
                        .padding(horizontal = 20.dp)
                        .wrapContentHeight(),
                    title = "视频文案",
                    titleColor = Color.White,
                    titleSize = 17,
                    right = "完成",
                    rightSize = 13,
                    height = 45.dp,
                    onBack = { finish() },
                    rightColor = Color.White,
                    backgroundColor = Color(0xFF161719)
                )
                // The weight makes the field take all the height between the toolbar and the
                // bottom controls. Every keystroke goes through updateText, so the length cap
                // applies while typing.
                CustomOutlinedTextField(
                    value = editTextState.value,
                    onValueChange = { newValue ->
                        updateText(newValue)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                    textStyle = TextStyle(
                        color = Color.White,
                        lineHeight = 24.sp,
                        textAlign = TextAlign.Justify
                    ),
                    placeholder = {
                        Text(text = "请输入视频文案", color = Color(0xFF999999))
                    },
                    colors = TextFieldDefaults.colors(
                        unfocusedContainerColor = Color.Transparent,
                        focusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        disabledPlaceholderColor = Color.Transparent,
                        cursorColor = Color.White
                    ),
                    contentPadding = PaddingValues(15.dp)
                )

                // The padding lifts the counter and action rows above the keyboard when it is
                // open, and above the navigation bar otherwise.
                Column(modifier = Modifier.imePadding().navigationBarsPadding()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 15.dp, top = 15.dp, bottom = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The count comes from the live editor text, so it updates on each edit,
                        // clear or random load.
                        Text(
                            text = "${editTextState.value.text.length}/${viewModel.maxCount}",
                            color = Color(0xFF999999),
                            fontSize = 14.sp
                        )
                        Spacer(Modifier.weight(1f))
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 15.dp)
                                .clickable {
                                    // Sets the empty value directly, bypassing updateText, which
                                    // is harmless because an empty string is within any limit.
                                    editTextState.value = TextFieldValue("", TextRange(0))
                                }
                        ) {
                            Icon(
                                painter = painterResource(R.mipmap.ic_subtitles_delete),
                                contentDescription = "delete",
                                modifier = Modifier.size(15.dp),
                                tint = Color.Unspecified
                            )
                            Text(
                                text = "清空",
                                modifier = Modifier.padding(start = 5.dp),
                                color = Color(0xFF999999),
                                fontSize = 13.sp
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(all = 15.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Only starts the load. The text arrives later through the random observer
                        // in onCreate, which replaces the field through resetText.
                        SubtitleItem(R.mipmap.ic_subtitles_random, "随机") {
                            viewModel.loadRandomSubtitles()
                        }
                        Spacer(Modifier.width(10.dp))
                        // Passes the tab list copied in onCreate. It is null when the launch
                        // intent carried no "tabList" extra.
                        SubtitleItem(R.mipmap.ic_subtitles_library, "文案库") {
                            SubtitlesLibraryActivity.startDetail(
                                this@SubtitlesEditActivity,
                                tabList
                            )
                        }
                        Spacer(Modifier.weight(1f))
                        // 键盘弹出时显示收起键盘按钮
                        if (WindowInsets.ime.getBottom(density) > 0) {
                            Box(
                                modifier = Modifier
                                    .height(28.dp)
                                    .clip(RoundedCornerShape(20.dp))
                                    .clickable {
                                        keyboardController?.hide()
                                    }
                                    .background(
                                        Color.White.copy(alpha = 0.1f),
                                        RoundedCornerShape(20.dp)
                                    )
                                    .padding(horizontal = 15.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    painter = painterResource(R.mipmap.ic_subtitles_keyboard),
                                    contentDescription = "keyboard",
                                    tint = Color.Unspecified
                                )
                            }
                        }
                    }
                }
            }
            // It is declared after the Column inside the same Box, so the dimmed overlay and
            // spinner draw on top of the whole editor while loading is true.
            if (viewModel.loading.value) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.6f))
                        .padding(top = 200.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    BallSpinFadeLoader(modifier = Modifier.size(36.dp))
                }
            }
        }
    }

    /**
     * A rounded chip of an icon and a label. It is clipped before clickable so the ripple follows
     * the rounded shape, with the translucent background drawn inside it.
     */
    @Composable
    fun SubtitleItem(icon: Int, text: String, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .height(28.dp)
                .clip(RoundedCornerShape(20.dp))
                .clickable(onClick = onClick)
                .background(color = Color.White.copy(alpha = 0.1f), shape = RoundedCornerShape(20.dp))
                .padding(horizontal = 10.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "icon",
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(text = text, color = Color.White, fontSize = 13.sp)
        }
    }

    companion object {
        /**
         * The "subtitles" and "tabList" keys must match the ones read by the text field
         * initializer and onCreate.
         */
        fun getIntent(context: Context, text: String, tabList: ArrayList<MaterialTabInfo>): Intent {
            val intent = Intent(context, SubtitlesEditActivity::class.java)
            intent.putExtra("subtitles", text)
            intent.putParcelableArrayListExtra("tabList", tabList)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // IntentCompat gives a typed read of the parcelable list across API levels, and the result
        // is copied into a new ArrayList the activity holds.
        tabList = intent?.let { IntentCompat.getParcelableArrayListExtra(it, "tabList", MaterialTabInfo::class.java) }
            ?.let {
                ArrayList<MaterialTabInfo>().apply {
                    addAll(it)
                }
            }
        // Saved state wins over the launch extra, so after recreation the user's edits and
        // selection come back instead of the original text.
        val savedText = savedInstanceState?.getString("editText")
        if (savedText != null) {
            // The saved text is not passed through resetText, because it came from editTextState,
            // whose edit paths all cap the length.
            editTextState.value = TextFieldValue(
                savedText,
                TextRange(savedInstanceState.getInt("editSelStart"), savedInstanceState.getInt("editSelEnd"))
            )
        } else {
            resetText(text ?: "")
        }
        // Content is set after editTextState is filled, so the first composition already shows the
        // right text.
        setContent {
            SubtitlesScreen()
        }
        // Both observers are bound to this activity's lifecycle, so they deliver only while the
        // activity is active and are removed when it is destroyed.
        viewModel.error.observe(this) {
            ToastUtils.showToastLong(it)
        }
        viewModel.random.observe(this) {
            // A blank random result is ignored, which keeps the current text instead of clearing
            // it.
            if (it.isBlank()) return@observe
            resetText(it)
        }
    }

    /**
     * Writes the text and both selection ends under the keys that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val value = editTextState.value
        outState.putString("editText", value.text)
        outState.putInt("editSelStart", value.selection.start)
        outState.putInt("editSelEnd", value.selection.end)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the text is replaced from the new intent; tabList keeps the value read in onCreate.
        resetText(intent.getStringExtra("subtitles") ?: "")
    }
}
