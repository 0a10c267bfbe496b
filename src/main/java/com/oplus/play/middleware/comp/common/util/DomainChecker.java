/*
 * Decides whether a URL may be loaded. isAllowedUrl fixes the allowed schemes to http and https
 * and passes them to checkDomainWhiteList. That method needs a scheme prefix match, then a host
 * that equals a filter entry or ends with a dot plus that entry. Any exception from parsing or
 * from a missing host is caught in isAllowedUrl and becomes false.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import logging.Logger2;

public class DomainChecker {

    private static boolean checkDomainWhiteList(List<String> protocolsAllowed, String url, Collection<String> filters) throws URISyntaxException {
        TraceWeaver.i(119366);
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(119366);
            return false;
        }
        boolean isProtocolPass = false;
        if (protocolsAllowed != null) {
            for (String protocol : protocolsAllowed) {
                if (url.toLowerCase().startsWith(protocol.toLowerCase())) {
                    isProtocolPass = true;
                }
            }
        }

        if (!isProtocolPass) {
            TraceWeaver.o(119366);
            return false;
        }

        // The url is trimmed only here, so leading spaces have already failed the prefix test. URI
        // throws on malformed input, and getHost returns null when there is no authority part,
        // which makes endsWith throw.
        URI uri = new URI(url.trim());
        String domain = uri.getHost();
        for (String filter : filters) {
            // The suffix match needs the dot: with filter "example.com", "a.example.com" passes
            // and "badexample.com" does not. The comparison is case-sensitive.
            if (domain.endsWith("." + filter) || domain.equals(filter)) {
                Logger2.info("Domain_Checker", "inputDomain:" + domain + "  is In WhiteList");
                TraceWeaver.o(119366);
                return true;
            }
        }
        TraceWeaver.o(119366);
        return false;
    }

    public static boolean isAllowedUrl(String url, Collection<String> filters) {
        TraceWeaver.i(119365);
        List<String> whiteLists = new ArrayList<String>();
        whiteLists.add("http");
        whiteLists.add("https");

        boolean checkDomainWhiteList;
        try {
            checkDomainWhiteList = checkDomainWhiteList(whiteLists, url, filters);
        } catch (Exception e) {
            TraceWeaver.o(119365);
            return false;
        }

        TraceWeaver.o(119365);
        return checkDomainWhiteList;
    }
}
