/*
 * Exposes the application theme style resource id as one static constant.
 */
package com.nearme.play.account.auth;

public final class AuthThemeId {
    public static final int id = R.style.AppTheme;
}
