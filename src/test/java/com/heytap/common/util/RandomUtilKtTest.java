package com.heytap.common.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.httpdns.IpInfo;

import org.junit.Test;

public class RandomUtilKtTest {

    private static IpInfo ip(String address, int weight) {
        IpInfo ip = new IpInfo();
        ip.setIp(address);
        ip.setWeight(weight);
        return ip;
    }

    @Test
    public void weightedOrderKeepsEveryIpAndPutsWeightlessOnesLast() {
        for (int round = 0; round < 20; round++) {
            IpInfo none = ip("a", 0);
            IpInfo heavy = ip("b", 5);
            IpInfo light = ip("c", 1);
            // a negative extra weight counts as zero
            IpInfo dropped = ip("d", 3);
            List<IpInfo> list = new ArrayList<>(Arrays.asList(none, heavy, light, dropped));

            List<IpInfo> ordered = RandomUtilKtKt.randomWeight(list, address -> address.equals("d") ? -9 : 0);

            assertEquals(4, ordered.size());
            assertEquals(new java.util.HashSet<>(Arrays.asList(heavy, light)),
                    new java.util.HashSet<>(ordered.subList(0, 2)));
            assertEquals(new java.util.HashSet<>(Arrays.asList(none, dropped)),
                    new java.util.HashSet<>(ordered.subList(2, 4)));
        }
    }
}
