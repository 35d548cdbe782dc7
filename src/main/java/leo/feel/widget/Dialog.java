/*
 * Static helpers that build, show and return Android dialogs in one call, so callers get a dialog
 * already on screen and can keep the returned object to dismiss it later.
 */
package leo.feel.widget;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Dialog {

	public static AlertDialog alert(Context context, String title, String msg,
			String ok, DialogInterface.OnClickListener okListener) {
		AlertDialog dia = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg).setPositiveButton(ok, okListener).create();
		dia.show();
		return dia;
	}

	public static AlertDialog confirm(Context context, String title, String msg,
			String ok, DialogInterface.OnClickListener okListener, String cancel,
			DialogInterface.OnClickListener cancelListener) {
		// Same as alert but with a negative button; each listener may be null.
		AlertDialog dia = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg).setPositiveButton(ok, okListener)
				.setNegativeButton(cancel, cancelListener).create();
		dia.show();
		return dia;
	}

	/**
	 * Nothing here closes the progress dialog, so the caller dismisses the returned instance when
	 * the work ends.
	 */
	public static ProgressDialog progress(Context context, String msg) {
		ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage(msg);
		pd.show();
		return pd;
	}

}
