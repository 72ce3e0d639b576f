/*
 * Creates a Dialog whose window size and gravity come from constructor arguments, or, in the
 * two-argument form, a confirm/cancel dialog built from an inflated layout. Sizes given in dp are
 * multiplied by the display density from getDensity, and negative widths fall back to the screen
 * width read by getScreenSize. The confirm button dismisses the dialog and then calls the
 * ConfirmListener stored by setListener. That listener is read at click time, so it may be set
 * after construction.
 */
package com.veldania.souyue.live.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldania.souyue.live.R;

public final class CustomDialog extends Dialog {
	ConfirmListener listener;

	public interface ConfirmListener {
		void onConfirm();
	}

	/**
	 * WRAP_CONTENT is negative, so constructors that pass default_width take the width < 0 branch
	 * below and get a screen-based width, not wrap-content; default_height likewise ends as
	 * WRAP_CONTENT through the height < 0 branch.
	 */
	private static int default_width = WindowManager.LayoutParams.WRAP_CONTENT;
	private static int default_height = WindowManager.LayoutParams.WRAP_CONTENT;

	public CustomDialog(Context context, int layout, int style, int gravity) {
		this(context, default_width, default_height, layout, style, false,
				gravity);
	}

	public CustomDialog(Context context, int width, int layout, int style,
			int gravity) {
		this(context, width, default_height, layout, style, false, gravity);
	}

	public CustomDialog(Context context, int width, int height, int layout,
			int style, boolean flag, int gravity) {
		super(context, style);
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		float density = getDensity(context);

		// A negative width means screen-relative: the full screen width when flag is true,
		// otherwise the screen minus 20dp, e.g. 1080 - 20 * 3.0 = 1020px.
		if (width < 0) {
			int screen_wh[] = getScreenSize(context);
			if (flag) {
				lp.width = screen_wh[0];
			} else {
				lp.width = (int) (screen_wh[0] - 20 * density);
			}
		} else {
			// Non-negative widths are dp values truncated to pixels without rounding, e.g. 300 *
			// 1.5 = 450px.
			lp.width = (int) (width * density);
		}

		if (height < 0) {
			lp.height = default_height;
		} else {
			lp.height = (int) (height * density);
		}
		lp.gravity = gravity;
		window.setAttributes(lp);
	}

	public CustomDialog(Context context, int layout) {
		super(context, R.style.live_dialog_style);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layout, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Leaves a 20dp gap on each side of the full-width content view.
		lp.setMargins(dipToPx(context, 20), 0, dipToPx(context, 20), 0);
		setContentView(view, lp);
		Button cancle = (Button) view
				.findViewById(R.id.dialog_cancel);
		Button comfirm = (Button) view
				.findViewById(R.id.dialog_confirm);
		TextView message_info = (TextView) view
				.findViewById(R.id.dialog_message_info);
		if (message_info != null) {
			message_info.setText(context.getResources().getString(R.string.live_cancel));
		}
		if (cancle != null) {
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}
		if (comfirm != null) {
			comfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
					// The dialog is dismissed before the listener runs, and with no listener set
					// the button only closes it.
					if (listener != null) {
						listener.onConfirm();
					}
				}
			});
		}
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	private static int dipToPx(Context ctx, float dpValue) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3dp at density 1.5
		// gives 4.5 + 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	public CustomDialog(Context context, int width, int layout, int style,
			boolean flag) {
		super(context, style);
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		float density = getDensity(context);
		int screen_wh[] = getScreenSize(context);

		// Here width is a dp margin subtracted from the screen width, e.g. 1080 - 40 * 2.0 =
		// 1000px; flag replaces the result with the full screen width.
		lp.width = (int) (screen_wh[0] - width * density);
		lp.height = default_height;
		if (flag) {
			lp.width = screen_wh[0];
			lp.height = default_height;
		}
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	private static float getDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.density;
	}

	private static int[] getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		int screen_wh[] = new int[] { metrics.widthPixels, metrics.heightPixels };
		return screen_wh;
	}

}
