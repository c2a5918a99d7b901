// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package app.tracker;

public class TrackerJobContext {
    public ClickInfo clickInfo;
    public EventHandler eventHandler;
    public Component component;
    public app.instance.InstanceState instanceState;

    public static class ClickInfo {
        public Object click;
        public boolean enabled;
        public long clickTimeMillis;
    }

    public interface EventHandler {
        void dispatch(int event);
    }

    public interface Component {
        Config config();

        app.core.ClickQueue clickQueue();

        app.payload.PayloadQueue payloadQueue();
    }

    public interface Config {
        boolean isEnabled();

        Settings settings();
    }

    public static class Settings {
        public Setting sendDelay;
        public Setting expiry;
    }

    public static class Setting {
        public double value;
    }
}
