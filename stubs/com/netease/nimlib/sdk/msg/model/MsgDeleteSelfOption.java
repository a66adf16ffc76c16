// Stand-in for the NIM SDK's MsgDeleteSelfOption: named only as a type by merged branches of the SDK's insides
// (unnamed/ChannelDispatcher.kt, app/listeners/MediaComponentFactory.kt); no member is called.
package com.netease.nimlib.sdk.msg.model;

public class MsgDeleteSelfOption {
}
