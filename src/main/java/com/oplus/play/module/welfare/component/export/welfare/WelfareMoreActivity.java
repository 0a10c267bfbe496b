package com.oplus.play.module.welfare.component.export.welfare;

import android.os.Bundle;

import com.nearme.play.module.base.activity.BaseAppCompatActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;

public class WelfareMoreActivity extends BaseAppCompatActivity {

    public WelfareMoreActivity() {
        TraceWeaver.i(95068);
        TraceWeaver.o(95068);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(95070);
        // The layout is set before the transaction because the fragment replaces the content of
        // R.id.container.
        WelfareFragmentNew fragment = new WelfareFragmentNew();
        setContentView(R.layout.activity_more_welfare);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
        TraceWeaver.o(95070);
    }
}
