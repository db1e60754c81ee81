/*
 * Exercises the sign-in and profile screens against the stub server by tapping real views. Results
 * are read from toasts, from the next started activity and from the server's own member record.
 * Each test starts signed out with reference_id and store_id at 0, because where LoginActivity
 * goes after sign-in depends on those two values and on whether the member has a phone. Signing in
 * with the same nickname again reaches the same member, which the SMS test relies on. The helpers
 * idle the main looper after each tap, and waitFor covers work that comes back over the network.
 */
package com.minevio.guojijsj.ui.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorrovo.base.preference.JsonPreference;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.TestUtil;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopQrcodeActivity;
import com.minevio.guojijsj.ui.mine.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Starts the stub server once for this class; later tests in the class reuse it.
        TestUtil.server(this);
        // Sign-in asks for this permission, so it is granted here and denied only where a test
        // checks the refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserPreference.getInstance().logout();
        UserPreference.getInstance().setLong("reference_id", 0);
        UserPreference.getInstance().setLong("store_id", 0);
    }

    @Test
    public void signInKeepsSessionAndOpensProfileForm() throws Exception {
        // Set before sign-in; the member record later shows the referrer found from this id.
        UserPreference.getInstance().setLong("reference_id", 1);
        LoginActivity login = login("新朋友");
        TestUtil.waitFor(login::isFinishing);
        // A new member without a phone is sent on to the profile form.
        assertEquals(InfoCompleteActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserPreference.getInstance().isSignIn());
        MemberBean.DataBean kept = JsonPreference.getInstance().extractData("member", MemberBean.class).getData();
        assertEquals("新朋友", kept.getName());
        assertEquals(kept.getId(), UserPreference.getInstance().getLong("member_id"));
        // a member call carries the token; the kept reference_id made 李晓梅 the referrer
        MemberBean.DataBean server = api().get().execute().body().getData();
        assertEquals(kept.getId(), server.getId());
        assertEquals("李晓梅", server.getReferenceName());
    }

    @Test
    public void completeProfileWithSmsCodeThenSignInReturnsOk() throws Exception {
        LoginActivity login = login("小张");
        TestUtil.waitFor(login::isFinishing);
        // The form is built from the exact intent LoginActivity started, so it receives the same
        // extras.
        InfoCompleteActivity form = Robolectric.buildActivity(InfoCompleteActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("填写资料", text(form, R.id.tv_toolbar_title));
        assertEquals("小张", text(form, R.id.et_name));
        click(form, R.id.rlt_sex);
        // Row 1 of the sex wheel shows as 女 and is saved as "1".
        pick(1);
        click(form, R.id.rlt_area);
        // Three wheels, one per level of the area; their row texts are joined into one string.
        pick(0, 0, 3);
        assertEquals("女", text(form, R.id.tv_sex));
        assertEquals("北京市北京市海淀区", text(form, R.id.tv_area));

        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        String code = sendSms(form, "13800000001");
        TextView tvCode = form.findViewById(R.id.tv_code);
        assertFalse(tvCode.isEnabled());
        assertTrue(tvCode.getText().toString().endsWith("秒后"));
        // Sixty-one seconds of looper time outlast the countdown, after which the button is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(tvCode.isEnabled());

        ((EditText) form.findViewById(R.id.et_code)).setText("0");
        click(form, R.id.tv_complete);
        TestUtil.waitFor(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.et_code)).setText(code);
        click(form, R.id.tv_complete);
        TestUtil.waitFor(form::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        MemberBean.DataBean member = api().get().execute().body().getData();
        assertEquals("13800000001", member.getPhone());
        assertEquals("1", member.getSex());
        assertEquals("北京市北京市海淀区", member.getArea());

        // with a phone the next sign-in just goes back with RESULT_OK
        LoginActivity again = login("小张");
        TestUtil.waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void signInBranches() {
        // A store_id kept before sign-in sends the member to that shop's QR screen with the id as
        // the "id" extra. The value is then reset to 0, so it only acts once.
        UserPreference.getInstance().setLong("store_id", 7);
        LoginActivity shop = login("扫码人");
        TestUtil.waitFor(shop::isFinishing);
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(DuoduoShopQrcodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("id", 0));
        assertEquals(0L, (long) UserPreference.getInstance().getLong("store_id"));

        UserPreference.getInstance().logout();
        // A referrer id the server does not know makes it refuse the sign-in, and the activity
        // stays open.
        UserPreference.getInstance().setLong("reference_id", 999);
        LoginActivity refused = login("路人");
        TestUtil.waitFor(() -> "推荐人不存在！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertFalse(UserPreference.getInstance().isSignIn());

        click(refused, R.id.tv_login);
        // The negative button of the WeChat dialog cancels the authorisation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.waitFor(() -> "您已取消授权！".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(refused, R.id.tv_login);
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        // Robolectric records the request but never answers it, so the test answers it as denied
        // by calling the callback directly.
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPreference.getInstance().isSignIn());
    }

    @Test
    public void profileFormRefusesMissingFields() {
        // Each tap on complete is refused with the first missing field, in this order: name, sex,
        // area, phone, then code.
        LoginActivity login = login("小李");
        TestUtil.waitFor(login::isFinishing);
        InfoCompleteActivity form = Robolectric.buildActivity(InfoCompleteActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("");
        assertEquals("用户名不能为空", complete(form));
        ((EditText) form.findViewById(R.id.et_name)).setText("小李");
        assertEquals("请选择性别", complete(form));
        click(form, R.id.rlt_sex);
        pick(0);
        assertEquals("请选择地区", complete(form));
        click(form, R.id.rlt_area);
        pick(0, 0, 0);
        assertEquals("请输入手机号", complete(form));

        ((EditText) form.findViewById(R.id.et_phone)).setText("12345");
        // A short number is refused before any request is made; the button keeps its label,
        // showing that no countdown started.
        click(form, R.id.tv_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(form, R.id.tv_code));
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000002");
        assertEquals("请输入验证码", complete(form));
    }

    @Test
    public void editProfileFromUserInfoNeedsNoPhone() throws Exception {
        // Signs in straight through the API and gives the member sex "0" and an area, so the edit
        // form has values to load.
        TestUtil.signIn("老会员");
        api().completeInfo("老会员", "", "0", "上海市", "1", "", "").execute();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TestUtil.waitFor(() -> "老会员".equals(text(info, R.id.tv_name)));
        click(info, R.id.rlt_phone);
        InfoCompleteActivity form = Robolectric.buildActivity(InfoCompleteActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        TestUtil.waitFor(() -> "老会员".equals(text(form, R.id.et_name)));
        assertEquals("修改资料", text(form, R.id.tv_toolbar_title));
        // Sex "0" shows as 男.
        assertEquals("男", text(form, R.id.tv_sex));
        assertEquals("上海市", text(form, R.id.tv_area));
        // In edit mode the phone field asks for a new number and may be left empty.
        assertEquals("新的手机号", ((EditText) form.findViewById(R.id.et_phone)).getHint().toString());

        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000003");
        // Typing a new phone makes the code required again.
        assertEquals("请输入验证码", complete(form));
        ((EditText) form.findViewById(R.id.et_phone)).setText("");
        ((EditText) form.findViewById(R.id.et_name)).setText("老会员二");
        // With the phone cleared, the form saves without asking for a code.
        click(form, R.id.tv_complete);
        TestUtil.waitFor(form::isFinishing);
        assertEquals("老会员二", api().get().execute().body().getData().getName());
    }

    /** Edit mode with the member request failed: complete refuses instead of reading the missing member. */
    @Test
    public void editProfileBeforeTheMemberArrives() {
        TestUtil.signIn("慢会员");
        // The "type" extra of 1 opens the form in edit mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoCompleteActivity.class).putExtra("type", 1);
        // Makes the member request fail, so the form has no member when complete is tapped.
        TestUtil.server(this).fail("/app/member/get");
        try {
            InfoCompleteActivity form = Robolectric.buildActivity(InfoCompleteActivity.class, intent).setup().get();
            ((EditText) form.findViewById(R.id.et_name)).setText("慢会员");
            click(form, R.id.rlt_sex);
            pick(0);
            click(form, R.id.rlt_area);
            pick(0, 0, 0);
            assertEquals("资料加载中，请稍后再试", complete(form));
            assertFalse(form.isFinishing());
        } finally {
            // The same server serves the rest of this class's tests, so the failure is cleared
            // even when an assertion fails.
            TestUtil.server(this).fail(null);
        }
    }

    /** Opens LoginActivity, taps 微信登录 and authorises the stand-in's WeChat dialog as the nickname. */
    private static LoginActivity login(String nickname) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.tv_login);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(nickname);
        // After the positive button, sign-in runs over the network, so callers wait for the
        // activity to finish or for a toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return activity;
    }

    /** Taps 获取验证码 and reads the code from the stub server's message as it issues it. */
    private static String sendSms(Activity form, String phone) {
        // The stub server prints the code to System.out, so output is captured while the tap runs.
        // It is restored in finally even if the wait times out.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click(form, R.id.tv_code);
            TestUtil.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(out);
        }
        // The digits after the phone in the captured log are the code; the assertion fails if
        // nothing was printed.
        Matcher m = Pattern.compile("SMS code for " + phone + " is (\\d+)").matcher(log.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    /** Turns the open picker's wheels to the given rows and confirms. */
    private static void pick(int... rows) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are gathered depth-first in layout order, so rows[i] sets the i-th wheel and any
        // wheels beyond rows keep their values.
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the confirm posted, so the chosen text is shown before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static String complete(Activity form) {
        click(form, R.id.tv_complete);
        // The latest toast may be an earlier one if this tap showed none, so each call site
        // expects a fresh refusal text.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the tap runs the toasts and dialogs that the click posted, so callers can
        // read them at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static IAccountApiService api() {
        return RetrofitUtils.getRetrofit().create(IAccountApiService.class);
    }
}
