/*
 * Exposes the real-name auth layout resource id as one static constant.
 */
package com.nearme.play.account.auth;

public final class AuthLayoutId {
    public static final int id = R.layout.auth_realname_layout;
}
