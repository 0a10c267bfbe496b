/*
 * Shows a level-up screen titled with the level name from the "level" intent extra, with a close
 * control and a button that opens LevelListInfosActivity. onSafeCreate wires both controls to this
 * activity's onClick, which tells them apart by view id, and it also hands the open button to the
 * shared UpgradeController.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.play.module.base.activity.BaseStatActivity;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;
import com.oplus.play.module.welfare.component.export.level.LevelListInfosActivity;

import gold.UpgradeController;

import pagestat.StatPageInfo;

/**
 * 等级升级activity
 */
public class MyGradeUpgradeActivity extends BaseStatActivity implements View.OnClickListener {
    private QgTextView titleText;
    private QgImageView upgradeImage;
    private UpgradeController upgradeController;
    /**
     * Read from the "level" extra; if the extra is absent this is null and the title shows empty
     * text.
     */
    private String levelName;

    public MyGradeUpgradeActivity() {
        TraceWeaver.i(93424);
        TraceWeaver.o(93424);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(93428);
        setContentView(R.layout.activity_my_grade_upgrade);
        levelName = getIntent().getStringExtra("level");
        RelativeLayout closeBtn = findViewById(R.id.grade_upgrade_close);
        TextView openBtn = findViewById(R.id.upgrade_open_interest);
        titleText = findViewById(R.id.upgrade_title);
        upgradeImage = findViewById(R.id.upgrade_img);
        closeBtn.setOnClickListener(this);
        openBtn.setOnClickListener(this);
        upgradeController = UpgradeController.getInstance();
        upgradeController.bindButton(openBtn);
        titleText.setText(levelName);
        TraceWeaver.o(93428);
    }


    @Override
    public void onClick(View view) {
        TraceWeaver.i(93431);
        // One listener serves both controls, so it dispatches on the view id; clicks from any
        // other id do nothing.
        if (view.getId() == R.id.grade_upgrade_close) {
            finish();
            // Called right after finish so that the fade animations apply to this exit.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (view.getId() == R.id.upgrade_open_interest) {
            startActivity(new Intent(this, LevelListInfosActivity.class));
        }
        TraceWeaver.o(93431);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(93426);
        TraceWeaver.o(93426);
        // Returns no page info for this screen.
        return null;
    }
}
