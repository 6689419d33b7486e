package stubs.app007;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the 007 App ("hezi"), which can't be installed here: one screen on which the App's
 * user, known by phone, authorises the game's login. It answers the App's download page
 * (app_download_url), which the plug-in opens when the App is missing, and asks the server at that
 * page's address for a login token ({@code hezi/authorize}); like the App, it hands the token back
 * to the game as the broadcast sy007.com.seven.sy.login with the extras "token" and "hezi_token".
 */
public class App007Activity extends Activity {
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        final EditText phone = new EditText(this);
        phone.setHint("007App账号手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        Button authorise = new Button(this);
        authorise.setText("授权登录");
        message = new TextView(this);
        screen.addView(phone);
        screen.addView(authorise);
        screen.addView(message);
        setContentView(screen);
        final String server = getIntent().getData().getScheme() + "://" + getIntent().getData().getEncodedAuthority() + "/";
        authorise.setOnClickListener(v -> new OkHttpClient().newCall(new Request.Builder().url(server + "hezi/authorize")
                .post(new FormBody.Builder().add("phone", phone.getText().toString().trim()).build()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(() -> message.setText(e.toString()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        runOnUiThread(() -> answer(body));
                    }
                }));
    }

    private void answer(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (json.getInt("code") != 0) {
                message.setText(json.optString("msg"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            sendBroadcast(new Intent("sy007.com.seven.sy.login").putExtra("token", data.getString("token"))
                    .putExtra("hezi_token", data.getString("hezi_token")));
            finish();
        } catch (Exception e) {
            message.setText(e.toString());
        }
    }
}
