package app.rtm;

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
        // Action 0 logs in to RTM again; the program builds no other action.
        switch (action) {
            case 0:
                RtmManager.managerHolder.session().loginRtm();
                break;
        }
    }
}
