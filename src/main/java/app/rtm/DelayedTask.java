package app.rtm;

import com.netease.nimlib.d.b.c.d_2;

/**
 * 按 action 分派执行的任务
 */
public final class DelayedTask implements Runnable {
    public final int action;
    
    public DelayedTask(int action) {
        this.action = action;
    }
    
    @Override
    public void run() {
        // Action 0 logs in to RTM again; every other value goes to d_2.d().
        switch (action) {
            case 0:
                RtmManager.managerHolder.session().loginRtm();
                break;
            default:
                d_2.d();
                break;
        }
    }
}
