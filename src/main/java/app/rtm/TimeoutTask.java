package app.rtm;

import java.util.TimerTask;

/**
 * 超时任务
 */
public final class TimeoutTask extends TimerTask {
    public final ReconnectController owner;
    
    public TimeoutTask(ReconnectController owner) {
        this.owner = owner;
    }
    
    /**
     * Sets the pending-login flag before logging out, so the logout it starts logs in again.
     */
    @Override
    public void run() {
        owner.isNeedLogin = true;
        RtmManager.managerHolder.session().logout();
    }
}
