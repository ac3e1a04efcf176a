/*
 * Shows a four-slide introduction built on AppIntro, then leaves for MainActivity. The
 * first-launch flag in SystemContext is cleared as soon as the guide is created, before any slide
 * is seen, so it is cleared even if the user leaves mid-guide. Done and Skip both lead to
 * showHomeActivity.
 */
package com.calnorio.apps.android.yclp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroCustomLayoutFragment;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.common.SystemContext;

public class GuideActivity extends AppIntro {

	@Override
	protected void onCreate(Bundle xSavedInstanceState) {
		super.onCreate(xSavedInstanceState);
		setEvent();
	}

	private void setEvent() {
		SystemContext.getInstance().setFirstLaunch(false);

		// Slides appear in the order they are added, each inflated from its own layout.
		addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.activity_guide_1));
		addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.activity_guide_2));
		addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.activity_guide_3));
		addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.activity_guide_4));

		setColorSkipButton(getResources().getColor(R.color.colorBlack));
		setColorDoneText(getResources().getColor(R.color.colorBlack));
		// The first colour marks the current page's indicator and the second marks the others.
		setIndicatorColor(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorBlack999));

		showSeparator(false);
	}

	@Override
	protected void onDonePressed(Fragment xCurrentFragment) {
		super.onDonePressed(xCurrentFragment);
		showHomeActivity();
	}

	@Override
	protected void onSkipPressed(Fragment xCurrentFragment) {
		super.onSkipPressed(xCurrentFragment);
		showHomeActivity();
	}

	private void showHomeActivity() {
		Intent xIntent = new Intent(GuideActivity.this, MainActivity.class);
		startActivity(xIntent);
		// Finishing removes the guide from the back stack, so Back from MainActivity does not
		// return to it.
		finish();
	}
}
