package com.heytap.opnearmesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OPAccountAgentWrapperTest {

    @Test
    public void withoutTheAccountAppNoOneIsSignedInAndTheRequestSaysSo() {
        Context context = RuntimeEnvironment.getApplication();
        OPAccountAgentWrapper agent = new OPAccountAgentWrapper();
        List<String> steps = new ArrayList<>();
        List<SignInAccount> answers = new ArrayList<>();

        agent.getSignInAccount(context, "app", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override public void onReqStart() { steps.add("start"); }
            @Override public void onReqLoading() { steps.add("loading"); }
            @Override public void onReqFinish(SignInAccount result) { steps.add("finish"); answers.add(result); }
        });

        assertEquals(List.of("start", "loading", "finish"), steps);
        assertFalse(answers.get(0).isLogin);
        assertEquals("1001", answers.get(0).resultCode);
        assertFalse(OPUtils.isOPOS(context));
        assertFalse(agent.isLogin(context, "app"));
        assertNull(agent.getToken(context, "app"));
        AccountResult result = agent.getAccountResult(context, "app");
        assertEquals(30003042, result.getResultCode());
    }
}
