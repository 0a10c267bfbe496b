/*
 * Registers fragment classes with a Register under fixed tab keys, all with Fragment as the
 * component type. The KEY_TAB_FRAGMENT_HOME and KEY_TAB_FRAGMENT_MINE entries switch to
 * minors-mode fragment classes when MinorsModeUtil reports that mode as enabled. The
 * KEY_TAB_FRAGMENT_WELFARE_NEW and KEY_TAB_FRAGMENT_VIDEO_ZONE entries are added only when their
 * providers return a non-null class.
 */
package com.nearme.play;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nearme.platform.module.IModule;
import com.nearme.platform.module.Register;
import com.nearme.play.feature.minorsmode.MinorsModeHomeFragment;
import com.nearme.play.feature.minorsmode.MinorsModeMineFragment;
import com.nearme.play.module.category.current.CurrentCategoryFragment;
import com.nearme.play.module.main.home.HomeFragment;
import com.nearme.play.module.main.mine.NewMineFragment;
import com.nearme.play.module.main.rank.RankFragment;
import com.nearme.play.view.PageGroupFragment;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.api.WelfareApi;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;

import logging.Logger2;

import melvinex.MelviNexNavigator;

public class QgModule implements IModule {

    /**
     * Each key is passed as the name argument to Register.add, so a lookup needs the key together
     * with Fragment.class.
     */
    public final static String KEY_TAB_FRAGMENT_HOME = "main_tabFragment_homePage";

    public final static String KEY_TAB_FRAGMENT_RANK = "main_tabFragment_rankPage";

    public final static String KEY_TAB_FRAGMENT_GROUP = "main_tabFragment_groupPage";

    public final static String KEY_TAB_FRAGMENT_CATEGORY = "main_tabFragment_category";

    public final static String KEY_TAB_FRAGMENT_WELFARE = "main_tabFragment_welfarePage";

    public final static String KEY_TAB_FRAGMENT_WELFARE_NEW = "main_tabFragment_welfarePage_new";

    public final static String KEY_TAB_FRAGMENT_VIDEO_ZONE = "main_tabFragment_melvinexPage";

    public final static String KEY_TAB_FRAGMENT_MINE = "main_tabFragment_minePage";
    public QgModule() {
        TraceWeaver.i(129436);
        TraceWeaver.o(129436);
    }

    /**
     * Only value classes are registered. The data class and the factory arguments are null for
     * every entry, so each entry carries just the fragment class.
     */
    @Override
    public void registerComponents(Context context, Register register) {
        TraceWeaver.i(129440);
        Logger2.debug("QgModule", "registerComponents");
        MinorsModeUtil minorsModeUtil = MinorsModeUtil.INSTANCE;
        // The flag is read here and read again before the mine entry below. Each read picks one of
        // two classes for the same key, so exactly one home entry is always registered.
        if (minorsModeUtil.isMinorsModeEnabled()) {
            register.add(KEY_TAB_FRAGMENT_HOME, Fragment.class, MinorsModeHomeFragment.class, null,
                    null);
        } else {
            register.add(KEY_TAB_FRAGMENT_HOME, Fragment.class, HomeFragment.class, null, null);
        }
        register.add(KEY_TAB_FRAGMENT_RANK, Fragment.class, RankFragment.class, null, null);
        register.add(KEY_TAB_FRAGMENT_GROUP, Fragment.class, PageGroupFragment.class, null, null);
        register.add(KEY_TAB_FRAGMENT_CATEGORY, Fragment.class, CurrentCategoryFragment.class, null, null);


        // When getWelfareFragmentClass returns null, KEY_TAB_FRAGMENT_WELFARE_NEW stays
        // unregistered, and a lookup of that key under Fragment.class finds nothing.
        Class welfareFragmentClass = WelfareApi.getWelfareFragmentClass();

        if(welfareFragmentClass != null){
            register.add(KEY_TAB_FRAGMENT_WELFARE_NEW, Fragment.class, welfareFragmentClass, null, null);
        }
        Class melviNexClass = MelviNexNavigator.getMelviNexClass();

        // The same rule applies here: the KEY_TAB_FRAGMENT_VIDEO_ZONE entry exists only when
        // getMelviNexClass returns a class.
        if(melviNexClass != null) {
            register.add(KEY_TAB_FRAGMENT_VIDEO_ZONE, Fragment.class, melviNexClass, null, null);
        }
        // The second read of the flag decides the mine entry independently of the first, again
        // registering exactly one class under its key.
        if (minorsModeUtil.isMinorsModeEnabled()) {
            register.add(KEY_TAB_FRAGMENT_MINE, Fragment.class, MinorsModeMineFragment.class, null,
                    null);
        } else {
            register.add(KEY_TAB_FRAGMENT_MINE, Fragment.class, NewMineFragment.class, null, null);
        }
        TraceWeaver.o(129440);
    }
}
