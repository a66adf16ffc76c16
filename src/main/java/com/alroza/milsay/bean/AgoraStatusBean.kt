/*
 * Holds voice-call status codes reported by the Agora RTC SDK and turns each into a readable
 * Chinese label. Each code field is paired with a *Str property whose custom getter recomputes the
 * label from that code on every read. A value assigned to a *Str property is stored but never
 * returned, so callers set the code field and read the label. The tx and rx quality labels share
 * one private mapping.
 */
package com.alroza.milsay.bean

import io.agora.rtc.IRtcEngineEventHandler

class AgoraStatusBean {
    /**
     * Only the quality field of these SDK stats is read here.
     */
    var remoteAudioStatus = IRtcEngineEventHandler.RemoteAudioStats()
    var remoteAudioStatusStr = ""
        get() {
            // Codes 1 to 6 run from excellent to disconnected. Any other value, including the
            // default 0 and the 7 and 8 known to getQualityStr, gives the unknown-quality label.
            return when (remoteAudioStatus.quality) {
                1 -> {
                    "质量极好"
                }
                2 -> {
                    "用户主观感觉和极好差不多 ，但码率可能略低于极好"
                }
                3 -> {
                    "用户主观感受有瑕疵，但不影响沟通"
                }

                4 -> {
                    "勉强能沟通但不顺畅"
                }
                5 -> {
                    "网络质量非常差，基本不能沟通"
                }
                6 -> {
                    "网络连接已断开，完全无法沟通"
                }
                else -> {
                    "质量未知"
                }
            }
        }
    var muted = false
    /**
     * With the default 0, both quality labels read as unknown until the SDK reports a value.
     */
    var txQuality = 0
    var rxQuality = 0
    var txQualityStr = ""
        get() {
            return getQualityStr(txQuality)
        }
    var rxQualityStr = ""
        get() {
            return getQualityStr(rxQuality)
        }
    /**
     * The default -1 matches the default-route label, so an unset routing still reads as a valid
     * state.
     */
    var routing = -1
    var routingStr = ""
        get() {
            // Codes 0 to 5 name specific outputs. For example, routing = 3 gives the phone-speaker
            // label and routing = 5 the Bluetooth-headset label. Other values fall to the
            // unknown-route label.
            return when (routing) {
                -1 -> {
                    "使用默认的音频路由"
                }
                0 -> {
                    "使用耳机为语音路由"
                }
                1 -> {
                    "使用听筒为语音路由"
                }
                2 -> {
                    "使用不带麦的耳机为语音路由"
                }
                3 -> {
                    "使用手机的扬声器为语音路由"
                }
                4 -> {
                    "使用外接的扬声器为语音路由"
                }
                5 -> {
                    "使用蓝牙耳机为语音路由"
                }
                else -> {
                    "使用未知的音频路由"
                }
            }
        }
    /**
     * The labels start at 1, so the default 0 reads as unknown until a state arrives.
     */
    var netState = 0
    var netStateStr = ""
        get() {
            // 1 is disconnected, 2 connecting, 3 connected, 4 reconnecting and 5 failed.
            return when (netState) {
                1 -> {
                    "网络连接断开"
                }
                2 -> {
                    "建立网络连接中"
                }
                3 -> {
                    "网络已连接"
                }
                4 -> {
                    "重新建立网络连接中"
                }
                5 -> {
                    "网络连接失败"
                }
                else -> {
                    "未知"
                }
            }
        }
    /**
     * Unlike netState, code 0 has its own label here ("connecting"), so the default already reads
     * as a real reason.
     */
    var netReason = 0
    var netReasonStr = ""
        get() {
            // Reasons 0 to 14 each have a label. Anything outside that range reads as unknown.
            return when (netReason) {
                //网络连接状态改变回调- 建立网络连接中
                0 -> {
                    "建立网络连接中"
                }
                //网络连接状态改变回调- 成功加入频道
                1 -> {
                    "成功加入频道"
                }
                //网络连接状态改变回调- 网络连接中断
                2 -> {
                    "网络连接中断"
                }
                //网络连接状态改变回调- 网络连接被服务器禁止
                3 -> {
                    "网络连接被服务器禁止"
                }

                //网络连接状态改变回调- 加入频道失败
                4 -> {
                    "加入频道失败"
                }

                //网络连接状态改变回调- 离开频道
                5 -> {
                    "离开频道"
                }

                //网络连接状态改变回调- 不是有效的 App ID
                6 -> {
                    "不是有效的 App ID"
                }
                //网络连接状态改变回调-不是有效的频道名
                7 -> {
                    "不是有效的频道名"
                }
                //网络连接状态改变回调-生成的 Token 无效
                8 -> {
                    "生成的 Token 无效"
                }
                //网络连接状态改变回调-当前使用的 Token 过期
                9 -> {
                    "当前使用的 Token 过期"
                }
                //网络连接状态改变回调-此用户被服务器禁止
                10 -> {
                    "此用户被服务器禁止"
                }
                //网络连接状态改变回调-由于设置了代理服务器，SDK 尝试重连
                11 -> {
                    "由于设置了代理服务器，SDK 尝试重连"
                }
                //网络连接状态改变回调-更新 Token 引起网络连接状态改变
                12 -> {
                    "更新 Token 引起网络连接状态改变"
                }
                //网络连接状态改变回调-客户端 IP 地址变更
                13 -> {
                    "客户端 IP 地址变更"
                }
                //网络连接状态改变回调-SDK 和服务器连接保活超时，进入自动重连状态
                14 -> {
                    "SDK 和服务器连接保活超时，进入自动重连状态"
                }

                else -> {
                    "未知"
                }
            }
        }

    /**
     * 0 is the initial default state, 1 means the recording device started, 2 means the first
     * frame was encoded and 3 means startup failed.
     */
    var localAudioState = 0
    var localAudioStateStr = ""
        get() {
            return when (localAudioState) {
                0 -> {
                    "默认初始状态"
                }
                1 -> {
                    "录制设备启动成功"
                }
                2 -> {
                    "首帧编码成功"
                }
                3 -> {
                    "启动失败"
                }
                else -> {
                    "未知"
                }
            }
        }
    /**
     * 0 means normal. Codes 1 to 5 name unclear, permission, device-busy, recording and encoding
     * failures.
     */
    var localAudioError = 0
    var localAudioErrorStr = ""
        get() {
            return when (localAudioError) {
                0 -> {
                    "状态正常"
                }
                1 -> {
                    "出错原因不明确"
                }
                2 -> {
                    "没有权限启动录制设备"
                }
                3 -> {
                    "录制设备已经在使用中"
                }
                4 -> {
                    "录制失败，建议你检查录制设备是否正常工作"
                }
                5 -> {
                    "编码失败"
                }
                else -> {
                    "未知"
                }
            }
        }

    /**
     * The levels match remoteAudioStatusStr for 1 to 6 and add 7 (detection unavailable) and 8
     * (detecting). Any other value gives the unknown label.
     */
    private fun getQualityStr(quality: Int) =
        when (quality) {
            1 -> {
                "质量极好"
            }
            2 -> {
                "用户主观感觉和极好差不多 ，但码率可能略低于极好"
            }
            3 -> {
                "用户主观感受有瑕疵，但不影响沟通"
            }
            4 -> {
                "勉强能沟通但不顺畅 "
            }
            5 -> {
                "网络质量非常差，基本不能沟通 "
            }
            6 -> {
                "网络连接已断开，完全无法沟通"
            }
            7 -> {
                "网络质量探测不可用"
            }
            8 -> {
                "网络质量探测中"
            }
            else -> {
                "质量未知"
            }
        }
}
