/*
 * Supplies a fragment pager with one CategoryContentFragment per third-level TagCategory, handing
 * each fragment the tag's id and the shared second-level id as string arguments and using the tag
 * names as page titles.
 */
package com.nearme.play.module.category.change.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.heytap.instant.game.web.proto.card.classify.TagCategory;
import com.nearme.play.module.category.change.fragmen.CategoryContentFragment;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import logger.Logger2;

/**
 * Pager adapter that creates a content fragment for each third-level category tag.
 */
public class CategoryThirdTitleAdapter extends FragmentStatePagerAdapter {
    /**
     * Must be non-null, since getCount, getItem and getPageTitle all index into it without a
     * check.
     */
    List<TagCategory> tagCategories;
    private final String secondTagId;

    public CategoryThirdTitleAdapter(FragmentManager fm, List<TagCategory> tagCategories, String secondTagId) {
        super(fm);
        TraceWeaver.i(116083);
        this.tagCategories = tagCategories;
        this.secondTagId = secondTagId;
        TraceWeaver.o(116083);
    }

    @Override
    public Fragment getItem(int position) {
        TraceWeaver.i(116087);
        Fragment fragment = new CategoryContentFragment();

        // The keys "tagId" and "secondTagId" are the ones CategoryContentFragment reads in
        // onViewReady; because they are fragment arguments, they survive the state-saving pager
        // recreating the fragment.
        Bundle args = new Bundle();
        // The tag id is turned into text, so an id of 42 is passed as "42".
        args.putString("tagId",String.valueOf(tagCategories.get(position).getTagId()));
        args.putString("secondTagId",secondTagId);
        fragment.setArguments(args);
        Logger2.log("TAG","Second Tag Id : " + secondTagId);
        TraceWeaver.o(116087);
        return fragment;
    }

    @Override
    public int getCount() {
        TraceWeaver.i(116090);
        int size = tagCategories.size();
        TraceWeaver.o(116090);
        return size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TraceWeaver.i(116093);
        String mTitle = tagCategories.get(position).getName();
        TraceWeaver.o(116093);
        return mTitle;
    }

}
