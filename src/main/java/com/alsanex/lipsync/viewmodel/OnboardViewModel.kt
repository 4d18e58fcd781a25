/*
 * Keeps the onboarding answers as Compose state and reports them once as a profile event. Each
 * single-choice answer is an int code where 0 means unanswered, and the chosen directions are a
 * list of strings. sendEvent turns the codes into labels and leaves out unanswered ones. It sends
 * the labels as JSON under "event_name" with api "luck_user_profile", clears the
 * "first_install_app" flag and hands the gender code to UserSdkManager.
 */
package com.alsanex.lipsync.viewmodel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.drarorix.statics.StaticsHelper
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.utils.CacheUtils

import app.player.support.JsonUtils

import java.util.HashMap

class OnboardViewModel : ViewModel() {
    var totalSteps = 5 // 总的问题步骤数
    var gender =mutableIntStateOf(0)
    var age = mutableIntStateOf(0)
    var usage = mutableIntStateOf(0)
    var direction = mutableStateOf<List<String>>(emptyList())
    var problem = mutableIntStateOf(0)
    var hasInitPlayer=mutableStateOf(false)
    var firstStage=mutableIntStateOf(0)
    var secondStage=mutableIntStateOf(0)
    var thirdStage = mutableIntStateOf(0)
    var fourStage=mutableIntStateOf(0)
    var fiveStage=mutableIntStateOf(0)
    /**
     * Toggles the text in a new list so the state gets a new value: ["a"] plus "b" gives
     * ["a","b"], and "b" again gives ["a"].
     */
    fun selectDirection(text: String) {
        direction.value = direction.value.toMutableList().also {
            if (it.contains(text)) {
                it.remove(text)
            } else {
                it.add(text)
            }
        }
    }
    /**
     * Set only after the event is sent, so later calls on the same instance return at once.
     */
    private var hasSendEvent=false
    fun sendEvent(){
        if(hasSendEvent){
            return
        }
        val mapAll = HashMap<String,String>()
        mapAll["api"] = "luck_user_profile"
        val map = HashMap<String,String>()
        // Codes other than the listed ones leave the key out of the map.
        when(gender.intValue){
            1->map["sex"]="男"
            2->map["sex"]="女"
        }
        when(age.intValue){
            1->map["age"]="<23"
            2->map["age"]="23~35"
            3->map["age"]="36~50"
            4->map["age"]=">50"
        }
        when(usage.intValue){
            1->map["aigcUsed"]="1"
            2->map["aigcUsed"]="2"
        }
        if(direction.value.isNotEmpty()){
            // For example ["x","y"] becomes "x|y".
            val joinToString = direction.value.joinToString("|")
            map["items"] = joinToString
        }
        if(problem.intValue==1){
            map["questions"]="1"
        }else if(problem.intValue==2){
            map["questions"]="2"
        }
        // The inner map is sent as one JSON string inside the outer map.
        val toJson = JsonUtils.toJson(map)
        mapAll["event_name"] = toJson
        StaticsHelper.sendEvent(mapAll)
        hasSendEvent=true
        CacheUtils.getMMKV().saveBoolean("first_install_app", false)
        UserSdkManager.setUserGender( gender.intValue)
    }

}
