// Stand-in for the NIM SDK's SessionAckInfo: named only as a type by a merged branch of the SDK's insides
// (unnamed/EventDispatcher.kt); no member is called.
package com.netease.nimlib.sdk.msg.model;

public class SessionAckInfo {
}
