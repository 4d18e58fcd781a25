/*
 * Runs a process-wide queue of submitted works and polls each one until it finishes or fails, then
 * reacts to the result. enqueueWork puts a work into an unbounded channel and calls
 * startNextIfNeeded. That call starts one consumer loop, guarded by isRunning, which launches a
 * separate polling coroutine per work and records its Job by orderNo in workJobs. Each poll posts
 * status events and, on a final state, switches to the main thread to show a banner and open the
 * matching page. cancelWork cancels one work's Job, and release cancels them all and resets
 * isRunning so a later enqueue starts a new consumer.
 */
package com.alsanex.lipsync.manager

import androidx.fragment.app.FragmentActivity
import com.alsanex.lipsync.entity.MaterialDetailInfo
import com.alsanex.lipsync.entity.SubmitWorkResult
import com.alsanex.lipsync.event.WorkResultEvent
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.ui.activity.CreateDigitalActivity
import com.alsanex.lipsync.ui.activity.EditTemplateActivity
import com.alsanex.lipsync.ui.activity.MyDigitalDetailActivity
import com.alsanex.lipsync.ui.activity.MyWorkDetailActivity
import com.alsanex.lipsync.utils.LogUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * 作品提交队列管理器
 * 
 * 功能：
 * 1. 管理作品提交任务队列，按入队顺序启动任务
 * 2. 作品失败时根据用户制作权限决定跳转编辑页面还是收银台
 * 3. 支持任务取消和状态跟踪
 * 4. 处理作品完成和失败的后续操作
 * 
 * 执行机制：
 * - 从协程队列依次取出任务并为每个任务启动轮询
 * - 支持任务取消和状态跟踪
 * - 自动管理任务生命周期
 */
object WorkMakingManager {
    
    // 独立的协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // 任务队列
    private val workQueue = Channel<SubmitWorkResult>(capacity = Channel.UNLIMITED)
    
    // 当前是否正在运行
    private val isRunning = AtomicBoolean(false)
    
    // 用于跟踪每个任务的 Job，便于取消
    private val workJobs = ConcurrentHashMap<String, Job>()

    /**
     * 处理素材完成后的操作
     * 
     * 功能：
     * 1. 显示作品完成通知横幅
     * 2. 根据完成状态和作品类型执行相应操作
     * 3. 处理用户权限检查和限制提示
     * 
     * 支持的作品类型：
     * - 数字人作品：跳转到数字人详情或创建页面
     * - 口播作品：跳转到作品详情或编辑页面
     * 
     * @param isWork 是否为作品（true为作品，false为数字人）
     * @param info 作品详情信息
     * @param isSuccess 是否成功完成
     */
    private fun onMaterialFinished(isWork: Boolean, info: MaterialDetailInfo, isSuccess:Boolean) {
        // 获取当前的 Activity 上下文，用于跳转页面和权限检查
        val activityContext = AppActivityManager.getTopActivity() ?: return
        
        // 显示作品完成通知横幅
        BannerTipManager.show(activityContext, isWork,isSuccess) { show ->
            if (!show){
                // When the banner callback reports false, no page is opened for this result.
                return@show
            }
            
            // There are four outcomes, success or failure for a work or a digital item, and each
            // opens a different page from the top activity captured above.
            if (isSuccess) {
                if (isWork) {
                    // 口播成功
                    val intent = MyWorkDetailActivity.getIntent(activityContext, info.orderNo, "")
                    activityContext.startActivity(intent)
                } else {
                    // 数字人成功
                    val intent = MyDigitalDetailActivity.getIntent(
                        activityContext, info.orderNo, info.name, info.coverUrl, info.videoUrl, false
                    )
                    activityContext.startActivity(intent)
                }

            } else {
                if (isWork) {
                    // 口播失败：检查是否还能制作作品
                    if (UserSdkManager.canMakeWork()) {
                        // 可以制作：跳转到口播编辑页面重新制作
                        EditTemplateActivity.startEdit(activityContext, info.orderNo)
                    } else {
                        // 不能制作：跳转到收银台升级会员
                        if (activityContext is FragmentActivity){
                            // The cashier is opened only when the top activity is a
                            // FragmentActivity; for any other activity type this branch opens
                            // nothing.
                            CashierActivity.startPay(activityContext)
                        }
                    }
                    
                } else {
                    // 数字人失败：检查是否还能制作数字人
                    if (UserSdkManager.canCreateDigital()){
                        // 可以制作：跳转到数字人编辑页面重新制作
                        val intent = CreateDigitalActivity.getEditIntent(activityContext, info.orderNo)
                        activityContext.startActivity(intent)
                    } else {
                        // 不能制作：跳转到收银台升级会员
                        if (activityContext is FragmentActivity){
                            CashierActivity.startPay(activityContext)
                        }
                    }
                }
            }
        }
    }

