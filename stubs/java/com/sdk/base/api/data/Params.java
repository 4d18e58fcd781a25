package com.sdk.base.api.data;

/**
 * Stand-in for the operator one-click login SDK's request params (com.sdk.base, not served). Only the
 * type is used (RequestInfo).
 */
public class Params {
}
