package com.nearme.play.module.main.mine;

import static org.junit.Assert.assertEquals;

import androidx.core.content.ContextCompat;

import com.nearme.play.card.impl.R;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;

/** The "my" tab's member card takes its logo, texts and colours from the member level. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class MineTabStyleHelperTest {

    @Test
    public void aSignedInMemberGetsTheStyleOfTheirLevel() {
        BaseApp app = BaseApp.getSharedBaseApp();
        TestSetup.setLoginState(new LoginState.Pending());

        assertEquals(R.drawable.amber_member_welfare_mine_logo_black, MineTabStyleHelper.INSTANCE.getLevelIconRes(app, 12));
        assertEquals(R.string.amber_member_welfare_level_drill, MineTabStyleHelper.INSTANCE.getLevelNameRes(13));
        assertEquals(R.string.amber_member_welfare_level_green_1, MineTabStyleHelper.INSTANCE.getLevelNameRes(1));
        assertEquals(R.string.amber_member_welfare_mine_logo_desc_upgrade, MineTabStyleHelper.INSTANCE.getLevelDescRes(3));
        assertEquals(R.string.amber_member_welfare_mine_logo_desc_receive, MineTabStyleHelper.INSTANCE.getLevelDescRes(4));
        assertEquals(ContextCompat.getColor(app, R.color.amber_member_mine_tab_title_drill_color),
                MineTabStyleHelper.INSTANCE.getLevelTitleColor(13));
        // the other levels take the theme's label-on-colour
        assertEquals(0xFFFFFFFF, MineTabStyleHelper.INSTANCE.getLevelTitleColor(5));
        // a level past the table falls back to its first entry
        assertEquals(R.string.amber_member_welfare_mine_logo_name, MineTabStyleHelper.INSTANCE.getLevelNameRes(20));
        assertEquals(app.getResources().getDisplayMetrics().density * 12f,
                MineTabStyleHelper.INSTANCE.getLevelGradientDrawable(app, 2).getCornerRadii()[0], 0.5f);
    }

    @Test
    public void signedOutTheCardShowsTheDefaultStyleWhateverTheLevel() {
        BaseApp app = BaseApp.getSharedBaseApp();
        TestSetup.setLoginState(new LoginState.Failed());

        assertEquals(R.drawable.amber_member_welfare_mine_logo, MineTabStyleHelper.INSTANCE.getLevelIconRes(app, 12));
        assertEquals(R.string.amber_member_welfare_mine_logo_name, MineTabStyleHelper.INSTANCE.getLevelNameRes(13));
        assertEquals(R.string.amber_member_welfare_mine_logo_desc, MineTabStyleHelper.INSTANCE.getLevelDescRes(3));
        assertEquals(ContextCompat.getColor(app, R.color.amber_member_mine_tab_title_color),
                MineTabStyleHelper.INSTANCE.getLevelTitleColor(13));
        assertEquals(ContextCompat.getColor(app, R.color.amber_member_level_name_default_color),
                MineTabStyleHelper.INSTANCE.getLevelTextColor(app, 0));
    }
}
