/*
 * Declares an empty class with no fields or methods.
 */
package com.oplus.play.module.welfare.component.export.welfare.notify;

public class SignInTipsManager {
}
