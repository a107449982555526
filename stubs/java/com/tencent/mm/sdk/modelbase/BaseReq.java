/*
 * Stand-in for the payment SDK's request base class (com.tencent.mm.sdk), which no registry serves.
 * Not the real SDK: see openapi/WXAPIFactory.java.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
