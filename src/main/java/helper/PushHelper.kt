/*
 * One process-wide instance, made on the first read of instance.value under a lock, so that
 * concurrent first reads get the same object.
 */
package helper

/**
 * 推送服务单例。MyApplication.initSdks 读取 instance.value 来创建它；各厂商推送随后在 initSdks 中注册。
 */
class PushHelper private constructor() {
    companion object {
        val instance: Lazy<PushHelper> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushHelper() }
    }
}
