/*
 * Serializable contract whose implementers also expose a boolean isAvailable check.
 */
package com.alsanex.lipsync.http;

import java.io.Serializable;

/**
 * 不需要混淆
 */
public interface INoProguard extends Serializable {
   boolean isAvailable();
}
