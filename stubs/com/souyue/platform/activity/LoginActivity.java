package com.souyue.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/**
 * Stand-in for the sign-in service's screens: signs a user in against the replacement server
 * (user name and password are checked there) and saves the user with UserManager.
 */
public class LoginActivity extends Activity implements View.OnClickListener, HttpListener {
    private EditText userName;
    private EditText password;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        userName = new EditText(this);
        userName.setHint("user name");
        password = new EditText(this);
        password.setHint("password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(this);
        message = new TextView(this);
        layout.addView(userName);
        layout.addView(password);
        layout.addView(signIn);
        layout.addView(message);
        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        RequestManager.getInstance().addRequest(new LoginRequest(this, userName.getText().toString(), password.getText().toString()));
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        UserManager.getInstance().saveUser(new Gson().fromJson(response.getBody(), User.class));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        message.setText(request.getError().getErrorMessage());
    }

    static final class LoginRequest extends HttpRequest {
        LoginRequest(HttpListener listener, String userName, String password) {
            super(0, listener);
            setPath("user/login");
            setMethod(POST);
            addParams("userName", userName);
            addParams("password", password);
        }
    }
}