    /**
     * 执行作品任务轮询
     * 
     * 功能：
     * 1. 按设定的延迟时间等待
     * 2. 定期查询作品处理状态
     * 3. 处理成功、失败、删除等不同状态
     * 4. 发送状态更新事件通知UI
     * 
     * 轮询机制：
     * - 可配置的查询次数和等待时间
     * - 支持任务取消和状态跟踪
     * 
     * @param result 作品任务信息
     */
    private suspend fun runWorkPolling(result: SubmitWorkResult) {
        // 根据服务器返回的时间等待，延迟执行
        LogUtils.d("定时器开启执行，等待 ${result.delayTime} 秒")
        // delayTime is in seconds, so a value of 30 waits 30000 ms before the first query.
        delay(result.delayTime * 1000L)
        LogUtils.d("定时器结束执行，开始轮询接口")

        // 按照设定的查询次数进行轮询
        for (i in 0 until result.queryTimes) {
            // Cancellation from cancelWork or release is seen here before each query; the delay
            // calls also stop on cancellation.
            if (!coroutineContext.isActive) {
                // 轮询任务被取消
                LogUtils.d("轮询任务被停止：${result.orderNo}")
                return
            }
            
            // 根据作品类型查询不同的接口
            val response = try {
                if (result.isWork) {
                    // 查询口播作品状态
                    RetrofitClient.apiService.getWorkDetailInfo(result.orderNo)
                } else {
                    // 查询数字人作品状态
                    RetrofitClient.apiService.getDigitalDetailInfo(result.orderNo)
                }
            } catch (e: CancellationException) {
                // Rethrowing keeps a cancellation from being caught by the generic handler below
                // and counted as a failed query.
                throw e
            } catch (e: Exception) {
                // 查询异常时本次视为未完成，等待后进行下一次查询
                LogUtils.d("查询 ${result.orderNo} 第 ${i + 1} 次异常：${e.message}")
                // A waitTime of 0 falls back to 1 second. A failed query still uses up one of
                // queryTimes, so with queryTimes 3 and three failures the loop simply ends.
                delay((if (result.waitTime == 0) 1 else result.waitTime) * 1000L)
                continue
            }

            // If data, detail or statusInfo is null, no event is posted and the final-state checks
            // are skipped for this round.
            val data = response.data
            val info = data?.detail
            val state = info?.statusInfo
            
            // 记录轮询结果
            LogUtils.d("查询 ${result.orderNo} 第 ${i + 1} 次，结果：${state?.code}")
            
            // 发送状态更新事件，通知相关页面更新UI
            if (state != null){
                // The first event argument is !isWork, so it is true for digital items.
                EventBus.getDefault().post(WorkResultEvent(!result.isWork, state.code, state.failureDetail, result.orderNo))
            }
            
            if (info != null) {
                // isFinished is checked before isFailed, so a detail marked as both is treated as
                // a success.
                if (info.isFinished) {
                    // 作品处理成功
                    withContext(Dispatchers.Main){
                        // The callback runs on the main thread because it shows a banner and
                        // starts activities; polling resumes only after it returns and then ends.
                        onMaterialFinished(result.isWork, info, true)
                    }
                    return
                } else if (info.isFailed) {
                    // 作品处理失败
                    withContext(Dispatchers.Main){
                        onMaterialFinished(result.isWork, info, false)
                    }
                    return
                }
            }
            // Response code 2 ends polling without calling onMaterialFinished. It is checked only
            // after the finished and failed checks.
            if (response.code == 2) {
                // 任务已被删除，停止轮询
                LogUtils.d("任务已被删除，停止轮询")
                return
            }
            
            // 等待下一次查询
            delay((if (result.waitTime == 0) 1 else result.waitTime) * 1000L)
        }
        // When queryTimes runs out without a final state, no completion callback happens.
        LogUtils.d("轮询次数结束，停止查询")
    }

    /**
     * 检查并启动队列消费
     * 
     * 功能：
     * 1. 保证只启动一个队列消费协程
     * 2. 按入队顺序为每个任务启动轮询
     * 3. 管理任务执行状态
     */
    private fun startNextIfNeeded() {
        // Once isRunning is set, later calls return here, and only release clears it again.
        if (isRunning.get()) {
            // 已经有任务在运行，不需要启动新的
            return
        }

        isRunning.set(true)

        // The consumer loop suspends while waiting for new works in the channel and ends only when
        // release cancels it.
        scope.launch {
            for (work in workQueue) {
                // Each polling Job is a child of the consumer, so cancelling the consumer cancels
                // every poll. The loop does not wait for a poll to end, so polls run concurrently.
                val job = launch{
                    runWorkPolling(work)
                }
                // 将任务加入 Map，便于取消
                workJobs[work.orderNo] = job
                // The handler runs on normal finish, on an exception or on cancellation, so the
                // map entry is dropped in all three cases.
                job.invokeOnCompletion {
                    // 任务完成后从 Map 中移除
                    workJobs.remove(work.orderNo)
                }
            }
        }
    }

    /**
     * 取消指定作品的任务
     * 
     * 功能：
     * 1. 根据订单号查找对应的任务
     * 2. 取消任务执行
     * 3. 从状态跟踪中移除
     * 
     * @param orderNo 订单号
     */
    fun cancelWork(orderNo: String) {
        // An unknown or already finished orderNo has no entry, and the call does nothing.
        val job = workJobs[orderNo]
        job?.let {
            LogUtils.d("取消任务：$orderNo")
            // The poll stops at its next delay or isActive check.
            it.cancel(CancellationException("任务被主动取消"))
            // Removing the entry here and again in invokeOnCompletion is harmless, because
            // removing a missing key does nothing.
            workJobs.remove(orderNo)
        }
    }

    /**
     * 入队一个 Work，按入队顺序启动
     * 
     * 功能：
     * 1. 将任务加入执行队列
     * 2. 自动启动队列消费
     * 
     * @param work 作品任务信息
     */
    fun enqueueWork(work: SubmitWorkResult) {
        scope.launch {
            // With UNLIMITED capacity, send does not wait for space. Because it runs in a launched
            // coroutine, enqueueWork returns at once.
            workQueue.send(work)
            startNextIfNeeded()
        }
    }

    /**
     * 释放资源，取消所有任务
     */
    fun release() {
        // Cancels the consumer loop and every polling job under it; the scope itself stays usable,
        // so works enqueued after MainActivity is recreated are polled again.
        scope.coroutineContext.cancelChildren()
        // Works already sent but not yet received stay in the channel, and the next enqueue starts
        // a consumer that picks them up.
        isRunning.set(false)
    }
}
