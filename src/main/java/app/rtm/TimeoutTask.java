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
     * Sets the flag before logging out, so the logout it starts is seen as a timeout.
     */
    @Override
    public void run() {
        owner.timedOut = true;
        RtmManager.managerHolder.session().logout();
    }
}
