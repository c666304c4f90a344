/*
 * Opens a dialog for editing the text of the box at Util.Position in Util.mList, built on
 * Main_Activity.context. Opening copies the entry's text, view and typeface into Util's static
 * fields. OK writes the new text to both the list entry and the view's tv, and Cancel only
 * dismisses.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.texttool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvevex.urdu.text.photos.VelvevexApp.Main_Activity;
import com.velvevex.urdu.text.photos.VelvevexApp.util.Util;
import com.velvevex.urdu.text.photos.R;

public class TextStylingDialog extends Activity {
	Context context;
	Dialog dialog;
	int underline,bold,italic,italic_bold;
    public int fontPosition = 0;
	private TextView txtView;

	public void customDialogEdit() {
		context = Main_Activity.context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cstmdialogedit);
		Button btnOK = dialog.findViewById(R.id.dialogEditButtonOK);
		Button btnCancel = dialog
				.findViewById(R.id.dialogEditButtonCancel);

		// Util.Position must be a valid index into Util.mList, or this get throws.
		TextStorage tStObj1 = Util.mList.get(Util.Position);
		Util.text = tStObj1.getmTextSt();
		Util.mainClip = tStObj1.getmCA();
		Util.mTypeFace = tStObj1.getmTyface();

		final EditText etxtInputText = dialog
				.findViewById(R.id.editTextView1);
		// The view is reset to the stored text first, so the view and the entry agree even if the
		// dialog is cancelled.
		Util.mainClip.tv.setText(Util.text);
		etxtInputText.setText(Util.text);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Util.Position and Util.mainClip are read again at click time, so the text goes
				// to whatever they point at then.
				Util.mList.get(Util.Position).setmTextSt(
						(etxtInputText.getText().toString()));

				Util.text = etxtInputText.getText().toString();

				Util.mainClip.tv.setText(Util.text);
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
