/*
 * Checks AdMob through App's static calls on a launched Main; idle() lets work posted to the main
 * thread run before each check, and a full-screen ad on screen is the latest dialog, whose dismiss
 * closes it.
 */
package biz.gallelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdMobTest extends GameTest {

	@Test
	public void beforeInitAdmobNothingIsAvailableOrShown() {
		App.showBannerView(true);
		App.showInterstitial();
		assertFalse(App.showVideo());
		idle();
		assertFalse(App.isAvailInterstitial() || App.isAvailVideo() || App.isPlayingVideo());
		// Only the hidden text field is in the layout: no banner was added.
		assertEquals(1, App.app.layout.getChildCount());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void bannerShowsAndHidesInMainsLayout() {
		App.initAdmob("unit-1");
		idle();
		// The banner follows the text field as the layout's second child.
		View banner = App.app.layout.getChildAt(1);
		assertEquals(View.GONE, banner.getVisibility());
		App.showBannerView(true);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		App.showBannerView(false);
		idle();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void videoPlaysUntilClosedThenTheNextLoads() {
		App.initAdmob("unit-1");
		idle();
		assertTrue(App.showVideo());
		idle();
		assertTrue(App.isPlayingVideo());
		assertFalse(App.isAvailVideo());
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertFalse(App.isPlayingVideo());
		assertTrue(App.isAvailVideo());
	}

	@Test
	public void interstitialShowsWhenLoadedAndIsRequestedAgainWhenClosed() {
		App.initAdmob("unit-1");
		idle();
		assertTrue(App.isAvailInterstitial());
		App.showInterstitial();
		idle();
		// The shown ad no longer counts as loaded; its close starts the next request.
		assertFalse(App.isAvailInterstitial());
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertTrue(App.isAvailInterstitial());
	}
}
