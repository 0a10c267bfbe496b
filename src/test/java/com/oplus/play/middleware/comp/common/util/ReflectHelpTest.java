package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectHelpTest {

    static class Base {
        private String secret = "base";

        private String greet(String name) {
            return secret + ":" + name;
        }
    }

    static class Child extends Base {
        private static int count = 3;
    }

    @Test
    public void privateFieldsAndMethodsAreReachedUpTheClassChainAndMissesGiveNull() {
        Child child = new Child();
        // a private field and method of the superclass, read on the subclass instance
        assertEquals("base", ReflectHelp.getFieldValue(null, child, "secret"));
        assertEquals("base:ann", ReflectHelp.invokeMethod(child, "greet", new Class[]{String.class}, new Object[]{"ann"}));
        // a static field through the class alone
        assertEquals(3, ReflectHelp.getFieldValue(Child.class, null, "count"));
        assertNull(ReflectHelp.getFieldValue(null, child, "missing"));
        assertNull(ReflectHelp.invokeMethod(child, "greet", new Class[]{Integer.class}, new Object[]{1}));

        Object made = ReflectHelp.createInstance(Base.class.getName(), new Class[0], new Object[0]);
        assertEquals("base", ReflectHelp.getFieldValue(null, made, "secret"));
    }
}
