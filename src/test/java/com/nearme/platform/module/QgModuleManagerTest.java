package com.nearme.platform.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class QgModuleManagerTest {

    @Test
    public void registeredModuleIsCreatedByItsFactory() {
        QgModuleManager manager = new QgModuleManager();
        IModule module = (context, register) -> register.add("hello", CharSequence.class,
                String.class, String.class, (type, valueClass, param) -> "hello " + param);
        manager.registerComponents(null, Collections.singletonList(module));

        List<CharSequence> made = manager.getModule(CharSequence.class, "world");
        assertEquals(Collections.singletonList("hello world"), made);
        assertEquals(String.class, manager.findModule("hello", CharSequence.class).getValueClass());
        assertNull(manager.getModule(Integer.class, "world"));
        assertNull(manager.findModule("other", CharSequence.class));
    }
}
