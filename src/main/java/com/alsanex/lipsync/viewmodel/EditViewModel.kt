/*
 * Holds the edit-screen state for one work: the chosen digital-human material, the chosen voice
 * material, the subtitle text, the subtitle switch, and the category lists offered for each.
 * requestEditInitInfo should run first, because it records the work number and fills the state and
 * lists from the server. The update and set methods then change the selections from the UI.
 * submitEditInfo sends the current selections with that work number and, on success, may queue the
 * work for making and posts a new-work event. Both requests report through callbacks on the main
 * thread, using 1002 when offline and 1001 when the call throws.
 */
package com.alsanex.lipsync.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.efs.sdk.base.core.util.NetworkUtil
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.constant.EventType
import com.alsanex.lipsync.constant.MakeType
import com.alsanex.lipsync.constant.WorkType
import com.alsanex.lipsync.entity.MaterialTabInfo
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.manager.LoginSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.manager.WorkMakingManager
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class EditViewModel : ViewModel() { // 创作模块编辑页面
    val title = ""
    val digitalList = ArrayList<MaterialTabInfo>()
    /**
     * The pair is (material number, cover URL), and submit sends only the first item. Both items
     * stay empty strings until loaded or chosen.
     */
    private val _digitalInfo = mutableStateOf(Pair("", "")) // 选中数字人素材（orderNo，url）
    val digitalInfo: State<Pair<String, String>> get() = _digitalInfo
    private val _subtitlesFlag = mutableStateOf(false) // 是否显示字幕
    val subtitlesFlag: State<Boolean> get() = _subtitlesFlag
    private val _textInfo = mutableStateOf("") // 选中字幕素材（字幕文本）
    val textInfo: State<String> get() = _textInfo
    val voiceList = ArrayList<MaterialTabInfo>()
    /**
     * The second item holds a display name, and submit sends only the first item.
     */
    private val _voiceInfo = mutableStateOf(Pair("", "")) // 选中语音素材（语音号，语音别名）
    val voiceInfo: State<Pair<String, String>> get() = _voiceInfo
    val textList = ArrayList<MaterialTabInfo>() // 字幕文本示例列表
    val loading = mutableStateOf(false) // 接口请求loading
    val error = mutableStateOf("") // 接口请求错误信息
    /**
     * Only requestEditInitInfo sets this, and submitEditInfo sends it, so a submit before any init
     * sends an empty work number.
     */
    private var curWorkNo = ""
    /**
     * Set to 0 when the init response has no human material.
     */
    var digitalCateId = 0
    var voiceCateId = 0

    /**
     * Any MakeType other than DRAFT takes the export branch. For example, DRAFT on a status
     * mapping to WorkType.DRAFT gives "saveDraft", and WORK on a non-draft status gives
     * "newExport".
     */
    private fun getCurWorkAction(makeType: MakeType, workStatus: String?): String {
        val workType = WorkType.fromType(workStatus)
        return if (makeType == MakeType.DRAFT) {
            // 保存草稿
            if (workType == WorkType.DRAFT) "saveDraft" // 编辑草稿生成的草稿 （再保存草稿）
            else "newDraft" // 编辑作品生成的草稿(新的草稿)
        } else { // 制作中
            if (workType == WorkType.DRAFT) "draftExport" // 草稿制作中
            else "newExport" // 非草稿制作中
        }
    }

    /**
     * 获取作品编辑初始化信息
     */
    fun requestEditInitInfo(
        workNo: String?,
        humanNo: String?,
        onError: (Int, String) -> Unit = { _, _ -> }
    ) {
        LogUtils.d("加载模板编辑信息---requestEditInitInfo")
        // The connectivity check runs before curWorkNo is assigned, so a failed check keeps the
        // previous work number.
        if (!NetworkUtil.isConnected(AppApplication().application)) {
            onError.invoke(1002, "网络连接失败")
            return
        }
        curWorkNo = workNo ?: ""
        viewModelScope.launch {
            try {
                val response = RetrofitClient.apiService.getWorkEditInit(curWorkNo, humanNo ?: "")
                withContext(Dispatchers.Main) {
                    if (response.isAvailable) {
                        // The first matching material wins, and any later human or voice entries
                        // are ignored.
                        val digital = response.data?.materialDetails?.firstOrNull { it.isHuman }
                        val voice = response.data?.materialDetails?.firstOrNull { it.isVoice }
                        if (digital != null) {
                            _digitalInfo.value = Pair(digital.orderNo, digital.coverUrl)
                        } else {
                            // When no human material comes back, the previous digital selection is
                            // kept and only a toast is shown.
                            ToastUtils.showToastShort("该数字人已删除，请重新选择数字人")
                        }
                        if (voice != null) {
                            // A null voice name becomes "", and when no voice material comes back
                            // the old voice selection stays.
                            _voiceInfo.value = Pair(voice.orderNo, voice.name ?: "")
                        }
                        _textInfo.value = response.data?.base?.text ?: ""
                        // Only an explicit true turns subtitles on, so a null base or flag gives
                        // false.
                        _subtitlesFlag.value = response.data?.base?.subtitlesFlag == true
                        // The lists are cleared before refilling so repeated loads do not
                        // duplicate entries. A missing category leaves its list empty.
                        digitalList.clear()
                        digitalList.addAll(response.data?.categoryMap?.human ?: arrayListOf())
                        digitalCateId = digital?.cateId ?: 0
                        voiceList.clear()
                        voiceList.addAll(response.data?.categoryMap?.voice ?: arrayListOf())
                        voiceCateId = voice?.cateId ?: 0
                        textList.clear()
                        textList.addAll(response.data?.categoryMap?.text ?: arrayListOf())
                    } else {
                        onError.invoke(response.code, response.msg)
                    }
                }
            } catch (e: Exception) {
                // Every exception, including network failures, is reported as code 1001.
                withContext(Dispatchers.Main) {
                    onError.invoke(1001, "加载失败")
                    LogUtils.d("接口请求---->${e}")
                }
            }
        }
    }

    fun updateDigitalInfo(materialNO: String, url: String) {
        _digitalInfo.value = Pair(materialNO, url)
    }

    fun updateSubtitlesText(text: String) {
        _textInfo.value = text
    }

    fun setSubtitlesFlag(flag: Boolean) {
        _subtitlesFlag.value = flag
    }

    /**
     * The second parameter fills the same slot that init fills with the voice name.
     */
    fun updateVoiceInfo(materialNO: String, url: String) {
        _voiceInfo.value = Pair(materialNO, url)
    }

    /**
     * 提交作品编辑信息
     */
    fun submitEditInfo(
        action: MakeType,
        workStatus: String?,
        onResult: (Int, String) -> Unit = { _, _ -> }
    ) {
        LogUtils.d("提交模板编辑信息---submitEditInfo")
        if (!NetworkUtil.isConnected(AppApplication().application)) {
            onResult.invoke(1002, "网络连接失败")
            return
        }
        // The action is derived only from the arguments, before the coroutine starts.
        val actionType = getCurWorkAction(action, workStatus)
        viewModelScope.launch {
            try {
                // VIP status is read at submit time and sent as 1 or 0.
                val isVipGoodsId = if(UserSdkManager.getBaseUserInfo()?.isVip == true) 1 else 0
                val response = RetrofitClient.apiService.submitGenerateWork(
                    actionType,    // 操作类型
                    curWorkNo,    // 作品号
                    _digitalInfo.value.first,    // 数字人-素材编号
                    _voiceInfo.value.first,      // 音色-素材编号
                    _textInfo.value,            // 字幕文本内容
                    if (_subtitlesFlag.value) 1 else 0,  // 是否显示字幕 (0:否 1:是)
                    isVipGoodsId         // 是否为VIP视频 (0:否 1:是)
                )
                withContext(Dispatchers.Main) {
                    // onResult receives the server code and message whether or not the response is
                    // available, and this happens before the success handling below.
                    onResult.invoke(response.code, response.msg)
                    if (response.isAvailable) {
                        // Only a WORK submission queues the returned data and may refresh the
                        // user, while drafts go straight to the event post.
                        if (action == MakeType.WORK) {
                            // 待制作作品信息
                            response.data?.let {
                                WorkMakingManager.enqueueWork(it) // 加入制作队列
                            }
                            // For non-VIP users this logs in to the server again and stores the
                            // returned user when one comes back.
                            if (UserSdkManager.getBaseUserInfo()?.isVip != true) { // 非VIP才刷新用户信息
                                LoginSdkManager.loginServer {
                                    it?.let{
                                        UserSdkManager.updateUserInfo(it)
                                    }
                                }
                            }
                        }
                        // 通知新作品事件
                        EventBus.getDefault().post(EventType.NEW_WORK)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // On an exception onResult gets 1001 instead of a server code.
                    onResult.invoke(1001, "提交失败")
                    LogUtils.d("接口请求---->${e}")
                }
            }
        }
    }
}
