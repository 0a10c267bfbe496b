package com.heytap.nearx.tangramconfig.datasource.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.bean.ConfigData;
import com.heytap.nearx.tangramconfig.bean.ConfigTrace;
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem;
import com.heytap.nearx.tangramconfig.datasource.DataSourceType;
import com.heytap.nearx.tangramconfig.datasource.DirConfig;
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.zip.GZIPOutputStream;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ConfigSourceTasksTest {

    private HttpServer server;
    private DirConfig dir;
    private KeyPair serverKey;
    private byte[] served;
    private int status = 200;

    @Before
    public void setUp() throws Exception {
        dir = new DirConfig(RuntimeEnvironment.getApplication(), Env.TEST, "prod", "", null, null,
                false, "main", null);
        dir.needCompatibles();
        serverKey = newKey();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cfg", exchange -> {
            exchange.sendResponseHeaders(status, served.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(served);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadedFileConfigIsVerifiedAndStoredUnderItsVersion() throws Exception {
        served = signedConfig(serverKey, "cfg", 3, 2, gzip("hello config".getBytes(StandardCharsets.UTF_8)));

        SourceDownRet ret = download("cfg", 3, 2, publicKeyHex(serverKey));
        assertTrue(ret.isDataValid());
        String path = new FileHandleCloudTask(dir, ret, null).execute();

        assertEquals(dir.filePath("cfg", 3, DataSourceType.FILE, ""), path);
        assertEquals("hello config", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(ret.getTempConfigFile()).exists());
    }

    @Test
    public void badSignatureOrFailedDownloadGivesNoData() throws Exception {
        served = signedConfig(newKey(), "cfg", 4, 2, gzip("forged".getBytes(StandardCharsets.UTF_8)));
        assertFalse(download("cfg", 4, 2, publicKeyHex(serverKey)).isDataValid());

        status = 404;
        served = "missing".getBytes(StandardCharsets.UTF_8);
        assertFalse(download("cfg", 4, 2, publicKeyHex(serverKey)).isDataValid());
        assertFalse(new File(dir.filePath("cfg", 4, DataSourceType.FILE, "")).exists());
    }

    @Test
    public void aTempFileThatIsNotGzipLeavesNoStoredConfig() throws Exception {
        File temp = new File(dir.filePath("cfg", 7, 0, "temp_config"));
        Files.write(temp.toPath(), "not gzip".getBytes(StandardCharsets.UTF_8));

        String path = new FileHandleCloudTask(dir,
                new SourceDownRet(true, temp.getPath(), new ConfigData("cfg", DataSourceType.FILE, 7, 7, null)),
                null).execute();

        assertFalse(new File(path).exists());
    }

    @Test
    public void databaseConfigIsUnpackedAndOpensWithItsTable() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(source, null);
        db.execSQL("CREATE TABLE entity (data1 TEXT)");
        db.execSQL("INSERT INTO entity VALUES ('row')");
        db.close();
        File temp = new File(dir.filePath("db", 6, 0, "temp_config"));
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(gzip(Files.readAllBytes(source.toPath())));
        }

        kotlin.Pair<Boolean, String> result = new DatabaseHandleCloudTask(dir,
                new SourceDownRet(true, temp.getPath(), new ConfigData("db", DataSourceType.DB, 6, 6, null)),
                null).execute();

        assertTrue(result.getFirst());
        assertEquals(dir.filePath("db", 6, DataSourceType.DB, ""), result.getSecond());
        SQLiteDatabase stored = SQLiteDatabase.openDatabase(result.getSecond(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = stored.rawQuery("SELECT data1 FROM entity", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("row", cursor.getString(0));
        }
        stored.close();
    }

    @Test
    public void bundledAssetIsCopiedOnceAndNotAgainForTheSameVersion() throws Exception {
        byte[] asset = signedConfig(serverKey, "local", 2, DataSourceType.FILE,
                gzip("bundled".getBytes(StandardCharsets.UTF_8)));

        SourceDownRet first = localTask(asset).execute();
        assertTrue(first.isDataValid());
        assertEquals(2, first.getUpdateConfig().getConfigVersion());
        String path = new FileHandleCloudTask(dir, first, null).execute();
        assertEquals("bundled", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));

        assertFalse(localTask(asset).execute().isDataValid());
    }

    private LocalSourceCloudTask localTask(byte[] asset) {
        return new LocalSourceCloudTask(dir, new ByteArrayInputStream(asset), publicKeyHex(serverKey),
                id -> new ConfigTrace(id, 0, -1, false, false, dir));
    }

    private SourceDownRet download(String code, int version, int type, String publicKey) throws Exception {
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/cfg";
        UpdateConfigItem item = new UpdateConfigItem(code, version, url, null, null, type, null, version, null,
                ByteString.EMPTY);
        return new NetSourceDownCloudTask(dir, ICloudHttpClient.DEFAULT, null, item, publicKey, 30000).execute();
    }

    public static KeyPair newKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    public static String publicKeyHex(KeyPair key) {
        StringBuilder hex = new StringBuilder();
        for (byte b : key.getPublic().getEncoded()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A config file as the server packs it: header, code, version, type, signature, payload. */
    public static byte[] signedConfig(KeyPair key, String code, int version, int type, byte[] payload) throws Exception {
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
        out.writeInt(version);
        out.writeByte(type);
        out.write(sign);
        out.write(payload);
        out.flush();
        return bytes.toByteArray();
    }

    public static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }
}
