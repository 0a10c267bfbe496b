/*
 * Stands in for the tracking service's servers (the vendor's, not rebuilt here), beside the app's backend
 * stand-in: the cloud-config check and config files of the tracking SDK's products for an app id, and the
 * event upload. The configs are computed for the asking app id: its upload host (the domain product
 * global-domain_1281, BUSINESS_<appId>_DOMAIN) is this server's upload endpoint, and its event rules
 * (compass_<appId>, BUSINESS_<appId>_EventRule_V3) name every statistics event of the app
 * (StatConstant.StatEvent), uploaded by time. Each config file is signed with this server's own EC key,
 * which the host gives the SDK as its test environment's key. Uploaded events are kept in order.
 */
package server;

import android.database.sqlite.SQLiteDatabase;

import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigRequest;
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse;
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem;
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigRequest;
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse;
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okio.ByteString;

public final class TrackEndpoints {

    private static final int VERSION = 1;
    private static final int TYPE_DB = 1;

    private final AppServer server;
    private final KeyPair key;
    /** The bodies of the event uploads received, in order. */
    public final List<String> uploads = new CopyOnWriteArrayList<>();

    TrackEndpoints(AppServer server) throws Exception {
        this.server = server;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        key = generator.generateKeyPair();
    }

    void register() {
        server.route("/config/check", AppServer.Encoding.BYTES, this::check);
        server.routePrefix("/config/file/", AppServer.Encoding.BYTES, request ->
                configFile(request.path.substring("/config/file/".length())));
        server.route("/track/upload", AppServer.Encoding.JSON, request -> {
            uploads.add(new String(request.body, StandardCharsets.UTF_8));
            String newer = newerAppConfigs(request.headers.get("tap-app-conf-ver"));
            if (!newer.isEmpty()) {
                request.responseHeaders.put("TAP-APP-CONF-VER", newer);
            }
            return "{\"code\":200}";
        });
    }

    /**
     * The gateway's part of an upload: of the products the client names with their versions ("id:version,..."),
     * the app config products (compass_...) it holds in an older version than this server's, with this server's
     * version. The domain and global products are left to the SDK's own checks.
     */
    private static String newerAppConfigs(String versions) {
        List<String> newer = new ArrayList<>();
        for (String entry : versions == null || versions.isEmpty() ? new String[0] : versions.split(",")) {
            String[] parts = entry.split(":");
            if (parts.length == 2 && parts[0].startsWith("compass_") && Integer.parseInt(parts[1]) < VERSION) {
                newer.add(parts[0] + ":" + VERSION);
            }
        }
        return String.join(",", newer);
    }

    /** The hex of this server's public key (X.509), the key the SDK checks config files with. */
    public String publicKeyHex() {
        StringBuilder hex = new StringBuilder();
        for (byte b : key.getPublic().getEncoded()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The check of a batch of products: each config this server has in a newer version is offered. */
    private byte[] check(AppServer.Request request) throws Exception {
        byte[] proto = gunzip(Base64.getUrlDecoder().decode(request.params.get("body")));
        List<CheckUpdateConfigResponse> products = new ArrayList<>();
        for (CheckUpdateConfigRequest product : BatchCheckUpdateConfigRequest.ADAPTER.decode(proto).getProduct()) {
            List<UpdateConfigItem> items = new ArrayList<>();
            for (CheckUpdateConfigItem item : product.getItem()) {
                Integer version = item.getVersion();
                if (rows(item.getConfig_code()) != null && (version == null || version < VERSION)) {
                    items.add(new UpdateConfigItem(item.getConfig_code(), VERSION,
                            server.getUrl() + "/config/file/" + item.getConfig_code(), null, null, TYPE_DB, null,
                            VERSION, null, ByteString.EMPTY));
                }
            }
            products.add(new CheckUpdateConfigResponse(product.getProduct_id(), VERSION, items, ByteString.EMPTY));
        }
        return gzip(new BatchCheckUpdateConfigResponse(200, products, ByteString.EMPTY).encode());
    }

    /** The rows (data1, data2, ...) of the config [code], or null when this server has no such config. */
    private List<String[]> rows(String code) {
        if (code == null || !code.startsWith("BUSINESS_")) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        if (code.endsWith("_DOMAIN")) {
            rows.add(new String[]{server.getUrl() + "/track/upload", "CN", "", "BIZ"});
        } else if (code.endsWith("_EventRule_V3")) {
            for (StatEvent event : StatEvent.values()) {
                rows.add(new String[]{event.categoryCode(), event.nameCode(), "1", "1", "1"});
            }
        } else {
            return null;
        }
        return rows;
    }

    /** The config [code] as the SDK downloads it: a signed, gzipped SQLite database of its rows. */
    private byte[] configFile(String code) throws Exception {
        List<String[]> rows = rows(code);
        File file = File.createTempFile("track-config", ".db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (int i = 1; i <= rows.get(0).length; i++) {
            columns.append(i > 1 ? ", " : "").append("data").append(i).append(" TEXT");
            marks.append(i > 1 ? ", " : "").append("?");
        }
        db.execSQL("CREATE TABLE config (" + columns + ")");
        for (String[] row : rows) {
            db.execSQL("INSERT INTO config VALUES (" + marks + ")", row);
        }
        db.close();
        byte[] payload = gzip(Files.readAllBytes(file.toPath()));
        file.delete();

        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(key.getPrivate());
        signer.update(payload);
        byte[] sign = signer.sign();
        byte[] codeBytes = code.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        out.writeShort(0);
        out.writeInt(2 + codeBytes.length + 4 + 1 + sign.length);
        out.writeShort(codeBytes.length);
        out.write(codeBytes);
        out.writeInt(VERSION);
        out.writeByte(TYPE_DB);
        out.write(sign);
        out.write(payload);
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws Exception {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }
}
