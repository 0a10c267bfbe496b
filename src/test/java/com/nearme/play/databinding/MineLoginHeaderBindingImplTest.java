package com.nearme.play.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.nearme.play.card.impl.R;
import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.nearme.play.module.main.mine.NewMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;

/** The Me tab's login header: its avatar, name and sign-in button hand a tap to the tab's view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class MineLoginHeaderBindingImplTest {

    @Test
    public void aTapOnTheHeaderReachesTheViewModelWithTheTabsName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> tappedViews = new ArrayList<>();
        List<String> tappedFrom = new ArrayList<>();
        MineFragmentViewModel viewModel = new MineFragmentViewModel() {
            @Override
            public void onLoginClick(View view, String fragmentClassName) {
                tappedViews.add(view);
                tappedFrom.add(fragmentClassName);
            }
        };
        // the binding the app's mapper makes for this layout's root tag
        View root = LayoutInflater.from(activity).inflate(R.layout.mine_login_header, null, false);
        MineLoginHeaderBinding header = new MineLoginHeaderBindingImpl(null, root);
        header.setViewModel(viewModel);
        header.setNickname(NewMineFragment.class.getSimpleName());
        header.executePendingBindings();

        assertTrue(header.loginButton.performClick());
        assertTrue(header.nameText.performClick());
        assertTrue(header.avatarImage.performClick());
        assertEquals(3, tappedViews.size());
        assertSame(header.loginButton, tappedViews.get(0));
        assertSame(header.nameText, tappedViews.get(1));
        assertSame(header.avatarImage, tappedViews.get(2));
        for (String from : tappedFrom) {
            assertEquals(NewMineFragment.class.getSimpleName(), from);
        }
    }
}
