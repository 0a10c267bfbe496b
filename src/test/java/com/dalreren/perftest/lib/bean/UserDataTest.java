package com.dalreren.perftest.lib.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class UserDataTest {

    @After
    public void tearDown() {
        UserData.clearUserData();
    }

    @Test
    public void storedPairsAreCutToTheirLimits() {
        String longKey = repeat('k', 60);
        UserData.putUserData(longKey, repeat('v', 260));
        UserData.putUserData("blank", "  ");

        Map<String, String> map = UserData.getUserDataMap();
        assertEquals(1, map.size());
        assertEquals(200, map.get(longKey.substring(0, 50)).length());
        assertFalse(map.containsKey("blank"));
    }

    @Test
    public void newKeysRefusedWhenFullButOldOnesUpdate() {
        for (int i = 0; i < 11; i++) {
            UserData.putUserData("k" + i, "v");
        }
        UserData.putUserData("extra", "v");
        UserData.putUserData("k0", "new");

        Map<String, String> map = UserData.getUserDataMap();
        assertEquals(10, map.size());
        assertFalse(map.containsKey("extra"));
        assertEquals("new", map.get("k0"));
        assertTrue(UserData.removeUserData("k0") != null);
    }

    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
