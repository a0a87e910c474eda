/*
 * MainActivity is the app's main screen: a three-button tab bar whose content area is driven by
 * FragmentTabAdapter over a list of three fragments. onCreate styles the status bar for the API
 * level, sets up shared state in PublicData and CommonUtil, registers itself in
 * AppManager.activityStack and starts the push-message service. It then reads a "dateType" extra
 * to choose the fragment in slot 0 and which tab is highlighted; slots 1 and 2 are always
 * reminders and settings. Returning to the first tab and the return buttons both relaunch this
 * activity with a new dateType and finish the current instance, so sub-screens are reached by
 * restarting rather than by swapping fragments in place. Touch events go to each registered
 * MyTouchListener before normal dispatch, and a privacy dialog that cannot be dismissed stays up
 * until the user accepts or exits.
 */
package cn.selnorex.cat.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.selnorex.cat.R;
import cn.selnorex.cat.service.MyPushMsgService;
import cn.selnorex.cat.service.SynBlueToothDataService;
import cn.selnorex.cat.utils.AppManager;
import cn.selnorex.cat.utils.CommonUtil;
import cn.selnorex.cat.utils.Logger;
import cn.selnorex.cat.utils.PublicData;
import cn.selnorex.cat.utils.SharedUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import cn.selnorex.cat.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends FragmentActivity {
    /**
     * Fragments handed to FragmentTabAdapter, by position: index 0 depends on dateType, index 1 is
     * TabRemindsActivity and index 2 is TabSettingActivity. The listener in onCreate maps these
     * indices to tab colours, so changing the order here changes which tab each fragment belongs
     * to.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private static final String TAG = "MainActivity";

	/**
	 * Held apart from the fragments list. onCreate fills each one either with a new instance or
	 * with a lookup in the saved state keyed by its class name.
	 */
	private TabSportsNewActivity tabSportsNewActivity;
	private TabGoalsActivity tabGoalsActivity;
	private TabRemindsActivity tabRemindsActivity;
	private TabSettingActivity tabSettingActivity;

    private TabSportsNewStepDayActivity tabSportsNewStepDayActivity;
    private TabSportsNewStepWeekActivity tabSportsNewStepWeekActivity;
    private TabSportsNewStepMonthActivity tabSportsNewStepMonthActivity;
    private TabSportsNewDistanceDayActivity tabSportsNewDistanceDayActivity;
    private TabSportsNewDistanceWeekActivity tabSportsNewDistanceWeekActivity;
    private TabSportsNewDistanceMonthActivity tabSportsNewDistanceMonthActivity;
    private TabSportsNewCaloriesDayActivity tabSportsNewCaloriesDayActivity;
    private TabSportsNewCaloriesWeekActivity tabSportsNewCaloriesWeekActivity;
    private TabSportsNewCaloriesMonthActivity tabSportsNewCaloriesMonthActivity;
    private TabSportsNewSleepDayActivity tabSportsNewSleepDayActivity;
    private TabSportsNewSleepDayDetailActivity tabSportsNewSleepDayDetailActivity;
    private TabSportsNewSleepWeekActivity tabSportsNewSleepWeekActivity;
    private TabSportsNewSleepMonthActivity tabSportsNewSleepMonthActivity;

	private Context mContext;
	private RadioGroup rgs;
	/**
	 * Buttons a, b and c match fragment slots 0, 1 and 2; setSportColor, setReminderColor and
	 * setSettingColor highlight one of them each.
	 */
	RadioButton tab_rb_a;
	RadioButton tab_rb_b;
	RadioButton tab_rb_c;
	RadioButton tab_rb_d;

	// 测试法语
	private void setFranceTest() {
		// Changes the locale in the shared Resources configuration in place, so later string
		// lookups through these resources resolve in French; views that are already inflated keep
		// their text.
		Resources resources = getResources();// 获得res资源对象
		Configuration config = resources.getConfiguration();// 获得设置对象
		DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
		config.locale = Locale.FRENCH; // 法语
		resources.updateConfiguration(config, dm);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate so the static stack does not keep a destroyed
		// instance.
		if (AppManager.activityStack.contains(this)) {
			AppManager.activityStack.remove(this);
		}
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only the translucent-status bit is touched and other window flags are kept: OR sets the
		// bit and AND with its complement clears it.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On API 19 and 20 the status bar can only be made translucent, so the
            // SystemBarTintManager library draws a tinted view behind it in the bar colour.
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.bar_title_color_bg);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From Lollipop on, the colour is set directly; the translucent flag has to be cleared
            // first, or the colour set below would not be used.
            Window window = getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag,才能设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#CCCCCC"));
            // Window.ID_ANDROID_CONTENT is the frame that holds the layout; the null check covers
            // a frame that has no child view at this point.
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                //注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 使其不为系统 View 预留空间.
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
        // Language and drag-list data in PublicData are set up before the layout is inflated.
        // Auto-sync mode is switched off each time this screen is created.
        PublicData.setCurrentLang(this);
        PublicData.InitDragListData(getApplicationContext());
        SynBlueToothDataService.isInAutoSynMode = false;
		// The contains check stops this instance from being added to AppManager's static stack
		// twice.
		if (!AppManager.activityStack.contains(this)) {
			AppManager.activityStack.add(this);
		}
		// 启动服务
		startService(new Intent(this, MyPushMsgService.class));

		// Points shared helpers at this activity and stores the app-private files directory as the
		// image save path for other code that reads PublicData.
		CommonUtil.updateGobalcontext(this);
		PublicData.SAVE_IMG_PATH = this.getFilesDir().toString();
		setContentView(R.layout.main_view);

		PublicData.getCurSystemLang(this);

		// Only the three tab buttons used by the colour helpers and the font sizing below are
		// bound.
		tab_rb_a = findViewById(R.id.tab_rb_a);
		tab_rb_b = findViewById(R.id.tab_rb_b);
		tab_rb_c = findViewById(R.id.tab_rb_c);

		// 接收传递过来的参数
		Bundle bundle = getIntent().getExtras();

		// All three tabs get one font size, picked from the longest label (setTextSize uses sp).
		// More than 14 characters gives 8, 13 to 14 gives 10, 10 to 12 gives 13, and anything
		// shorter gives 15. For example, labels of lengths 6, 11 and 8 give a maximum of 11, so
		// all three are set to 13.
		int tabArr[] = new int[3];
		tabArr[0] = tab_rb_a.getText().length();
		tabArr[1] = tab_rb_b.getText().length();
		tabArr[2] = tab_rb_c.getText().length();
		int tabMaxNum = 0;
		if (tabArr[0] > tabMaxNum)
			tabMaxNum = tabArr[0];
		if (tabArr[1] > tabMaxNum)
			tabMaxNum = tabArr[1];
		if (tabArr[2] > tabMaxNum)
			tabMaxNum = tabArr[2];

		if (tabMaxNum > 14) {
			tab_rb_a.setTextSize(8);
			tab_rb_b.setTextSize(8);
			tab_rb_c.setTextSize(8);
		} else if (tabMaxNum > 12) {
			tab_rb_a.setTextSize(10);
			tab_rb_b.setTextSize(10);
			tab_rb_c.setTextSize(10);
		} else if (tabMaxNum > 9) {
			tab_rb_a.setTextSize(13);
			tab_rb_b.setTextSize(13);
			tab_rb_c.setTextSize(13);
		} else {
			tab_rb_a.setTextSize(15);
			tab_rb_b.setTextSize(15);
			tab_rb_c.setTextSize(15);
		}

        // dateType stays empty when there are no extras, and getString returns null if the key is
        // missing. Each comparison below puts the literal first, so either case falls through to
        // the default branch without a NullPointerException.
        String dateType = "";
        if (bundle != null) {
            dateType = bundle.getString("dateType");
        }
        Log.d(TAG, "=====dateType:" + dateType);
		// Each code fills slot 0 with one chart fragment and highlights tab a. The 1101–1103 codes
		// give the step day, week and month fragments, 2201–2203 give distance, 3301–3303 give
		// calories, and 4401, 440101, 4402 and 4403 give sleep day, sleep day detail, sleep week
		// and sleep month.
		if ("1101".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewStepDayActivity());
		} else if ("1102".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewStepWeekActivity());
		} else if ("1103".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewStepMonthActivity());
		} else if ("2201".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewDistanceDayActivity());
		} else if ("2202".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewDistanceWeekActivity());
		} else if ("2203".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewDistanceMonthActivity());
		} else if ("3301".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewCaloriesDayActivity());
		} else if ("3302".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewCaloriesWeekActivity());
		} else if ("3303".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewCaloriesMonthActivity());
		} else if ("4401".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewSleepDayActivity());
		} else if ("440101".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewSleepDayDetailActivity());
		} else if ("4402".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewSleepWeekActivity());
		} else if ("4403".equals(dateType)) {
			setSportColor();
            fragments.add(new TabSportsNewSleepMonthActivity());
		} else if ("settings_item_key".equals(dateType)) {
            // Settings keys put the matching settings screen in slot 0, while tab c is checked and
            // given the highlight colour.
            fragments.add(new TabSettingActivity());
			tab_rb_c.setChecked(true);
			setSettingColor();
		} else if ("settings_my_profile_item_key".equals(
				dateType)) {
            fragments.add(new BaseSettingActivity());
			tab_rb_c.setChecked(true);
			setSettingColor();
		} else if ("settings_advanced_settings_item_key"
				.equals(dateType)) {
            fragments.add(new AdvancedActivity());
			tab_rb_c.setChecked(true);
			setSettingColor();
		} else if ("settings_timeformat_item_key".equals(
				dateType)) {
            fragments.add(new TimeFormatActivity());
			tab_rb_c.setChecked(true);
			setSettingColor();
		} else if ("settings_notifi_item_key".equals(dateType)) {
            fragments.add(new NotificationActivity());
			tab_rb_c.setChecked(true);
			setSettingColor();
		} else if ("settings_about_us_item_key"
				.equals(dateType)) {
            fragments.add(new AboutAppActivity());
			tab_rb_c.setChecked(true);
			setSettingColor();
		} else if ("remind_item_key".equals(dateType)) {
            // The reminder key puts TabRemindsActivity in slot 0 and checks tab b; slot 1 below
            // still gets its own TabRemindsActivity instance.
            fragments.add(new TabRemindsActivity());
			tab_rb_b.setChecked(true);
			setReminderColor();
		} else if ("settings_goals_item_key".equals(dateType)) {
            fragments.add(new TabGoalsActivity());
			tab_rb_c.setChecked(true);
			setSettingColor();
		} else {
            // Default branch, reached by an empty, null or unrecognised dateType: the main sports
            // fragment with tab a highlighted.
            fragments.add(new TabSportsNewActivity());
            setSportColor();
		}

        // Added after every branch above, so the list always holds exactly three fragments and
        // slot 0 is the only one that changes.
        fragments.add(new TabRemindsActivity());
        fragments.add(new TabSettingActivity());

        rgs = findViewById(R.id.tabs_rg);

		// Built only after the fragment list is complete and the radio group is bound; fragments
		// are placed into the tab_content container.
		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments,
                R.id.tab_content, rgs);

        // index is the checked tab's position in the fragment list.
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener()
        {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index)
            {
                Logger.i(TAG, "Extra---- " + index + " checked!!! ");
                // Choosing the first tab relaunches this activity with an empty dateType, which
                // resets slot 0 to TabSportsNewActivity through the default branch in onCreate.
                if (index == 0) {
                    Logger.i(TAG, ">>重新进入");
                    setSportColor();
                    Intent mIntent = new Intent(MainActivity.this,
                            MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("dateType", "");
                    mIntent.putExtras(bundle);
                    MainActivity.this.startActivity(mIntent);

                    // finish runs after startActivity so the old instance leaves the back stack
                    // and only the new one remains.
                    MainActivity.this.finish();

                    Log.e(TAG,"手机型号==="+Build.MODEL);
                    // The slide transition is skipped only when Build.MODEL equals this one device
                    // model string; every other device gets the animation.
                    if(!Build.MODEL.equals("MI 5s")) {
                        MainActivity.this.overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_right_out);
                    }
                } else if (index == 1) {
                    setReminderColor();
                } else if (index == 2) {
                    setSettingColor();
                } else if (index == 3) {
                    setSettingColor();
                }
            }
        });

		// On a first launch each fragment field is created with Fragment.instantiate by class
		// name. After a recreation they are looked up with FragmentManager.getFragment under the
		// same class-name keys, which returns null for a key with no stored reference.
		if (savedInstanceState == null) {
			Log.d(TAG, "<<==MainActivity--savedInstanceState is null");
			tabSportsNewActivity = (TabSportsNewActivity) TabSportsNewActivity
					.instantiate(MainActivity.this,
							TabSportsNewActivity.class.getName());
			tabGoalsActivity = (TabGoalsActivity) TabGoalsActivity.instantiate(
					MainActivity.this, TabGoalsActivity.class.getName());
			tabRemindsActivity = (TabRemindsActivity) TabRemindsActivity
					.instantiate(MainActivity.this,
							TabRemindsActivity.class.getName());
			tabSettingActivity = (TabSettingActivity) TabSettingActivity
					.instantiate(MainActivity.this,
							TabSettingActivity.class.getName());

            tabSportsNewStepDayActivity = (TabSportsNewStepDayActivity) TabSportsNewStepDayActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewStepDayActivity.class.getName());
            tabSportsNewStepWeekActivity = (TabSportsNewStepWeekActivity) TabSportsNewStepWeekActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewStepWeekActivity.class.getName());
            tabSportsNewStepMonthActivity = (TabSportsNewStepMonthActivity) TabSportsNewStepMonthActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewStepMonthActivity.class.getName());

            tabSportsNewDistanceDayActivity = (TabSportsNewDistanceDayActivity) TabSportsNewDistanceDayActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewDistanceDayActivity.class.getName());
            tabSportsNewDistanceWeekActivity = (TabSportsNewDistanceWeekActivity) TabSportsNewDistanceWeekActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewDistanceWeekActivity.class.getName());
            tabSportsNewDistanceMonthActivity = (TabSportsNewDistanceMonthActivity) TabSportsNewDistanceMonthActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewDistanceMonthActivity.class.getName());

            tabSportsNewCaloriesDayActivity = (TabSportsNewCaloriesDayActivity) TabSportsNewCaloriesDayActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewCaloriesDayActivity.class.getName());
            tabSportsNewCaloriesWeekActivity = (TabSportsNewCaloriesWeekActivity) TabSportsNewCaloriesWeekActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewCaloriesWeekActivity.class.getName());
            tabSportsNewCaloriesMonthActivity = (TabSportsNewCaloriesMonthActivity) TabSportsNewCaloriesMonthActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewCaloriesMonthActivity.class.getName());

            tabSportsNewSleepDayActivity = (TabSportsNewSleepDayActivity) TabSportsNewSleepDayActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewSleepDayActivity.class.getName());
            tabSportsNewSleepDayDetailActivity = (TabSportsNewSleepDayDetailActivity) TabSportsNewSleepDayDetailActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewSleepDayDetailActivity.class.getName());
            tabSportsNewSleepWeekActivity = (TabSportsNewSleepWeekActivity) TabSportsNewSleepWeekActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewSleepWeekActivity.class.getName());
            tabSportsNewSleepMonthActivity = (TabSportsNewSleepMonthActivity) TabSportsNewSleepMonthActivity
                    .instantiate(MainActivity.this,
                            TabSportsNewSleepMonthActivity.class.getName());
		} else {
			Log.d(TAG, "<<==MainActivity--savedInstanceState is not null");
			FragmentManager fm = getSupportFragmentManager();
			tabSportsNewActivity = (TabSportsNewActivity) fm.getFragment(
					savedInstanceState, TabSportsNewActivity.class.getName());
			tabGoalsActivity = (TabGoalsActivity) fm.getFragment(
					savedInstanceState, TabGoalsActivity.class.getName());
			tabRemindsActivity = (TabRemindsActivity) fm.getFragment(
					savedInstanceState, TabRemindsActivity.class.getName());
			tabSettingActivity = (TabSettingActivity) fm.getFragment(
					savedInstanceState, TabSettingActivity.class.getName());

            tabSportsNewStepDayActivity = (TabSportsNewStepDayActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewStepDayActivity.class.getName());
            tabSportsNewStepWeekActivity = (TabSportsNewStepWeekActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewStepWeekActivity.class.getName());
            tabSportsNewStepMonthActivity = (TabSportsNewStepMonthActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewStepMonthActivity.class.getName());

            tabSportsNewDistanceDayActivity = (TabSportsNewDistanceDayActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewDistanceDayActivity.class.getName());
            tabSportsNewDistanceWeekActivity = (TabSportsNewDistanceWeekActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewDistanceWeekActivity.class.getName());
            tabSportsNewDistanceMonthActivity = (TabSportsNewDistanceMonthActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewDistanceMonthActivity.class.getName());

            tabSportsNewCaloriesDayActivity = (TabSportsNewCaloriesDayActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewCaloriesDayActivity.class.getName());
            tabSportsNewCaloriesWeekActivity = (TabSportsNewCaloriesWeekActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewCaloriesWeekActivity.class.getName());
            tabSportsNewCaloriesMonthActivity = (TabSportsNewCaloriesMonthActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewCaloriesMonthActivity.class.getName());

            tabSportsNewSleepDayActivity = (TabSportsNewSleepDayActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewSleepDayActivity.class.getName());
            tabSportsNewSleepDayDetailActivity = (TabSportsNewSleepDayDetailActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewSleepDayDetailActivity.class.getName());
            tabSportsNewSleepWeekActivity = (TabSportsNewSleepWeekActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewSleepWeekActivity.class.getName());
            tabSportsNewSleepMonthActivity = (TabSportsNewSleepMonthActivity) fm.getFragment(
                    savedInstanceState, TabSportsNewSleepMonthActivity.class.getName());
        }

		// Runs last, after the layout and tab adapter are in place, so the dialog opens over the
		// finished screen.
		handlerShowPrivacyAgreementDialog();
	}

	/**
	 * Shows the dialog only while SharedUtils reports the agreement as unread. The dialog ignores
	 * Back and outside touches, so the user must pick a button: cancel exits the app through
	 * AppManager, and confirm saves the flag so later launches skip the dialog.
	 */
	private void handlerShowPrivacyAgreementDialog() {

		// Read Privacy Agreement
		if(!SharedUtils.doGetHasReadPrivacyAgreement(MainActivity.this)){
		// 隐私协议
		final Dialog dialog = new Dialog(this, R.style.ShareDialogStyle);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		View view = View.inflate(this, R.layout.dialog_privacy_agreement_layout, null);
		view.findViewById(R.id.dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 退出程序
				AppManager.getAppManager().AppExit(MainActivity.this);
			}
		});
		view.findViewById(R.id.dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// save readPrivacy
				SharedUtils.doSaveHasReadPrivacyAgreement(MainActivity.this,true);
			}
		});

		TextView contentView = view.findViewById(R.id.dialog_content_view);
		// Without LinkMovementMethod the ClickableSpans set below would not receive taps.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());

		// The offsets are character positions in the localized string, with the end excluded, so
		// they must match that text's wording. For Chinese, 7–13 marks the privacy-policy link and
		// 14–18 the EULA link (four characters). For every other language, 53–68 and 72–76 are
		// used. An end past the string length makes setSpan throw.
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.privacy_policy_information_dialog_tip));
		if("zh".equals(PublicData.currentLang)){ //中文
			doMakePrivacyAgreeSpanString(spannableString,14,18,"file:///android_asset/Cat watches eula.htm");
			doMakePrivacyAgreeSpanString(spannableString,7,13,"file:///android_asset/Privacy policy.htm");
		}else{ //英文
			doMakePrivacyAgreeSpanString(spannableString,72,76,"file:///android_asset/Cat watches eula.htm");
			doMakePrivacyAgreeSpanString(spannableString,53,68,"file:///android_asset/Privacy policy.htm");
		}

		contentView.setText(spannableString);
		dialog.setContentView(view);
		dialog.show();
	  }
	}

	/**
	 * Applies three spans to the same start–end range: link colour, underline and a click handler.
	 * A tap opens ShowWebActivity with loadUrl passed as the "loadingUrl" extra; the text is not
	 * edited afterwards, so the inclusive/exclusive span flag has no effect.
	 */
	private void doMakePrivacyAgreeSpanString(SpannableString spannableString,int start,int end,final String loadUrl){

		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0081B7")),start,end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new UnderlineSpan(), start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // Set underline
		spannableString.setSpan(new ClickableSpan() {

			// Handle click
			@Override
			public void onClick(@NonNull View widget) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, ShowWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("loadingUrl", loadUrl);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}, start, end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Resizes the top icon of tab a according to screen density through UIHelper. Call it only
	 * after onCreate has bound tab_rb_a, and only if that button has a top drawable.
	 */
	public void initTabBar() {
		// 取得菜单栏按钮的大小

		UIHelper uiHelper = new UIHelper(mContext);

		// getCompoundDrawables returns left, top, right and bottom, so index 1 is the top icon.
		Drawable tabIcon = tab_rb_a.getCompoundDrawables()[1];
		int iconWidth = uiHelper.computeBigHeightScale(54); // 根据屏幕密度来计算宽度
        int iconHeight = uiHelper.computeBigHeightScale(50);
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses the drawable's
        // current bounds, so they must be set before the call.
        tabIcon.setBounds(0, 0, iconWidth, iconHeight);
		tab_rb_a.setCompoundDrawables(null, tabIcon, null, null);
	}

	/**
	 * Only logs and delegates; nothing of this activity's own is added to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "<<==onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	/**
	 * Set back to 0 each time the activity resumes.
	 */
	private int keyBackClickCount = 0;

	@Override
	protected void onResume() {
		super.onResume();
		keyBackClickCount = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Menu key is consumed and does nothing.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Log.w(TAG, "点击了Menu");
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键回到桌面，而不是关闭页面
			Log.w(TAG, "点击了Back");
			// Back launches the home screen in a new task instead of finishing, so this activity
			// stays alive in the background as if Home had been pressed.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Listeners registered by fragments through getActivity(); a fragment should unregister when
	 * it goes away, or it keeps receiving events.
	 */
	private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

	/** 提供给Fragment通过getActivity()方法来注册自己的触摸事件的方法 */
	public void registerMyTouchListener(MyTouchListener listener) {
		myTouchListeners.add(listener);
	}

	/** 提供给Fragment通过getActivity()方法来取消注册自己的触摸事件的方法 */
	public void unRegisterMyTouchListener(MyTouchListener listener) {
		myTouchListeners.remove(listener);
	}

	/** 分发触摸事件给所有注册了MyTouchListener的接口 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every listener sees every touch event before the view hierarchy does, whether or not a
		// view later consumes it. Registering or unregistering from inside onTouchEvent changes
		// the list mid-loop and throws ConcurrentModificationException.
		for (MyTouchListener listener : myTouchListeners) {
			listener.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface MyTouchListener {
		/** 提供给Fragment实现的触摸事件方法 */
		public void onTouchEvent(MotionEvent event);
	}

	public void btn_return_clicked(View view) {
		// Relaunches with settings_item_key, so the new instance puts TabSettingActivity in slot 0
		// and checks tab c. The slide animation is set right after finish so it applies to this
		// switch.
		Intent mIntent = new Intent(MainActivity.this, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("dateType", "settings_item_key");
		mIntent.putExtras(bundle);
		MainActivity.this.startActivity(mIntent);

		MainActivity.this.finish();
		MainActivity.this.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);

	}

	public void btn_return1_clicked(View view) {
		// Behaves the same as btn_return_clicked and also logs a line.
		Log.d(TAG,">>>>>>>>>>>return1");
		Intent mIntent = new Intent(MainActivity.this, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("dateType", "settings_item_key");
		mIntent.putExtras(bundle);
		MainActivity.this.startActivity(mIntent);

		MainActivity.this.finish();
		MainActivity.this.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}

	/**
	 * Each colour helper sets all three tabs, so exactly one tab has the dark highlight and the
	 * other two are grey. This one highlights tab a.
	 */
	private void setSportColor() {
		tab_rb_a.setTextColor(getResources().getColor(
				R.color.text_color_dack_black));
		tab_rb_b.setTextColor(Color.parseColor("#A6A8AB"));
		tab_rb_c.setTextColor(Color.parseColor("#A6A8AB"));
	}

	private void setReminderColor() {
		// Highlights tab b.
		tab_rb_b.setTextColor(getResources().getColor(
				R.color.text_color_dack_black));
		tab_rb_a.setTextColor(Color.parseColor("#A6A8AB"));
		tab_rb_c.setTextColor(Color.parseColor("#A6A8AB"));
	}

	private void setSettingColor() {
		// Highlights tab c; it is used by the settings, goals and sub-settings branches and for
		// tab index 2.
		tab_rb_c.setTextColor(getResources().getColor(
				R.color.text_color_dack_black));
		tab_rb_a.setTextColor(Color.parseColor("#A6A8AB"));
		tab_rb_b.setTextColor(Color.parseColor("#A6A8AB"));
	}
}
