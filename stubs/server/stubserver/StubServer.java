// Stands in for the app's API server (api.service.example/ver100/) and its Aliyun OSS bucket, on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本机上的替身服务器，两个端口：
 * <ul>
 * <li>接口端口 /ver100/...：HTTP 一律 200，body 为平铺的 {code, message, ...}，token 放在请求头 token 里；
 * /ver100/download/&lt;文件名&gt; 下载升级包</li>
 * <li>OSS 端口（接口端口 + 1，接口端口为 0 时另取空闲端口）：PUT 存对象，GET/HEAD 取对象。路径可为 /&lt;key&gt;、
 * /sample-bucket/&lt;key&gt; 或 //&lt;key&gt;。OSS SDK 2.9.5 对 IP（Robolectric 下对任何能解析的主机）拼的是
 * http://host:port//&lt;key&gt;，JDK 的 HttpServer 收不了这种请求行，所以 OSS 用一个简单的 socket 循环来收</li>
 * </ul>
 * 每个请求打印一行：方法、路径、code。seed 里的图片由 images/ 下的纯色占位图充当（横幅蓝、图标橙、封面绿、资质紫、头像灰）。
 */
public class StubServer {

    private static final String API = "/ver100/";
    private static final String BUCKET = "sample-bucket";

    private final HttpServer mServer;
    private final ServerSocket mOss;
    private final Api mApi;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(HttpServer server, ServerSocket oss, Api api) {
        mServer = server;
        mOss = oss;
        mApi = api;
    }

    /**
     * 启动服务器
     * @param port 端口，0 表示任取一个空闲端口
     */
    public static StubServer start(int port) throws IOException {
        JsonObject seed;
        try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ServerSocket oss = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
        Api api = new Api(seed);
        //seed 里的图片 key（seed/banner1.png 等）从一开始就在 OSS 里，内容是 images/ 下按种类分的纯色占位图
        Matcher image = Pattern.compile("seed/([a-z]+)\\d*\\.png").matcher(seed.toString());
        while (image.find()) {
            try (InputStream in = StubServer.class.getResourceAsStream("images/" + placeholder(image.group(1)) + ".png")) {
                api.putObject(image.group(), readAll(in));
            }
        }
        StubServer stub = new StubServer(server, oss, api);
        server.createContext(API, stub::handle);
        server.start();
        Thread thread = new Thread(stub::acceptOss, "stub-oss");
        thread.setDaemon(true);
        thread.start();
        return stub;
    }

    /** 图片 key 前缀对应的占位图：横幅、图标、资质、头像，其余（新闻、服务、培训）为封面 */
    private static String placeholder(String kind) {
        switch (kind) {
            case "banner": return "banner";
            case "icon": case "type": return "icon";
            case "cert": case "license": return "licence";
            case "person": return "avatar";
            default: return "cover";
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** 接口的 base URL，即 http://127.0.0.1:&lt;port&gt;/ver100/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + API;
    }

    /** OSS 的 endpoint，即 http://127.0.0.1:&lt;OSS 端口&gt; */
    public String getOssEndpoint() {
        return "http://127.0.0.1:" + mOss.getLocalPort();
    }

    /** 最近一次发给该手机号的短信验证码，没有发过时为 null */
    public String lastCode(String mobile) {
        return mApi.lastCode(mobile);
    }

    public void stop() {
        mServer.stop(0);
        try {
            mOss.close();
        } catch (IOException ignored) {
            //已经关闭
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API: " + server.getBaseUrl());
        System.out.println("OSS: " + server.getOssEndpoint() + " (bucket " + BUCKET + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        int code;
        byte[] out = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith(API + "download/")) {
            out = mApi.download(path.substring((API + "download/").length()));
            status = out == null ? 404 : 200;
            code = status;
            type = "application/vnd.android.package-archive";
        } else {
            JsonObject result = new JsonObject();
            JsonObject data;
            try {
                data = mApi.handle(path.substring(API.length()), params(exchange, body), exchange.getRequestHeaders().getFirst("token"));
                result.addProperty("code", 200);
                result.addProperty("message", "ok");
            } catch (Api.Fail fail) {
                data = new JsonObject();
                result.addProperty("code", fail.code);
                result.addProperty("message", fail.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                data = new JsonObject();
                result.addProperty("code", 500);
                result.addProperty("message", String.valueOf(e));
            }
            for (Map.Entry<String, JsonElement> e : data.entrySet()) result.add(e.getKey(), e.getValue());
            code = result.get("code").getAsInt();
            out = mGson.toJson(result).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(method + " " + path + " " + code);
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean empty = out == null || out.length == 0 || "HEAD".equals(method);
        exchange.sendResponseHeaders(status, empty ? -1 : out.length);
        if (!empty) exchange.getResponseBody().write(out);
        exchange.close();
    }

    private void acceptOss() {
        while (!mOss.isClosed()) {
            try (Socket socket = mOss.accept()) {
                serveOss(socket);
            } catch (IOException e) {
                //关闭服务器或连接中断，继续等下一个连接
            }
        }
    }

    /** 一个连接只处理一个请求（Connection: close），请求体按 Content-Length 读 */
    private void serveOss(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        String[] request = readLine(in).split(" ");
        int length = 0;
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(header.substring(15).trim());
        }
        byte[] body = new byte[length];
        in.readFully(body);
        String method = request[0];
        //代理形式的请求行带着 http://host，去掉；再去掉开头的斜杠和 bucket
        String key = URLDecoder.decode(request[1].replaceFirst("^[a-z]+://[^/]*", "").replaceFirst("\\?.*", ""), "UTF-8")
                .replaceFirst("^/+", "").replaceFirst("^" + BUCKET + "/", "");
        byte[] out = new byte[0];
        String headers = "";
        int status = 200;
        // The PUT is stored without checking any Authorization signature, while OSS rejects
        // unsigned writes to a bucket that is not public-write.
        if ("PUT".equals(method)) {
            mApi.putObject(key, body);
            headers = "ETag: \"" + md5(body) + "\"\r\nx-oss-request-id: " + Long.toHexString(System.nanoTime()) + "\r\n";
        } else if (mApi.getObject(key) != null) {
            out = mApi.getObject(key);
            // The Content-Type comes from the key's extension, while OSS returns the Content-Type
            // that was stored with the object at upload.
            headers = "Content-Type: " + (key.endsWith(".png") ? "image/png" : key.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream") + "\r\n";
        } else {
            // A missing key gets an empty 404 here, whereas OSS answers with an XML error body
            // whose code is NoSuchKey.
            status = 404;
        }
        System.out.println(method + " " + request[1] + " " + status);
        OutputStream os = socket.getOutputStream();
        // A HEAD response reports Content-Length 0, unlike OSS, which gives the stored object's
        // length in its HEAD response.
        os.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n" + headers + "Content-Length: "
                + ("HEAD".equals(method) ? 0 : out.length) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(method)) os.write(out);
        os.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') line.write(b);
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /** 查询串和 form 表单的参数合在一起 */
    private static Map<String, String> params(HttpExchange exchange, byte[] body) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String form = contentType != null && contentType.contains("form-urlencoded") ? new String(body, StandardCharsets.UTF_8) : "";
        for (String query : new String[]{exchange.getRequestURI().getRawQuery(), form}) {
            if (query == null || query.isEmpty()) continue;
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
