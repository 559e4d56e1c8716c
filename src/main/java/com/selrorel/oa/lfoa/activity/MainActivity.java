/*
 * Runs the main screen: a ViewPager of four fragments with four tab TextViews that select and
 * mirror the current page. Tab clicks only move the pager, and the pager's page-change listener
 * recolors the tabs and swaps their icons, so the pager alone decides which tab looks selected.
 * onCreate sets the layout, calls MainController.update, then init builds the fragment list,
 * adapter and shake detector; onResume finishes the activity whenever MainController reports no
 * user. A shake opens a base-URL dialog only when app_name is "LFOA develop", and back must be
 * pressed twice within two seconds to leave. Fragment data reloads are triggered from onNewIntent,
 * onActivityResult and the home fragment's callback.
 */
package com.selrorel.oa.lfoa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.adapter.FragmentAdapter;
import com.selrorel.oa.lfoa.controller.MainController;
import com.selrorel.oa.lfoa.controller.PersonCenterController;
import com.selrorel.oa.lfoa.fragment.AddressListFragment;
import com.selrorel.oa.lfoa.fragment.HomePageFragment;
import com.selrorel.oa.lfoa.fragment.MessageFragment;
import com.selrorel.oa.lfoa.fragment.PersonalCenterFragment;
import com.selrorel.oa.lfoa.utils.MyOnPageChangeListener;
import com.selrorel.oa.lfoa.utils.Tools;
import com.squareup.seismic.ShakeDetector;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ShakeDetector.Listener, HomePageFragment.OnHomePageFragmentInteractionListener {
    /**
     * Built on the first shake and then kept; later shakes only show it again, so the dialog and
     * its listener are created once.
     */
    AlertDialog dialog = null;
    /**
     * One EditText is shared by every showing of the dialog; it is created in onCreate, before
     * init starts the shake detector.
     */
    EditText editText;

    @Bind(R.id.txt_homepage)
    TextView txt_homepage;
    @Bind(R.id.txt_message)
    TextView txt_message;
    @Bind(R.id.txt_address_list)
    TextView txt_address_list;
    @Bind(R.id.txt_personal_center)
    TextView txt_personal_center;

    @Bind(R.id.viewpager_main)
    ViewPager viewpager_main;

    /**
     * These four fields point at the instances in fragments and are replaced whenever addFragments
     * runs again.
     */
    AddressListFragment fragmentAddressList;
    MessageFragment fragmentMessage;
    HomePageFragment fragmentHomepage;
    PersonalCenterFragment fragmentPersonalCenter;

    private List<Fragment> fragments;

    private static final String TAG = "MainActivity";
    /**
     * The page constants must match the insertion order in addFragments: homepage 0, message 1,
     * addressList 2, personalCenter 3.
     */
    private static final int initCurrentItem = 0;
    /**
     * With four pages, a limit of 3 keeps all three other pages alive beside the current one, so
     * swiping never destroys a fragment.
     */
    private static final int limitNum = 3;
    private static final int homepage = 0;
    private static final int message = 1;
    private static final int addressList = 2;
    private static final int personalCenter = 3;
    /**
     * Time of the last unconfirmed back press; starting at 0 makes the first press always show the
     * toast.
     */
    private long exitTime = 0;

    MainController mainController;
    /**
     * One detector for the activity's life: a second start is a no-op, and onDestroy stops it.
     */
    private final ShakeDetector shakeDetector = new ShakeDetector(this);

    /**
     * Smooth-scrolls to the page; the tab styling happens later in the page-change listener, not
     * here.
     */
    @OnClick(R.id.txt_homepage)
    void clickHomepage() {
        viewpager_main.setCurrentItem(homepage, true);
    }

    @OnClick(R.id.txt_message)
    void clickMessage() {
        viewpager_main.setCurrentItem(message, true);
    }

    @OnClick(R.id.txt_address_list)
    void clickAddressList() {
        viewpager_main.setCurrentItem(addressList, true);
    }

    @OnClick(R.id.txt_personal_center)
    void clickPersonCenter() {
        viewpager_main.setCurrentItem(personalCenter, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainController = new MainController();
        // MainController.update runs before init, so whatever it prepares exists before the
        // fragments and pager are built.
        mainController.update(this);
        editText = new EditText(this);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // switch back to the first page and reload
        viewpager_main.setCurrentItem(homepage);
        // Both fragments are reloaded after returning to the home page, so a new intent refreshes
        // their data.
        fragmentHomepage.loadDataByActivity();
        fragmentPersonalCenter.loadDataByActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // close when no user info exists
        if (mainController.checkUserExist(this) == false) {
            finish();
        }
    }

    private void init() {
        addFragments();
        setViewpager();
        initShake();
    }

    private void initShake() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        shakeDetector.start(sensorManager);
    }

    private void setViewpager() {
        // set limit num and adapter
        viewpager_main.setOffscreenPageLimit(limitNum);
        viewpager_main.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // set onPageChange listener
        viewpager_main.setOnPageChangeListener(new MyOnPageChangeListener(new MyOnPageChangeListener.PageSelected() {
            @Override
            public void doSwitch(int position) {
                switch (position) {
                    case homepage:
                        selectHomepage();
                        break;
                    case message:
                        selectedMessage();
                        break;
                    case addressList:
                        selectAddressList();
                        break;
                    case personalCenter:
                        selectedPersonCenter();
                        break;
                }
            }
        }));
        // initialize current item
        viewpager_main.setCurrentItem(initCurrentItem);

        viewpager_main.setOffscreenPageLimit(limitNum);

        // initialize the textview style,select the first
        txt_homepage.setTextColor(getResources().getColor(R.color.normal_green));
        setTextDrawable(txt_homepage, R.mipmap.ic_homepage_selected);
    }

    /**
     * Puts the icon above the tab text. setCompoundDrawables draws nothing unless bounds are set,
     * hence setBounds.
     */
    private void setTextDrawable(TextView textView, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        // The bounds take the drawable's minimum size, so the icon is drawn at its natural
        // dimensions.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The order of the adds fixes each page's position, which the switch in setViewpager and the
     * click methods address by constant.
     */
    private void addFragments() {
        fragments = new ArrayList<>();
        fragmentHomepage = new HomePageFragment();
        fragmentMessage = new MessageFragment();
        fragmentAddressList = new AddressListFragment();
        fragmentPersonalCenter = new PersonalCenterFragment();
        fragments.add(fragmentHomepage);
        fragments.add(fragmentMessage);
        fragments.add(fragmentAddressList);
        fragments.add(fragmentPersonalCenter);
    }

    // only the develop build reacts to a shake
    @Override
    public void hearShake() {
        // The switch is on the app_name string resource, so the build's resources decide the
        // behavior; "LFOA" and any other name fall to default and do nothing.
        switch (getResources().getString(R.string.app_name)) {
            case "LFOA develop":
                inDevelopVersion();
                break;
            case "LFOA":
            default:
                break;
        }
    }

    private void inDevelopVersion() {
        // The field is refilled with the stored base URL on every shake, before the dialog check,
        // so reopening shows the saved value rather than leftover edits.
        editText.setText(Tools.getWebBaseUrl(this));
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).setTitle("请输入").setIcon(android.R.drawable.ic_dialog_info).setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Saves the entered URL after passing it through robustUrl. init then builds
                    // new fragments and a new adapter; the shake detector keeps running.
                    Tools.setWebBaseUrl(MainActivity.this, Tools.robustUrl(Tools.getInput(editText)));
                    init();
                }
            }).setNegativeButton("取消", null).create();
            dialog.show();
        } else if (dialog.isShowing() == false) {
            dialog.show();
        }
    }

    /**
     * Each select method paints the chosen tab green and the other three gray, then gives only the
     * chosen tab its selected icon.
     */
    private void selectedPersonCenter() {
        txt_personal_center.setTextColor(getResources().getColor(R.color.normal_green));
        txt_homepage.setTextColor(getResources().getColor(R.color.normal_gray));
        txt_address_list.setTextColor(getResources().getColor(R.color.normal_gray));
        txt_message.setTextColor(getResources().getColor(R.color.normal_gray));

        setTextDrawable(txt_homepage, R.mipmap.ic_homepage);
        setTextDrawable(txt_message, R.mipmap.ic_message);
        setTextDrawable(txt_address_list, R.mipmap.ic_address_list);
        setTextDrawable(txt_personal_center, R.mipmap.ic_personal_center_selected);
    }

    private void selectAddressList() {
        txt_address_list.setTextColor(getResources().getColor(R.color.normal_green));
        txt_homepage.setTextColor(getResources().getColor(R.color.normal_gray));
        txt_message.setTextColor(getResources().getColor(R.color.normal_gray));
        txt_personal_center.setTextColor(getResources().getColor(R.color.normal_gray));

        setTextDrawable(txt_homepage, R.mipmap.ic_homepage);
        setTextDrawable(txt_message, R.mipmap.ic_message);
        setTextDrawable(txt_address_list, R.mipmap.ic_address_list_selected);
        setTextDrawable(txt_personal_center, R.mipmap.ic_personal_center);
    }

    private void selectedMessage() {
        txt_message.setTextColor(getResources().getColor(R.color.normal_green));
        txt_homepage.setTextColor(getResources().getColor(R.color.normal_gray));
        txt_address_list.setTextColor(getResources().getColor(R.color.normal_gray));
        txt_personal_center.setTextColor(getResources().getColor(R.color.normal_gray));

        setTextDrawable(txt_homepage, R.mipmap.ic_homepage);
        setTextDrawable(txt_message, R.mipmap.ic_message_selected);
        setTextDrawable(txt_address_list, R.mipmap.ic_address_list);
        setTextDrawable(txt_personal_center, R.mipmap.ic_personal_center);
    }

    /**
     * Same pattern for position 0; setViewpager applies only the green color and icon of this tab
     * directly at start-up.
     */
    private void selectHomepage() {
        txt_homepage.setTextColor(getResources().getColor(R.color.normal_green));
        txt_message.setTextColor(getResources().getColor(R.color.normal_gray));
        txt_address_list.setTextColor(getResources().getColor(R.color.normal_gray));
        txt_personal_center.setTextColor(getResources().getColor(R.color.normal_gray));

        setTextDrawable(txt_homepage, R.mipmap.ic_homepage_selected);
        setTextDrawable(txt_message, R.mipmap.ic_message);
        setTextDrawable(txt_address_list, R.mipmap.ic_address_list);
        setTextDrawable(txt_personal_center, R.mipmap.ic_personal_center);
    }

    /**
     * Example: with exitTime 0, a back press at 10000 ms differs by more than 2000, so it shows
     * the toast, stores 10000 and consumes the key; a press at 11500 differs by 1500 and finishes;
     * a press at 12500 or later shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Tools.showToast(MainActivity.this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
            }
        }
        // Other keys, and the confirming back press after finish, reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == PersonCenterController.GO_TO_PERSONAL && fragmentHomepage.isAdded() && fragmentPersonalCenter.isAdded()) { // reload only when both fragments are attached
            fragmentHomepage.loadDataByActivity();
            fragmentPersonalCenter.loadDataByActivity();
        }
    }

    @Override
    public void onHomePageFragmentInteraction() {
        if (fragmentPersonalCenter.isAdded()){
            fragmentPersonalCenter.loadDataByActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shakeDetector.stop();
        Log.d(TAG, "main activity on destroy");
    }
}
