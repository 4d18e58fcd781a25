/*
 * Hosts a Compose editing screen for a work: the intent supplies a work number, a human number and
 * a work type, and onCreate asks EditViewModel to load the initial data before the UI is set. The
 * screen reads voice, subtitle flag and script text from the view model and writes back through
 * its update methods. Picker fragments report choices through an EventBus SelectMaterialEvent, and
 * the script editor replies through an activity result. Export submits with MakeType.WORK only
 * when UserSdkManager.canMakeWork() passes. Both back paths open a save dialog that either submits
 * with MakeType.DRAFT or finishes.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.MakeType
import com.alsanex.lipsync.event.SelectMaterialEvent
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.compose.CustomSwitch
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.ui.dialog.CommonTipsDialog
import com.alsanex.lipsync.ui.fragment.SelectDigitalFragment
import com.alsanex.lipsync.ui.fragment.SelectVoiceFragment
import com.alsanex.lipsync.viewmodel.EditViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditTemplateActivity : BaseActivity() {

    companion object {
        /**
         * Writes the extras under "workId", "digitalId" and "workType", the keys the lazy fields
         * read back. workNo and humanNo default to empty strings, and workType may be passed as
         * null.
         */
        fun startEdit(context: Context, workNo: String = "", humanNo: String = "", workType: String? = "") {
            val intent = Intent(context, EditTemplateActivity::class.java)
            intent.putExtra("workId", workNo)
            intent.putExtra("digitalId", humanNo)
            intent.putExtra("workType", workType)
            context.startActivity(intent)
        }

        /** Shared by the dialog callbacks (OpenSaveDialog, CloseSaveDialog, SaveResultHandler). */
        fun setShowSaveDialog(showSaveDialog: MutableState<Boolean>, show: Boolean) {
            // Assigning the MutableState schedules recomposition wherever its value is read, here
            // the dialog's isDialogShow.
            showSaveDialog.value = show
        }
    }

    /**
     * The lazy delegates read the intent on first access, which comes in onCreate, after the
     * intent is attached. getStringExtra gives null when a key is absent, so all three values are
     * nullable.
     */
    private val workNo by lazy { intent.getStringExtra("workId") }
    private val humanNo by lazy { intent.getStringExtra("digitalId") }
    private val workType by lazy { intent.getStringExtra("workType") }
    /**
     * Scoped to this activity by the viewModels delegate, and left internal so code in the same
     * module can reach it.
     */
    internal val viewModel by viewModels<EditViewModel>()
    /**
     * This is registered as a field initializer because registerForActivityResult must run before
     * the activity is started. A missing "subtitles" result leaves the current text unchanged;
     * a cleared script comes back cleared.
     */
    private val subtitlesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // Results other than RESULT_OK, such as a back press in the editor, skip this block. A
            // null data intent is skipped as well.
            result.data?.run {
                getStringExtra("subtitles")?.also { viewModel.updateSubtitlesText(it) }
            }
        }
    }

    @Composable
    fun EditWorkScreen() {
        // remember keeps the flag across recompositions but not across activity re-creation, so a
        // rotated screen starts with the dialog closed.
        val showSaveDialog = remember { mutableStateOf(false) }
        // While this composable is in the tree, BackHandler takes the system back press, so back
        // no longer finishes the activity directly. It goes to the handler built around
        // showSaveDialog instead.
        BackHandler(onBack = OpenSaveDialog(showSaveDialog))
        Column(
            modifier = Modifier
                .background(color = Color(0xFF161719))
                .fillMaxSize(), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Modifier order matters here. The end padding sits outside the clip as a margin, and
            // clip comes before clickable so the ripple stays rounded. The horizontal 20.dp
            // padding after background is inner spacing around the "导出视频" label.
            TitleToolbar(
                modifier = Modifier
                    .height(28.dp)
                    .padding(end = 15.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .clickable {
                        // The finished work is submitted only while the quota check passes. On
                        // success the My tab of MainActivity is brought back over this screen; on
                        // failure it stays open for another attempt.
                        if (UserSdkManager.canMakeWork()) {
                            // This is the same submit path the save dialog uses, distinguished
                            // only by MakeType.WORK here versus MakeType.DRAFT there.
                            viewModel.submitEditInfo(MakeType.WORK, workType, SubmitResultHandler(this@EditTemplateActivity))
                        } else {
                            // The toast tells the user the free uses are used up and that
                            // membership is needed to continue.
                            showToast("免费次数已用完，请开通会员后继续创作")
                            CashierActivity.startPay(this@EditTemplateActivity)
                        }
                    }
                    .background(
                        brush = Brush.horizontalGradient(listOf(Color(0xFF5DF9E3), Color(0xFF383AFE))),
                        shape = RoundedCornerShape(25.dp)
                    )
                    .padding(horizontal = 20.dp)
                    .wrapContentHeight(), right = "导出视频",
                rightSize = 13,
                height = 45.dp,
                backgroundColor = Color(0xFF161719),
                onBack = OpenSaveDialogFromBar(showSaveDialog)
            )

            ConstraintLayout(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .height(324.dp)
                    .fillMaxWidth()
            ) {
                // Hands the ConstraintLayout scope and this activity to the helper, which lays out
                // the 324.dp-high preview area.
                EditWorkScreenConstraintContent(this, this@EditTemplateActivity).Content()
            }
            Row(
                modifier = Modifier
                    .padding(start = 15.dp, top = 5.dp, end = 15.dp)
                    .height(28.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(15.dp))
                        .fillMaxHeight()
                        .background(color = Color.White.copy(alpha = 0.1f), shape = RoundedCornerShape(15.dp))
                        .clickable {
                            // Passes voiceInfo's first element as the current material number and
                            // the stored voiceCateId as the category. The chip shows the second
                            // element as its label.
                            SelectVoiceFragment.newInstance(
                                activity = this@EditTemplateActivity,
                                tabList = viewModel.voiceList,
                                categoryId = viewModel.voiceCateId,
                                materialNo = viewModel.voiceInfo.value.first
                            )
                        }
                        .padding(start = 5.dp, end = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.mipmap.ic_edit_cur_voice),
                        contentDescription = "edit current voice",
                        modifier = Modifier.size(20.dp),
                        tint = Color.Unspecified
                    )
                    Text(
                        modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                        text = viewModel.voiceInfo.value.second,
                        color = Color.White,
                        fontSize = 13.sp
                    )
                    Icon(
                        painter = painterResource(id = R.mipmap.ic_edit_arrow_small),
                        contentDescription = "edit arrow",
                        tint = Color.Unspecified
                    )
                }
                // The weighted Spacer takes the leftover row width, pushing the subtitle label and
                // switch to the end.
                Spacer(modifier = Modifier.weight(1f))
                Text(text = "生成字幕", color = Color.White, fontSize = 13.sp)
                // The switch only displays subtitlesFlag and routes each toggle through
                // setSubtitlesFlag, so the view model stays the single owner of the value.
                CustomSwitch(
                    isChecked = viewModel.subtitlesFlag.value,
                    onCheckedChange = { viewModel.setSubtitlesFlag(it) },
                    modifier = Modifier.padding(start = 8.dp),
                    width = 37.dp,
                    height = 20.dp,
                    checkedBrush = Brush.linearGradient(listOf(Color(0xFF5DF9E3), Color(0xFF383AFE))),
                    uncheckedBrush = SolidColor(Color(0xFF444444))
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 10.dp)
                    .background(
                        Color(0xFF272A29),
                        shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)
                    )
            ) {
                Box(
                    modifier = Modifier
                        .clickable {
                            // Sends the current script and textList to SubtitlesEditActivity. The
                            // reply comes back through subtitlesLauncher and replaces textInfo
                            // only on RESULT_OK with a non-null "subtitles" extra.
                            subtitlesLauncher.launch(
                                SubtitlesEditActivity.getIntent(
                                    this@EditTemplateActivity,
                                    viewModel.textInfo.value,
                                    viewModel.textList,
                                )
                            )
                        }
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(top = 15.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 15.dp)
                        .padding(bottom = 15.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Blank covers both empty and whitespace-only text. Either one shows the grey
                    // placeholder, which asks the user to enter the script the digital figure
                    // should speak.
                    val text = viewModel.textInfo.value
                    Text(
                        text = if (text.isBlank()) "请输入您需要数字形象口播的文案" else text,
                        color = if (viewModel.textInfo.value.isBlank()) Color(0xFF999999) else Color.White,
                        fontSize = 15.sp,
                        style = TextStyle(textAlign = TextAlign.Justify, lineHeight = 21.sp)
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .padding(top = 15.dp, bottom = 25.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both cards take weight(1f) with a 10.dp Spacer between them, so they split
                    // the row width equally.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(65.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .clickable {
                                // Unlike the voice picker, this one gets no current material
                                // number, only the category and tab list.
                                SelectDigitalFragment.newInstance(
                                    activity = this@EditTemplateActivity,
                                    categoryId = viewModel.digitalCateId,
                                    tabList = viewModel.digitalList,
                                )
                            }
                            .background(color = Color(0xFF333534), shape = RoundedCornerShape(10.dp)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painter = painterResource(id = R.mipmap.ic_edit_digital),
                            contentDescription = "edit digital",
                            modifier = Modifier.size(25.dp),
                            tint = Color.Unspecified
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        Text(text = "数字人", color = Color.White, fontSize = 13.sp)
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(65.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .clickable {
                                // This is a second entry point to the same voice picker the chip
                                // above opens, with identical arguments.
                                SelectVoiceFragment.newInstance(
                                    activity = this@EditTemplateActivity,
                                    tabList = viewModel.voiceList,
                                    categoryId = viewModel.voiceCateId,
                                    materialNo = viewModel.voiceInfo.value.first
                                )
                            }
                            .background(color = Color(0xFF333534), shape = RoundedCornerShape(10.dp)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painter = painterResource(id = R.mipmap.ic_edit_voice),
                            contentDescription = "edit voice",
                            modifier = Modifier.size(25.dp),
                            tint = Color.Unspecified
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        Text(text = "配音", color = Color.White, fontSize = 13.sp)
                    }
                }
            }
            // The dialog is shown while showSaveDialog is true. "保存草稿" (save draft) submits a
            // draft and also hands showSaveDialog to its result handler, while "不保存" (don't save)
            // finishes the activity without submitting.
            CommonTipsDialog(
                isDialogShow = showSaveDialog.value,
                content = "是否保存已编辑的内容？",
                onConfirm = {
                    viewModel.submitEditInfo(MakeType.DRAFT, workType, SaveResultHandler(this@EditTemplateActivity, showSaveDialog))
                },
                onCancel = { finish() },
                onDismiss = CloseSaveDialog(showSaveDialog),
                confirmButtonText = "保存草稿",
                cancelButtonText = "不保存",
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with the unregister in onDestroy, so receiveVoiceInfo can get
        // picker events only while the activity exists.
        EventBus.getDefault().register(this)
        // The loaded data is keyed by the possibly null workNo and humanNo. Only the message of a
        // failure callback is shown; its first argument is ignored.
        viewModel.requestEditInitInfo(workNo, humanNo) { _, msg -> showToast(msg) }
        setContent {
            // The screen is set after the load request is issued, so its first frames show
            // whatever the view model holds until the data arrives.
            EditWorkScreen()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so view model state changes here happen
     * on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVoiceInfo(voiceInfo: SelectMaterialEvent) {
        // A cateId of 0 is treated as no category and keeps the previous voiceCateId. For example,
        // an event with cateId 0, materialNo "a" and materialName "b" still updates the voice but
        // leaves the category unchanged.
        voiceInfo.cateId.takeIf { it != 0 }?.let {
            viewModel.voiceCateId = it
        }
        voiceInfo.run {
            // takeIf returns the event only when both materialNo and materialName are non-blank.
            // Otherwise it returns null and the voice stays as it was, so an event carrying just a
            // category changes nothing but voiceCateId.
            takeIf { !it.materialNo.isBlank() && !it.materialName.isBlank() }
        }?.also {
            viewModel.updateVoiceInfo(it.materialNo, it.materialName)
        }
    }
}
