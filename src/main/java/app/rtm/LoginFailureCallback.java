/*
 * Handles a login result for a ReconnectController through its shared retryCount. Success or code
 * 0 resets the count. Codes 1, 2, 5, 6 and 102 call the owner's refreshToken. Codes 3 and 101
 * first run initCallManager on the session and then refresh. Other codes and a null error do
 * nothing.
 */
package app.rtm;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

/**
 * 按错误码决定是否重连的回调
 */
public final class LoginFailureCallback implements ResultCallback<Void> {
    
    public final ReconnectController owner;
    
    public LoginFailureCallback(ReconnectController owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(Void unused) {
        this.owner.retryCount = 0;
    }
    
    @Override
    public void onFailure(ErrorInfo errorInfo) {
        // Keeping the code as a nullable Integer lets a null error match none of the checks below.
        Integer code = errorInfo != null ? errorInfo.getErrorCode() : null;
        
        ReconnectController owner = this.owner;
        
        // 处理失败错误码
        if (code != null && code == 0) {
            owner.retryCount = 0;
            return;
        }
        
        boolean shouldReLogin = (code != null && (code == 1 || code == 2))
                || (code != null && code == 5)
                || (code != null && code == 6)
                || (code != null && code == 102);
        
        if (shouldReLogin) {
            // Retries are capped: at count 0 or 1 a retry runs and the count goes up, so this
            // callback starts at most two before a reset. For example, at count 2 it returns at
            // once.
            if (owner.retryCount > 1) return;
            owner.retryCount++;
            owner.refreshToken();
            return;
        }
        
        boolean shouldClearAndReLogin = (code != null && code == 3)
                || (code != null && code == 101);
        
        if (shouldClearAndReLogin) {
            if (owner.retryCount > 1) return;
            owner.retryCount++;
            RtmManager.managerHolder.session().initCallManager();
            owner.refreshToken();
        }
    }
}
