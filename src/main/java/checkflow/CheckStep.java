/*
 * A check stage: execute receives the context, order parameters, a shared Resource status holder
 * and a PayStep, and reports status through StepCallback.
 */
package checkflow;

import android.content.Context;
import android.content.Intent;

import com.oplus.pay.opensdk.model.PreOrderParameters;
import com.oplus.pay.opensdk.utils.Resource;

public interface CheckStep {
    void execute(Context context, PreOrderParameters preOrderParameters, Resource<Intent> resource, PayStep payStep,
            StepCallback stepCallback);

    public interface StepCallback {
        void onStatus(Resource<Intent> resource);
    }
}
