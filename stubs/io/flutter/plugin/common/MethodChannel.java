// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common), which is not served. A call made
// with invokeMethod reaches the MethodCallHandler set for the same channel name on the same
// BinaryMessenger, and what that handler answers (success, error or notImplemented) comes back to
// the caller's Result. A channel with no handler answers notImplemented.
package io.flutter.plugin.common;

public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** What a handler answered: a value, or an error with its code, message and details. */
    private static final class Reply {
        final boolean failed;
        final Object value;
        final String code;
        final String message;

        Reply(boolean failed, Object value, String code, String message) {
            this.failed = failed;
            this.value = value;
            this.code = code;
            this.message = message;
        }
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
            } else {
                Reply answer = (Reply) reply;
                if (answer.failed) {
                    callback.error(answer.code, answer.message, answer.value);
                } else {
                    callback.success(answer.value);
                }
            }
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    reply.reply(new Reply(false, value, null, null));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(new Reply(true, errorDetails, errorCode, errorMessage));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                result.error("error", e.getMessage(), null);
            }
        });
    }
}
