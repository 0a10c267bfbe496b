/*
 * Once the superclass is built, replaces by reflection the mColorBlurEngine field of the class
 * named by string with a new instance of a second named class, built from the same context and
 * config. If the first class cannot be found, the error is printed and the superclass state is
 * kept.
 */
package com.nearme.widget;

import android.content.Context;

import com.heytap.nearx.theme1.color.support.design.widget.blur.c_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.d_2;

import util.ReflectUtil;

public class CdoBlur extends c_2 {

    /**
     * @param context The context the blur is initializing in
     * @param config The blur configuration
     */
    public CdoBlur(Context context, d_2 config) {
        super(context, config);
        try {
            Class baseClass = Class.forName("color.support.design.widget.blur.ColorBlur");
            Object colorBlur = ReflectUtil.newInstance("color.support.design.widget.blur.ColorRenderScriptColorBlur", new Class[]{Context.class, d_2.class}, new Object[]{context, config});
            ReflectUtil.setField(baseClass, this, "mColorBlurEngine", colorBlur);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
