package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.httpdns.request.DnsRequest;
import app.httpdns.request.DnsResponse;
import com.heytap.common.bean.DnsType;
import com.heytap.httpdns.dnsList.DnsIndex;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.httpdns.IpInfo;

import org.junit.Test;

public class LocalDnsInterceptorTest {

    private final DnsRequest request = new DnsRequest("1", new DnsIndex("game.test", null), "", false);
    private final List<String> looked = new ArrayList<>();

    private final LocalDnsInterceptor interceptor = new LocalDnsInterceptor(host -> {
        looked.add(host);
        IpInfo found = new IpInfo();
        found.setIp("127.0.0.1");
        found.setInetAddress(InetAddress.getLoopbackAddress());
        return Collections.singletonList(found);
    }, null);

    private Interceptor.Chain2 chainAnswering(DnsResponse.Builder answer) {
        return new Interceptor.Chain2() {
            @Override
            public DnsRequest request() {
                return request;
            }

            @Override
            public DnsResponse proceed(DnsRequest source) {
                return answer.build();
            }
        };
    }

    @Test
    public void failedRemoteAnswerFallsBackToLocalLookup() throws Exception {
        DnsResponse response = interceptor.intercept(chainAnswering(new DnsResponse.Builder(request).code(120)));

        assertEquals(Collections.singletonList("game.test"), looked);
        assertEquals(101, response.getCode());
        IpInfo ip = response.getIpList().get(0);
        assertEquals("game.test", ip.getHost());
        assertEquals(DnsType.TYPE_LOCAL.value(), ip.getDnsType());
        assertEquals("127.0.0.1", ip.getIp());
        assertSame(InetAddress.getLoopbackAddress(), ip.getInetAddress());
    }

    @Test
    public void remoteAnswerWithAddressesPassesThrough() throws Exception {
        IpInfo remote = new IpInfo();
        remote.setIp("127.0.0.2");
        List<IpInfo> ips = new ArrayList<>(Collections.singletonList(remote));
        DnsResponse response = interceptor.intercept(
                chainAnswering(new DnsResponse.Builder(request).code(100).ipList(ips)));

        assertEquals(Collections.emptyList(), looked);
        assertEquals(100, response.getCode());
        assertSame(remote, response.getIpList().get(0));
    }
}
