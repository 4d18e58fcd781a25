package com.alsanex.lipsync.constant

/** States of the cashier: loading the plans, paying, and querying the result. */
enum class PayStatus {
    Init,
    Loading,
    LoadingSuccess,
    LoadFailed,
    PayCancel,
    PayFailed,
    Querying,
    QueryingSuccess,
    QueryingFailed
}
