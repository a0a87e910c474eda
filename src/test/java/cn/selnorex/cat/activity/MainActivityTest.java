/*
 * Tests MainActivity and ShowWebActivity under Robolectric. Most tests start MainActivity with a
 * launcher intent through launch, which also drains the main looper. They then check the fragment
 * in tab_content, the tab buttons, the intents that were started, the privacy dialog, and static
 * state in PublicData, AppManager and SynBlueToothDataService. Launches within one test share the
 * same preferences, which lets the privacy test see an agreement saved by an earlier launch.
 */
package cn.selnorex.cat.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.selnorex.cat.R;
import cn.selnorex.cat.service.MyPushMsgService;
import cn.selnorex.cat.service.SynBlueToothDataService;
import cn.selnorex.cat.utils.AppManager;
import cn.selnorex.cat.utils.PublicData;
import cn.selnorex.cat.utils.SharedUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Text colour that assertHighlighted expects on every unchecked tab.
	 */
	private static final int GREY = Color.parseColor("#A6A8AB");

	/** Starts MainActivity as the launcher does, with a dateType extra unless it is null. */
	private static ActivityController<MainActivity> launch(String dateType) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		if (dateType != null) {
			intent.putExtra("dateType", dateType);
		}
		// setup() drives the activity through create, start, resume and visible, and the idle then
		// runs posted work such as fragment commits.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static Fragment shownPage(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.tab_content);
	}

	private static RadioButton tab(MainActivity activity, int id) {
		return activity.findViewById(id);
	}

	/** Asserts that only the tab with the given id is checked and dark. */
	private static void assertHighlighted(MainActivity activity, int id) {
		int dark = activity.getResources().getColor(R.color.text_color_dack_black);
		// For example, with tab_rb_b only b must be checked and dark, while a and c must be
		// unchecked and grey.
		for (int tabId : new int[] {R.id.tab_rb_a, R.id.tab_rb_b, R.id.tab_rb_c}) {
			assertEquals(tabId == id, tab(activity, tabId).isChecked());
			assertEquals(tabId == id ? dark : GREY, tab(activity, tabId).getCurrentTextColor());
		}
	}

	/** Asserts that the activity started MainActivity on the given dateType and finished. */
	private static void assertRestartedOn(MainActivity activity, String dateType) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// read only once.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(dateType, next.getStringExtra("dateType"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startShowsSportsOverview() {
		// It is set true first so that the later assertFalse proves startup clears it.
		SynBlueToothDataService.isInAutoSynMode = true;
		ActivityController<MainActivity> controller = launch(null);
		MainActivity activity = controller.get();

		assertTrue(shownPage(activity) instanceof TabSportsNewActivity);
		assertHighlighted(activity, R.id.tab_rb_a);
		// At density 1 and font scale 1 this is 15 pixels; the conversion keeps the check valid on
		// other screens.
		float fifteenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				activity.getResources().getDisplayMetrics());
		assertEquals(fifteenSp, tab(activity, R.id.tab_rb_b).getTextSize(), 0.01f);
		assertEquals(Color.parseColor("#CCCCCC"), activity.getWindow().getStatusBarColor());
		assertEquals(MyPushMsgService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertEquals(activity.getFilesDir().toString(), PublicData.SAVE_IMG_PATH);
		assertFalse(SynBlueToothDataService.isInAutoSynMode);
		assertEquals(Arrays.asList("steps", "distance", "calories", "sleep"), PublicData.dragListData);
		assertTrue(AppManager.activityStack.contains(activity));
		// After destroy the activity must have left AppManager's stack.
		controller.destroy();
		assertFalse(AppManager.activityStack.contains(activity));
	}

	@Test
	public void dateTypeOpensMatchingPage() {
		// "2202" is the distance-by-week page, which sits under the first tab.
		MainActivity sports = launch("2202").get();
		assertTrue(shownPage(sports) instanceof TabSportsNewDistanceWeekActivity);
		assertHighlighted(sports, R.id.tab_rb_a);

		MainActivity settings = launch("settings_notifi_item_key").get();
		assertTrue(shownPage(settings) instanceof NotificationActivity);
		assertHighlighted(settings, R.id.tab_rb_c);

		MainActivity reminders = launch("remind_item_key").get();
		assertTrue(shownPage(reminders) instanceof TabRemindsActivity);
		assertHighlighted(reminders, R.id.tab_rb_b);

		// Unknown and empty keys both fall back to the sports overview.
		assertTrue(shownPage(launch("no_such_key").get()) instanceof TabSportsNewActivity);
		assertTrue(shownPage(launch("").get()) instanceof TabSportsNewActivity);
	}

	@Test
	public void tabsSwitchPages() {
		MainActivity activity = launch(null).get();
		// The list order matches the tabs: index 0 is tab a, 1 is b and 2 is c.
		List<Fragment> fragments = activity.fragments;

		tab(activity, R.id.tab_rb_b).performClick();
		// The click checks the button and FragmentTabAdapter commits the switch; the idle applies
		// that commit before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragments.get(1).isAdded() && !fragments.get(1).isHidden());
		assertTrue(fragments.get(0).isHidden());
		assertHighlighted(activity, R.id.tab_rb_b);

		tab(activity, R.id.tab_rb_c).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragments.get(2).isAdded() && !fragments.get(2).isHidden());
		assertTrue(fragments.get(1).isHidden());
		assertHighlighted(activity, R.id.tab_rb_c);

		// Returning to the first tab restarts MainActivity with an empty dateType instead of
		// switching in place, and an empty dateType opens the overview.
		tab(activity, R.id.tab_rb_a).performClick();
		assertRestartedOn(activity, "");
	}

	@Test
	public void returnButtonsGoBackToSettings() {
		for (String dateType : new String[] {"settings_my_profile_item_key", "settings_goals_item_key"}) {
			MainActivity activity = launch(dateType).get();
			((ViewGroup) shownPage(activity).getView()).getChildAt(0).performClick();
			assertRestartedOn(activity, "settings_item_key");
		}
	}

	@Test
	public void privacyDialogShowsUntilAgreed() {
		MainActivity first = launch(null).get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Back presses and outside touches must not dismiss the dialog.
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

		Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.dialog_content_view)).getText();
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(2, links.length);
		// In the default English text the two links cover characters 53 to 68 and 72 to 76.
		assertEquals("file:///android_asset/Privacy policy.htm", clickLinkAt(first, text, 53, 68));
		assertEquals("file:///android_asset/Cat watches eula.htm", clickLinkAt(first, text, 72, 76));
		assertEquals("EULA", text.subSequence(72, 76).toString());

		dialog.findViewById(R.id.dialog_cancel_button).performClick();
		assertFalse(dialog.isShowing());
		// Cancelling closes the app without saving an agreement.
		assertTrue(first.isFinishing());
		assertFalse(SharedUtils.doGetHasReadPrivacyAgreement(first));

		// The preferences still hold false, so a new dialog appears.
		launch(null);
		Dialog again = ShadowDialog.getLatestDialog();
		assertNotSame(dialog, again);
		again.findViewById(R.id.dialog_confirm_button).performClick();
		assertFalse(again.isShowing());
		// The agreement is read through the first activity's context, since both launches use the
		// same preferences file.
		assertTrue(SharedUtils.doGetHasReadPrivacyAgreement(first));

		launch(null);
		// No new dialog is built once the agreement is saved, so the latest dialog is still the
		// confirmed one.
		assertSame(again, ShadowDialog.getLatestDialog());
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseLinksSitOnChineseWords() {
		MainActivity activity = launch(null).get();
		Spanned text = (Spanned) ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.dialog_content_view)).getText();
		// In Chinese the links move to six characters at 7 and four characters at 14.
		assertEquals("隐私保护政策", text.subSequence(7, 13).toString());
		assertEquals("用户协议", text.subSequence(14, 18).toString());
		assertEquals("file:///android_asset/Privacy policy.htm", clickLinkAt(activity, text, 7, 13));
		assertEquals("file:///android_asset/Cat watches eula.htm", clickLinkAt(activity, text, 14, 18));
	}

	/** Checks that one link spans exactly [start, end), clicks it and returns the page it opens. */
	private static String clickLinkAt(MainActivity activity, Spanned text, int start, int end) {
		// Querying only the first character finds the spans that start there; the start and end
		// checks then reject a span shifted or sized wrongly.
		ClickableSpan[] links = text.getSpans(start, start + 1, ClickableSpan.class);
		assertEquals(1, links.length);
		assertEquals(start, text.getSpanStart(links[0]));
		assertEquals(end, text.getSpanEnd(links[0]));
		// The span ignores which view it gets, so any new view will do.
		links[0].onClick(new View(activity));
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowWebActivity.class.getName(), web.getComponent().getClassName());
		return web.getStringExtra("loadingUrl");
	}

	@Test
	public void webPageLoadsGivenUrl() throws Exception {
		String url = "file:///android_asset/Cat watches eula.htm";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebActivity.class)
				.putExtra("loadingUrl", url);
		ShowWebActivity activity = Robolectric.buildActivity(ShowWebActivity.class, intent).setup().get();
		// The WebView is the only child of the content frame because it is set as the whole
		// content view.
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());

		for (String page : new String[] {"Privacy policy.htm", "Cat watches eula.htm"}) {
			try (InputStream in = activity.getAssets().open(page)) {
				String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				// Both asset pages must exist and carry their heading text.
				assertTrue(html.contains(page.startsWith("Privacy") ? "Privacy Policy" : "License Agreement"));
			}
		}
	}

	@Test
	public void backGoesHomeAndMenuIsSwallowed() {
		MainActivity activity = launch(null).get();
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		// The menu key is consumed without starting anything.
		assertNull(shadowOf(activity).getNextStartedActivity());

		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		// Back sends the app to the home screen but keeps the activity alive.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void touchesReachRegisteredListeners() {
		MainActivity activity = launch(null).get();
		List<MotionEvent> received = new ArrayList<MotionEvent>();
		// A method reference fits because the listener has one abstract method that takes the
		// event.
		MainActivity.MyTouchListener listener = received::add;
		long now = SystemClock.uptimeMillis();
		MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);

		activity.registerMyTouchListener(listener);
		activity.dispatchTouchEvent(touch);
		assertEquals(Arrays.asList(touch), received);

		activity.unRegisterMyTouchListener(listener);
		activity.dispatchTouchEvent(touch);
		// Once unregistered, the listener no longer receives the same event, so the count stays 1.
		assertEquals(1, received.size());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void tabIconIsScaledByDensity() {
		MainActivity activity = launch(null).get();
		// initTabBar runs again after launch with the hdpi resources already loaded.
		activity.initTabBar();
		Rect bounds = tab(activity, R.id.tab_rb_a).getCompoundDrawables()[1].getBounds();
		// 81 by 75 equals 54 by 50 times the hdpi density of 1.5.
		assertArrayEquals(new int[] {81, 75}, new int[] {bounds.width(), bounds.height()});
	}
}
