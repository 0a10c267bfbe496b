// Stands in for the vendor UI library's COUISearchBar (com.garberex.appcompat), which no registry
// serves: a row of navigation icon, search edit box and functional (text) button. State 1 is the
// editing state: the box takes the focus and, when input-method animation is enabled, the keyboard
// opens; f0 changes the state as the library does on a click, g0 at once.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public class COUISearchBar extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    private final ImageView navigationView;
    private final EditText searchEditText;
    private final TextView functionalButton;
    private int state = STATE_NORMAL;
    private int searchAnimateType;
    private boolean inputMethodAnimationEnabled = true;

    public COUISearchBar(Context context) {
        this(context, null);
    }

    public COUISearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        navigationView = new AppCompatImageView(context);
        searchEditText = new AppCompatEditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        functionalButton = new AppCompatTextView(context);
        addView(navigationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(functionalButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public TextView getFunctionalButton() {
        return functionalButton;
    }

    /** The library's clear-input button inside the box; this stand-in has none, so null. */
    public ImageView getQuickDeleteButton() {
        return null;
    }

    public ImageView getNavigationView() {
        return navigationView;
    }

    public void setNavigationViewDrawable(Drawable drawable) {
        navigationView.setImageDrawable(drawable);
    }

    public void setFunctionalButtonText(String text) {
        functionalButton.setText(text);
    }

    public void setSearchAnimateType(int type) {
        searchAnimateType = type;
    }

    public void setInputMethodAnimationEnabled(boolean enabled) {
        inputMethodAnimationEnabled = enabled;
    }

    /** Changes the state as a click does (the library animates it). */
    public void f0(int newState) {
        changeState(newState);
    }

    /** Changes the state at once. */
    public void g0(int newState) {
        changeState(newState);
    }

    private void changeState(int newState) {
        state = newState;
        if (newState == STATE_EDIT) {
            searchEditText.requestFocus();
            if (inputMethodAnimationEnabled) {
                InputMethodManager imm =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } else {
            searchEditText.clearFocus();
        }
    }
}
