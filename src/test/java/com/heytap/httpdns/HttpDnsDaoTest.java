package com.heytap.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.heytap.common.bean.DnsType;
import com.heytap.httpdns.dnsList.AddressInfo;

import java.util.Collections;
import java.util.List;

import okhttp3.httpdns.IpInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsDaoTest {

    private static IpInfo ip(String address) {
        IpInfo ip = new IpInfo();
        ip.setHost("game.test");
        ip.setDnsType(DnsType.TYPE_HTTP.value());
        ip.setCarrier("wifi");
        ip.setIp(address);
        ip.setPort(443);
        ip.setDnUnitSet("unit-a");
        return ip;
    }

    @Test
    public void storedAddressComesBackWithItsIpsAndFailureRecord() {
        HttpDnsDao dao = HttpDnsDao.Companion.getOrCreate(RuntimeEnvironment.getApplication(), null, "test", "");

        AddressInfo info = new AddressInfo("game.test", DnsType.TYPE_HTTP.value(), "wifi");
        info.getIpList().add(ip("127.0.0.1"));
        info.getIpList().add(ip("127.0.0.2"));
        dao.updateAddressInfos(info);

        AddressInfo read = dao.queryAddressInfo("game.test", DnsType.TYPE_HTTP, "wifi");
        assertEquals("game.test", read.getHost());
        assertEquals(2, read.getIpList().size());
        assertEquals("unit-a", read.getIpList().get(0).getDnUnitSet());
        // another carrier or dns type is another key
        assertNull(dao.queryAddressInfo("game.test", DnsType.TYPE_HTTP, "cmcc"));
        assertNull(dao.queryAddressInfo("game.test", DnsType.TYPE_LOCAL, "wifi"));

        // a failure is written to the matching ip row only
        IpInfo failed = ip("127.0.0.2");
        failed.setFailCount(2);
        failed.setFailMsg("timeout");
        dao.updateIpInfo(new java.util.ArrayList<>(Collections.singletonList(failed)));
        List<IpInfo> ips = dao.queryIpInfoList("game.test", DnsType.TYPE_HTTP, "wifi");
        for (IpInfo stored : ips) {
            assertEquals(stored.getIp().equals("127.0.0.2") ? 2 : 0, stored.getFailCount());
        }

        // storing the address again replaces its ip list
        AddressInfo replaced = new AddressInfo("game.test", DnsType.TYPE_HTTP.value(), "wifi");
        replaced.getIpList().add(ip("127.0.0.3"));
        dao.updateAddressInfos(replaced);
        List<IpInfo> now = dao.queryAddressInfo("game.test", DnsType.TYPE_HTTP, "wifi").getIpList();
        assertEquals(1, now.size());
        assertEquals("127.0.0.3", now.get(0).getIp());
    }
}
