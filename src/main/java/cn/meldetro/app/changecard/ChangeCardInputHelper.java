/*
 * Holds the recipient picked on the change-card screen. The contact and number live in fields and
 * appear only as the field's hint, while the field's text is always cleared; a non-empty text
 * means a typed number.
 */
package cn.meldetro.app.changecard;

import android.text.TextUtils;
import android.widget.EditText;

import cn.meldetro.ctrl.model.ContactSummary;

public class ChangeCardInputHelper {
	
	private EditText editText;
	private String inputText = "";
	private ContactSummary selected = null;
	
	public ChangeCardInputHelper(EditText view) {
		this.editText = view;
	}

	public void clearHint() {
		editText.setHint("");
	}

	public boolean bindInput(ContactSummary cs, String mobile) {
		boolean result = false;
		// The fields are replaced even when binding fails, so a null contact or an empty number
		// wipes the previous pick.
		this.selected = cs;
		this.inputText = mobile;
		if (cs != null && !TextUtils.isEmpty(mobile)) {
			editText.setText("");
			// Shown as "name<mobile>".
			editText.setHint(cs.name + "<" + mobile + ">");
			result = true;
		} else {
			editText.setText("");
			editText.setHint("");
		}
		return result;
	}

	public String getInputText() {
		return inputText;
	}

	public ContactSummary getSelected() {
		return selected;
	}
}
