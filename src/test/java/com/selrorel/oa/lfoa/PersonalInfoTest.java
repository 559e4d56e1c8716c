/*
 * Drives the personal-info screen against the test server and checks the staff record it shows,
 * where its back control leads and how a new portrait goes from picker to cropper to upload. open
 * starts the screen and waits for the record to arrive, info logs in first, and setBirthday writes
 * a birthday for staff 1003 through the Api. The age test puts back the birthday it changes
 * because ApiTest expects that value.
 */
package com.selrorel.oa.lfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.selrorel.oa.lfoa.activity.MainActivity;
import com.selrorel.oa.lfoa.activity.PersonalInfoActivity;
import com.selrorel.oa.lfoa.controller.PersonCenterController;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.selrorel.oa.sdk.bean.StaffInfoVo;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;

public class PersonalInfoTest extends AppTestBase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private PersonalInfoActivity open(Intent intent) {
        PersonalInfoActivity info = start(PersonalInfoActivity.class, intent);
        // The record loads asynchronously, so the screen counts as ready only once both name and
        // position hold text.
        waitUntil("staff record", () -> !text(info, R.id.txt_name).isEmpty() && !text(info, R.id.txt_position).isEmpty());
        return info;
    }

    private PersonalInfoActivity info(String account, String password) {
        // Clears the stored user name so no earlier login is still stored when loginAs runs.
        UserInfo.setUserName(app, "");
        loginAs(account, password);
        return open(new Intent(app, PersonalInfoActivity.class));
    }

    private void setBirthday(String birthday) {
        String[] out = new String[1];
        // Only the fifth argument is non-empty, and ApiTest shows that empty fields are left
        // unchanged, so only the birthday of staff 1003 (wangwu) changes.
        Api.getInstance(app, server.baseUrl()).updateCustomer("1003", "", "", "", birthday, "", new CallbackListener<Void>() {
            public void onSuccess(Void data) { out[0] = "ok"; }
            public void onFailed(String code, String msg) { out[0] = msg; }
        });
        // out[0] becomes "ok" on success or the server message on failure, so a failed update
        // shows that message in the assert below.
        waitUntil("updateStaff", () -> out[0] != null);
        assertEquals("ok", out[0]);
    }

    @Test
    public void personalInfoShowsStaffRecordAndBackReturnsToCentre() {
        MainActivity main = start(MainActivity.class, loginAs("zhangsan", "123456"));
        click(main, R.id.txt_personal_center);
        click(main, R.id.llayout_to_personal_info);
        PersonalInfoActivity info = open(nextStarted(PersonalInfoActivity.class));
        String[] shown = new String[6];
        int[] ids = {R.id.txt_name, R.id.txt_sex, R.id.txt_phone, R.id.txt_work_num, R.id.txt_work, R.id.txt_position};
        for (int i = 0; i < ids.length; i++) shown[i] = text(info, ids[i]);
        // These match staff 1001 in ApiTest: sex code 1 shows as 男, and number, position and
        // department come from the staff record.
        assertEquals(Arrays.asList("张三", "男", "13800000001", "E1001", "高级工程师", "研发部"), Arrays.asList(shown));
        // Age depends on today's date, so only its form is checked.
        assertTrue(text(info, R.id.txt_age).matches("\\d+"));

        click(info, R.id.llayout_back);
        // Back hands GO_TO_PERSONAL to the caller as the result code and finishes the screen.
        assertEquals(PersonCenterController.GO_TO_PERSONAL, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
    }

    @Test
    public void sexCodesAndAgeInWholeYears() {
        // lisi has sex code 2 (see ApiTest), shown as 女.
        assertEquals("女", text(info("lisi", "lisi@2024"), R.id.txt_sex));
        long day = 24L * 3600 * 1000;
        try {
            // Ages 29 and 30 fit whole years of 365 days: 10800 / 365 ≈ 29.6 truncates to 29, and
            // 10950 / 365 = 30.
            setBirthday(String.valueOf(System.currentTimeMillis() - 10800 * day));
            PersonalInfoActivity info = info("wangwu", "wangwu888");
            assertEquals("不清楚", text(info, R.id.txt_sex));
            assertEquals("29", text(info, R.id.txt_age));
            setBirthday(String.valueOf(System.currentTimeMillis() - 10950 * day));
            // Reopening the screen reloads the record, so the new birthday shows without another
            // login.
            assertEquals("30", text(open(new Intent(app, PersonalInfoActivity.class)), R.id.txt_age));
        } finally {
            // Runs even when an assert above failed, restoring the birthday ApiTest expects for
            // staff 1003.
            setBirthday("790560000000");
        }
    }

    @Test
    public void portraitIsPickedCroppedUploadedAndStored() {
        PersonalInfoActivity info = info("wangwu", "wangwu888");
        click(info, R.id.rlayout_img_head);
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("请重新选择图片", toast());

        click(info, R.id.rlayout_img_head);
        pick = shadowOf(info).getNextStartedActivityForResult();
        // The picker returns the chosen paths under "select_result"; the screen then asks the
        // system cropper for that file.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/sdcard/a.jpg"))));
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals("/sdcard/a.jpg", crop.intent.getData().getPath());
        Bitmap cropped = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The cropper hands back the cropped image as a Bitmap in the "data" extra, and the screen
        // uploads it.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitForToast("上传头像成功");

        StaffInfoVo[] staff = new StaffInfoVo[1];
        Api.getInstance(app, server.baseUrl()).getCustomerInfo("1003", new CallbackListener<StaffInfoVo>() {
            public void onSuccess(StaffInfoVo data) { staff[0] = data; }
            public void onFailed(String code, String msg) { }
        });
        waitUntil("staff", () -> staff[0] != null);
        // Read back from the server rather than the screen, so the check proves the upload was
        // stored for staff 1003; the url is also the failure message.
        assertTrue(staff[0].getPortraitUrl(), staff[0].getPortraitUrl().startsWith(server.baseUrl() + "/files/"));
    }
}
