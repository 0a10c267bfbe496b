package com.heytap.nearx.tangramconfig.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.heytap.nearx.tangramconfig.bean.EntityQueryParams;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class IDataWrapperTest {

    private static EntityQueryParams params(Type resultType, Object defaultValue) {
        List<Type> types = Arrays.asList(resultType, resultType, String.class);
        return new EntityQueryParams("code", new HashMap<>(), new HashMap<>(), defaultValue, types);
    }

    private static Object wrap(EntityQueryParams params, List<String> found) {
        return IDataWrapper.Companion.getDefault$gamecenter_app().wrap(params, found);
    }

    @Test
    public void listQueriesGetTheListOthersTheFirstItemAndEmptyResultsTheDefault() {
        List<String> found = Arrays.asList("a", "b");
        assertEquals(found, wrap(params(List.class, null), found));
        assertEquals("a", wrap(params(String.class, null), found));

        assertEquals("d", wrap(params(String.class, "d"), Collections.<String>emptyList()));
        assertEquals(Collections.singletonList("d"), wrap(params(List.class, "d"), null));
        assertNull(wrap(params(String.class, null), Collections.<String>emptyList()));
    }
}
