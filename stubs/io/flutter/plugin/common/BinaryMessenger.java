// Stand-in for the Flutter engine's BinaryMessenger (io.flutter.plugin.common), which is not served.
// There is no Dart isolate here: a message sent on a channel goes, in process and at once, to the
// handler set for that channel on the same messenger, and its reply comes back to the sender.
// Messages are passed as objects instead of encoded byte buffers.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }

    /** A channel with no handler replies null, as the engine does. */
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
