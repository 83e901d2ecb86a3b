package com.altavel.starinvasionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altavel.starinvasionlite.screen.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameHarness {

	@Test
	public void startShowsMenu() {
		assertEquals(MenuScreen.class, screen());
		assertTrue(Main.music_bool && Main.sound_bool && Main.vibration_bool);
	}
}
