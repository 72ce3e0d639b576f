package com.veldania.souyue.circle.activity;

import android.os.Bundle;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.UserManager;

/** A user's personal page. */
public class PersonalCenterActivity extends BaseActivity {
    public static final String EXTRA_PARAM = "param";

    PersonPageParam params;
    User user;
    boolean isSelf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_center);
        params = (PersonPageParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        user = UserManager.getInstance().getUser();
        isSelf = user != null && user.userId() == params.getViewerUid();
    }
}
