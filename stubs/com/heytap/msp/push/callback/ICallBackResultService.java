// Stand-in for Heytap (OPPO) push's ICallBackResultService (not served): the called members only.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);

    void onError(int errorCode, String message);
}
