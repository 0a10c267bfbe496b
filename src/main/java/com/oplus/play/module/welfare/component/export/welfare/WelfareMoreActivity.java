/*
 * Hosts a NewWelfareFragment that fills the container of this activity's own layout.
 */
package com.oplus.play.module.welfare.component.export.welfare;

import android.os.Bundle;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareFragment;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.module.welfare.R;

public class WelfareMoreActivity extends BaseAppCompatActivity {

    public WelfareMoreActivity() {
        TraceWeaver.i(95068);
        TraceWeaver.o(95068);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(95070);
        NewWelfareFragment fragment = new NewWelfareFragment();
        // The layout is set before the transaction so that the container view exists when the
        // replace runs.
        setContentView(R.layout.activity_more_welfare);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
        TraceWeaver.o(95070);
    }
}
