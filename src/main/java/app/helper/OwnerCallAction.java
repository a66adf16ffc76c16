/*
 * A Kotlin no-argument function that asks its VoiceRecordHelper to request the record permission
 * each time it is invoked.
 */
package app.helper;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OwnerCallAction extends Lambda implements Function0 {
    public final VoiceRecordHelper owner;

    public OwnerCallAction(VoiceRecordHelper voiceRecordHelper) {
        super(0);
        this.owner = voiceRecordHelper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.owner.requestRecordPermission();
        // Returns Unit because Kotlin callers of a Function0 expect a value.
        return Unit.INSTANCE;
    }
}
