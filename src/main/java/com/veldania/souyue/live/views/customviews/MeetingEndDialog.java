/*
 * Asks whether to pause or stop a meeting. A radio group updates selectedType, which defaults to
 * pause. Confirm passes that value to the EndChoiceListener, if one was set, and then dismisses.
 * Cancel dismisses without calling the listener.
 */
package com.veldania.souyue.live.views.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldania.souyue.live.R;

/**
 * 会议 结束/暂停
 */
public final class MeetingEndDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private Context context;
	// 2: pause, 3: stop
	private int selectedType = 2;
	EndChoiceListener listener;

	public MeetingEndDialog(Context context) {
		super(context, R.style.live_dialog_style);
	}

	@Override protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
		setContentView(R.layout.live_meeting_push_end_dialog);
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_confirm).setOnClickListener(this);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);
		RadioButton buttonPause = (RadioButton)findViewById(R.id.dialog_pause);
		RadioButton buttonStop = (RadioButton)findViewById(R.id.dialog_stop);
		addRadioIcon(buttonPause);
		addRadioIcon(buttonStop);
	}

	/**
	 * Each option gets the same choice icon at 40x40 px on its right side, replacing any compound
	 * drawables.
	 */
	private void addRadioIcon(RadioButton button){
		Drawable icon = context.getResources().getDrawable(R.drawable.radio_choice);
		icon.setBounds(0, 0, 40, 40);
		button.setCompoundDrawables(null,null,icon,null);
	}

	@Override public final void onClick(View v) {
		if (v.getId() == R.id.dialog_confirm) {
			if (listener != null){
				listener.onChoice(selectedType);
			}
			this.dismiss();
		} else if (v.getId() == R.id.dialog_cancel){
			this.dismiss();
		}
	}

	public final void setEndListener(EndChoiceListener listener){
		this.listener = listener;
	}

	public interface EndChoiceListener {
		void onChoice(int choiceType);
	}

	/**
	 * Any checked id other than the pause button counts as stop.
	 */
	@Override public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.dialog_pause){
			selectedType = 2;
		} else {
			selectedType = 3;
		}
	}
}
