/*
 * Stands in for the vendor's http dns service (not rebuilt here), beside the app's backend stand-in: the list of
 * the service's own hosts, the app's white list (the hosts it resolves through http dns) and a host's lookup (its
 * unit set, then its addresses), in the plain-text lines the http dns SDK reads. The domains are the data file's
 * "dns" records; each is answered with this server's own address, so that a white-listed host resolves to it.
 */
package server;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DnsEndpoints {

    private final AppServer server;
    /** The hosts asked for, in order. */
    public final List<String> lookups = new CopyOnWriteArrayList<>();

    DnsEndpoints(AppServer server) {
        this.server = server;
    }

    void register() {
        server.route("/dns/serverhosts", AppServer.Encoding.HTML, this::serverHosts);
        server.route("/dns/whitelist", AppServer.Encoding.HTML, request -> whiteList());
        server.route("/dns/lookup", AppServer.Encoding.HTML, this::lookup);
    }

    private URI self() {
        return URI.create(server.getUrl());
    }

    /** One line "ip,ttl,scheme" (0 for http) for this server; its port goes in the debug-port header. */
    private Object serverHosts(AppServer.Request request) {
        request.responseHeaders.put("httpdns_debug_port", String.valueOf(self().getPort()));
        return self().getHost() + "," + server.data.dnsServerTtl + ",0";
    }

    private Object whiteList() {
        List<String> hosts = new ArrayList<>();
        for (String[] dns : server.data.dnsDomains) {
            hosts.add(dns[0]);
        }
        return String.join(",", hosts);
    }

    /** The unit set, then "ip,ttl,weight,region,unit set"; nothing for a host the service doesn't know. */
    private Object lookup(AppServer.Request request) {
        String host = request.param("dn", "");
        lookups.add(host);
        for (String[] dns : server.data.dnsDomains) {
            if (dns[0].equalsIgnoreCase(host)) {
                return dns[1] + "\n" + self().getHost() + "," + dns[2] + "," + dns[3] + ","
                        + request.param("region", "") + "," + dns[1];
            }
        }
        return "";
    }
}
