package app.helper;

import java.util.Map;

import app.event.EventHandler;

public final class AstroEventRouter implements EventHandler {
    public final int type;

    public AstroEventRouter(int type) {
        this.type = type;
    }

    @Override
    public final void handle(Map map) {
        switch (this.type) {
            case 0:
                LiveBusHelper.postString("refresh_astro_data", "refresh_astro_data");
                return;
            default:
                LiveBusHelper.postString("jump_application_store", "jump_application_store");
                return;
        }
    }
}
