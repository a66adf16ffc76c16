package app.helper;

import java.util.Map;

import app.event.EventHandler;

public final class GoodEvaluateRouter implements EventHandler {
    @Override
    public final void handle(Map map) {
        LiveBusHelper.postString("show_good_evaluate_dialog", "show_good_evaluate_dialog");
    }
}
