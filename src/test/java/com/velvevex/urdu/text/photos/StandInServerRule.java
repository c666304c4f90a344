package com.velvevex.urdu.text.photos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvevex.urdu.text.photos.models.UserInfo;
import com.velvevex.urdu.text.photos.rest.RestClient;
import com.velvevex.urdu.text.photos.setting.SettingManager;
import com.velvevex.urdu.text.photos.utils.Constants;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import server.StandInServer;

/**
 * The test helper shared by every test that talks to the app's server:
 * {@code @Rule public StandInServerRule server = new StandInServerRule();} starts the stand-in
 * server (stubs/server) once, on a free port, and keeps it at that address for every test, since the
 * app reads the address into statics once, as it would on a device; each test starts from an empty
 * server. Constants.BASE_URL, BUCKET_BASE_URL and BASE_URL_LOCAL_ADS point at it for the test (restored after). {@link #signIn} creates a user there and stores its
 * settings as sign-in does; {@link #idleUntil} runs the main looper, where Retrofit answers
 * arrive, until a condition holds.
 */
public class StandInServerRule extends ExternalResource {

    private static StandInServer shared;
    public StandInServer server;
    private final String[] saved = {Constants.BASE_URL, Constants.BUCKET_BASE_URL, Constants.BASE_URL_LOCAL_ADS};

    @Override
    protected void before() throws Exception {
        if (shared == null) {
            shared = new StandInServer(0);
            shared.start();
        }
        server = shared;
        server.reset();
        Constants.BASE_URL = server.baseUrl();
        Constants.BUCKET_BASE_URL = Constants.BASE_URL + "bucket/";
        Constants.BASE_URL_LOCAL_ADS = Constants.BASE_URL;
    }

    @Override
    protected void after() {
        Constants.BASE_URL = saved[0];
        Constants.BUCKET_BASE_URL = saved[1];
        Constants.BASE_URL_LOCAL_ADS = saved[2];
    }

    /** Signs up a new user on the server and stores token, email, userId, userName, folderName and fullName. */
    public UserInfo signIn(String email, String fullName) {
        JsonObject fields = new JsonObject();
        fields.addProperty("userName", fullName);
        JsonObject answer;
        synchronized (server) {
            answer = server.social.signUp(email, fullName, fields);
        }
        UserInfo user = new Gson().fromJson(answer.get("user_id"), UserInfo.class);
        Context context = RuntimeEnvironment.getApplication();
        SettingManager.setServerToken(context, answer.get("token").getAsString());
        SettingManager.setUserEmail(context, email);
        SettingManager.setUserId(context, user.get_id());
        SettingManager.setUserName(context, user.getUserName());
        SettingManager.setUserFolderName(context, user.getFolderName());
        SettingManager.setUserFullName(context, user.getFullName());
        return user;
    }

    /** Posts a 3x2 picture with this caption as user (signed in last) through addPostMulti; returns the post's id. */
    public String post(UserInfo user, String caption) throws Exception {
        Map<String, RequestBody> fields = new HashMap<>();
        String[][] texts = {{"postImageUrl", user.getFolderName() + "/" + caption + ".png"}, {"userId", user.get_id()},
                {"userName", user.getUserName()}, {"fullName", user.getFullName()}, {"userDisplayPicture", ""},
                {"caption", caption}, {"height", "2"}, {"width", "3"}};
        for (String[] text : texts) {
            fields.put(text[0], RequestBody.create(MultipartBody.FORM, text[1]));
        }
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", caption + ".png",
                RequestBody.create(MediaType.parse("image"), new byte[]{1, 2, 3}));
        String answer = new RestClient(Constants.BASE_URL, RuntimeEnvironment.getApplication()).get()
                .addPostMulti(fields, image).execute().body();
        return new JSONObject(answer).getString("lastId");
    }

    /** The address of a server whose every answer breaks off after its first 1 KiB, as a failing network does. */
    public static String breaksOff() throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread answers = new Thread(() -> {
            while (true) {
                try (Socket client = server.accept()) {
                    client.setSoTimeout(1000); // a connection that sends no request is let go
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    }
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n"
                            + new String(new char[1024]) + "\r\n400\r\n").getBytes());
                } catch (IOException e) {
                    // that connection is over; the next one is answered
                }
            }
        });
        answers.setDaemon(true);
        answers.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    /** Idles the main looper until done holds; fails after 10 seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
