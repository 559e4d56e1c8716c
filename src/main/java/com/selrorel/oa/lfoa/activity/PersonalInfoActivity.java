/*
 * Shows a staff member's profile and lets them replace the head photo. onCreate builds a
 * PersonalInfoController with this activity as its PersonalInfoView and fires two requests. Their
 * results return through getCustomerInfoSuc/Failed, which fill name, sex, age, phone and photo,
 * and through getStaffSuc/Failed, which fill work number, position and department. Tapping the
 * photo row opens a picker, and onActivityResult hands the chosen file to cropping. The cropped
 * bitmap is shown at once and uploaded, and uploadSuc or uploadFailed reports the outcome as a
 * toast.
 */
package com.selrorel.oa.lfoa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.toolbox.ImageLoader;
import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.controller.PersonalInfoController;
import com.selrorel.oa.lfoa.controller.PublicController;
import com.selrorel.oa.lfoa.controller.PublicFunc;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.lfoa.view.PersonalInfoView;
import com.selrorel.oa.sdk.bean.StaffBO;
import com.selrorel.oa.sdk.bean.StaffInfoVo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @desc 个人信息
 */
public class PersonalInfoActivity extends BaseActivity implements PersonalInfoView {
    @Bind(R.id.txt_name)
    TextView txt_name;
    @Bind(R.id.txt_sex)
    TextView txt_sex;
    @Bind(R.id.txt_age)
    TextView txt_age;
    @Bind(R.id.txt_work_num)
    TextView txt_work_num;
    @Bind(R.id.txt_work)
    TextView txt_work;
    @Bind(R.id.txt_phone)
    TextView txt_phone;
    @Bind(R.id.txt_position)
    TextView txt_position;
    @Bind(R.id.img_head)
    CircleImageView img_head;

    /**
     * Request code that onActivityResult reads as a finished crop; a picker result is told apart
     * by PublicController.REQUEST_IMAGE, which is checked first.
     */
    int CROP_PIC = 1;

    PersonalInfoController personalInfoController;

    @OnClick(R.id.rlayout_img_head)
    void clickImgHead() {
        // The picker's result is handled in onActivityResult under PublicController.REQUEST_IMAGE.
        PublicFunc.getInstance().selectPhoto(null, 1, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is created before init runs, because both requests go through it and
        // report back to this activity through the PersonalInfoView callbacks.
        personalInfoController = new PersonalInfoController(this);
        setContentView(R.layout.activity_personal_info);
        init();
    }

    private void init() {
        // The two requests are independent and each callback fills only its own fields, so their
        // replies can arrive in either order.
        personalInfoController.getCustomerInfo(this, api);
        personalInfoController.getStaff(this, api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the selected paths are joined with commas into one string, which for a
        // single selection is just that path. The file at that path is handed to cropping.
        if (requestCode == PublicController.REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> photoList = data.getStringArrayListExtra("select_result");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < photoList.size(); i++) {
                sb.append(photoList.get(i));
                if (i < photoList.size() - 1) {
                    sb.append(",");
                }
            }
            Uri uri = Uri.fromFile(new File(sb.toString()));
            Tools.cropPic(this, uri);
        }
        else if (requestCode == CROP_PIC && resultCode == RESULT_OK) {
            // Crop result: the bitmap comes back in the "data" extra. It is shown right away,
            // turned into a path by Tools.getImgUri, and that path is uploaded.
            Bitmap bmap = data.getParcelableExtra("data");
            img_head.setImageBitmap(bmap);
            String realPath = Tools.getImgUri(bmap);
            personalInfoController.uploadImgHead(this, api, realPath, null);
        }else {
            Toast.makeText(this, "请重新选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void uploadSuc() {
        Tools.showToast(this, "上传头像成功");
    }

    @Override
    public void uploadFailed() {
        Tools.showToast(this, "上传头像失败");
    }

    @Override
    public void getCustomerInfoSuc(StaffInfoVo data) {
        txt_name.setText(data.getName());
        // Sex arrives as a code string: "0" shows unknown, "1" male and "2" female; any other
        // value leaves the field's current text unchanged.
        switch (data.getSex()){
            case "0":
                txt_sex.setText("不清楚");
                break;
            case "1":
                txt_sex.setText("男");
                break;
            case "2":
                txt_sex.setText("女");
                break;
        }
        // An empty or missing birthday leaves the age field as it is, and a non-numeric one makes
        // Long.valueOf throw NumberFormatException. The birthday is in epoch milliseconds, so the
        // difference from now divided by 86,400,000 counts elapsed days.
        if(!TextUtils.isEmpty(data.getBirthday())) {
            long birthday = Long.valueOf(data.getBirthday());//出生时间，距离1970年1月1日的毫秒数
            long now = new Date().getTime();//当前时间，距离1970年1月1日的毫秒数
            // Whole years lived: the day count divided by 365, truncated. So 10800 days gives 29.59
            // and shows 29.
            long day = (now - birthday) / (1000 * 3600 * 24) + 1;// 得到相差的天数
            String age = String.valueOf(day / 365);
            txt_age.setText(age);
        }
        txt_phone.setText(data.getPhone());
        // The default head image serves both while loading and on error, and the Volley image
        // loader fills img_head when the portrait arrives.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(img_head,
                R.mipmap.img_def_head, R.mipmap.img_def_head);
        api.imageLoader.get(data.getPortraitUrl(), listener);
    }

    @Override
    public void getCustomerInfoFailed(String code, String msg) {
        // On failure only the photo is reset to the default; the text fields keep whatever they
        // already show.
        img_head.setImageResource(R.mipmap.img_def_head);
        Tools.showToast(this, msg);
    }

    @Override
    public void getStaffSuc(StaffBO staffBO) {
        txt_work_num.setText(staffBO.getNumber());
        txt_work.setText(staffBO.getPositionName());
        txt_position.setText(staffBO.getDepartmentName());
    }

    @Override
    public void getStaffFailed(String code, String desc) {
        Tools.showToast(this, desc);
    }
    //获取年份
    public static int getYearByTimeStamp(long timeStamp){
        // The formatted string starts with the year, so its first four characters parse to the
        // year for any four-digit year, taken in the device's default time zone.
        String time = timeStampToDate(timeStamp).substring(0,4);
        return Integer.parseInt(time);
    }
    //将时间戳转为字符串
    public static String timeStampToDate(long timeStamp){
        // A new formatter per call means this static helper shares no mutable SimpleDateFormat
        // between callers.
        Date date = new Date(timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = simpleDateFormat.format(date);
        return dateStr;
    }
}
