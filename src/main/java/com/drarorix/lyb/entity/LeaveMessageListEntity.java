/*
 * Holds one page of feedback messages along with the base reply fields. The string parser builds a
 * JSONObject and hands it to the private parser. That parser first runs the inherited parse for
 * "ret", "msg" and "data", then reads "nextindex" (default -1) and the "list" array. Each list
 * element goes through LeaveMessageEntity.parseResult, and elements that give null are skipped.
 */
package com.drarorix.lyb.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.player.support.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveMessageListEntity extends HttpEntity {

    /**
     * Next-page index from "nextindex", or -1 when it is absent.
     */
    private int index;

    private List<LeaveMessageEntity> leaveMessageList;

    public static LeaveMessageListEntity parseResult(String jsonResult) {
        if (TextUtils.isEmpty(jsonResult)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonResult);
            // Only JSONException is caught here. Other failures inside the JSONObject overload are
            // caught there and also give null.
            return parseResult(jsonObj);
        } catch (JSONException ignored) {
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    public List<LeaveMessageEntity> getLeaveMessageList() {
        return leaveMessageList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLeaveMessageList(List<LeaveMessageEntity> leaveMessageList) {
        this.leaveMessageList = leaveMessageList;
    }

    private static LeaveMessageListEntity parseResult(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        try {
            LeaveMessageListEntity result = new LeaveMessageListEntity();
            // The base fields are filled first, so getCode and isValid work on the result.
            result.parse(jsonObj);
            Gson gson = JsonUtils.GSON;
            int index = -1;
            try {
                index = jsonObj.optInt("nextindex", -1);
            } catch (Exception ignored) {
            }
            result.setIndex(index);
            JSONArray resultArray = null;
            try {
                resultArray = jsonObj.optJSONArray("list");
            } catch (Exception ignored) {
            }
            if (resultArray != null) {
                List<LeaveMessageEntity> leaveMessageList;
                leaveMessageList = new ArrayList<>();
                int length = resultArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject objItem = null;
                    try {
                        // optJSONObject gives null for an element that is not an object, and
                        // parseResult(null) then gives null, so that element is skipped. For
                        // example, [{...}, 5, {...}] yields two entries.
                        objItem = resultArray.optJSONObject(i);
                    } catch (Exception ignored) {
                    }
                    LeaveMessageEntity leaveMessageEntity = LeaveMessageEntity.parseResult(objItem);
                    if (leaveMessageEntity != null) {
                        leaveMessageList.add(leaveMessageEntity);
                    }
                }
                // Set only when "list" is an array. A missing key leaves getLeaveMessageList()
                // null, while an empty array gives an empty list.
                result.setLeaveMessageList(leaveMessageList);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

}
