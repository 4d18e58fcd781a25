package com.alsanex.lipsync.constant

/** Events posted on the EventBus between screens. */
enum class EventType {
    USER_LOGIN,
    NEW_DIGITAL,
    NEW_WORK,
    PAY_SUCCESS
}
