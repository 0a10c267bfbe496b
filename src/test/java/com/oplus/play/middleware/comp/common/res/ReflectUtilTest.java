package com.oplus.play.middleware.comp.common.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

public class ReflectUtilTest {

    static class Holder {
        static int count = 5;
        static boolean flag = true;
        static char letter = 'x';
        static String name = "a";
        static String KEY_XGAME_LIST_INFO = "kept";
        private final String own = "base";
    }

    static class Child extends Holder {
        private String own() {
            return "found";
        }
    }

    @After
    public void tearDown() {
        Holder.count = 5;
        Holder.flag = true;
        Holder.letter = 'x';
        Holder.name = "a";
    }

    @Test
    public void clearStaticFieldsResetsAllButTheGameListKey() throws Exception {
        ReflectUtil.clearStaticFields(Holder.class);

        assertEquals(0, Holder.count);
        assertFalse(Holder.flag);
        assertEquals('\u0000', Holder.letter);
        assertNull(Holder.name);
        assertEquals("kept", Holder.KEY_XGAME_LIST_INFO);
    }

    @Test
    public void fieldsAndMethodsAreFoundInSuperclassesTooAndMissingOnesThrow() throws Exception {
        Child child = new Child();
        assertEquals("base", ReflectUtil.findField(child, "own").get(child));
        assertEquals("found", ReflectUtil.findMethod(child, "own").invoke(child));
        try {
            ReflectUtil.findField(child, "absent");
            throw new AssertionError("no exception");
        } catch (NoSuchFieldException expected) {
            // searched the whole chain
        }
    }
}
